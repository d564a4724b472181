/*
 * JSONObject subclass that carries several request lists, a string list, a count and a mode, plus
 * static helpers that work on such lists. hasContent reports whether a string list holds anything
 * meaningful. addStringIfAbsent and addEntryIfAbsent append a non-null value only when contains
 * finds no equal entry, and do nothing for a null list. FILTER_KEY is computed once, when the
 * class loads.
 */
package jp.co.ixvano.ichannel;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONObject;

public class SyncRequest extends JSONObject {
    public static final String FILTER_KEY;
    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_THREE = 3;
    public static final int STATE_TWO = 2;
    public int count;
    public LinkedList<ChannelSession.SessionRequest> extraItems;
    public LinkedList<ChannelSession.SessionRequest> requestItems;
    public LinkedList<ChannelSession.SessionRequest> mItems;
    public int mode;
    public LinkedList<ChannelSession.SessionRequest> sessionItems;
    public LinkedList<ChannelSession.SessionRequest> syncItems;
    public ArrayList<String> stringItems;

    public static boolean hasContent(ArrayList<String> statusList) {
        if (statusList == null) {
            return false;
        }
        try {
            if (statusList.isEmpty()) {
                return false;
            }
            // Two or more entries count as content without being inspected. For example, ["", ""]
            // gives true, while [""] gives false because only a single entry is checked for
            // emptiness.
            if (statusList.size() > 1) {
                return true;
            }
            return !statusList.get(0).isEmpty();
        } catch (StateRuntimeException e) {
            return false;
        }
    }

    public static void addStringIfAbsent(ArrayList<String> arrayList, String name) {
        if (arrayList != null) {
            try {
                if (name != null && !arrayList.contains(name)) {
                    arrayList.add(name);
                }
            } catch (StateRuntimeException e) {
                return;
            }
        }
    }

    public static void addEntryIfAbsent(LinkedList<ChannelSession.SessionRequest> linkedList, ChannelSession.SessionRequest request) {
        if (linkedList != null) {
            // contains walks the whole list using equals, so each add costs time in proportion to
            // the list's length.
            if (request != null && !linkedList.contains(request)) {
                linkedList.add(request);
            }
        }
    }

    static {
        // FILTER_KEY stays null if the lookup throws StateRuntimeException.
        String filterKey = null;
        try {
            filterKey = new String(StringDecoder.insert(65, ""));
        } catch (StateRuntimeException e) {
        }
        FILTER_KEY = filterKey;
    }
}
