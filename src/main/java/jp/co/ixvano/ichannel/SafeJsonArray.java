/*
 * Wraps a JSONArray and forwards get and opt accessors by index, returning the same results
 * org.json gives. Each call catches only ChannelClosedException2 and then returns the starting
 * default: null for objects, strings and bytes, 0 or 0.0 for numbers, false for booleans. A
 * JSONException from a missing or mistyped entry in a get accessor is not caught and still reaches
 * the caller.
 */
package jp.co.ixvano.ichannel;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeJsonArray {

    /**
     * Must be non-null; a null array makes every accessor throw NullPointerException, which is not
     * caught.
     */
    private JSONArray jsonArray;
    public SafeJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public Object getValueAt(int index) throws JSONException {
        Object object = null;
        try {
            // An explicit JSON null comes back as the JSONObject.NULL marker, not as Java null.
            object = jsonArray.get(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return object;
    }

    public String getStringAt(int index) throws JSONException {
        String value = null;
        try {
            // getString converts non-string entries, so a numeric entry 42 is returned as the
            // string "42".
            value = jsonArray.getString(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public double optDoubleAt(int index) {
        double value = 0.0;
        try {
            // optDouble yields NaN, not 0.0, for a missing or non-numeric entry; the 0.0 default
            // is returned only when the exception is caught.
            value = jsonArray.optDouble(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public boolean getBooleanAt(int index) throws JSONException {
        boolean value = false;
        try {
            value = jsonArray.getBoolean(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public Object optValueAt(int index) {
        Object value = null;
        try {
            // opt returns null for any out-of-range index, negative indexes included.
            value = jsonArray.opt(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public JSONObject getJsonObjectAt(int index) throws JSONException {
        JSONObject value = null;
        try {
            value = jsonArray.getJSONObject(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public byte[] getBytesAt(int index) throws JSONException {
        byte[] value = null;
        try {
            // Text that is not valid Base64 makes android.util.Base64 throw
            // IllegalArgumentException, which this catch does not cover.
            value = Base64.decode(jsonArray.getString(index), Base64.DEFAULT);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public long optLongAt(int index) {
        long value = 0;
        try {
            value = jsonArray.optLong(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public JSONArray getJsonArrayAt(int index) throws JSONException {
        JSONArray value = null;
        try {
            value = jsonArray.getJSONArray(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public boolean isNullAt(int index) {
        boolean value = false;
        try {
            // True both for an index out of range and for an entry holding explicit JSON null.
            value = jsonArray.isNull(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value ;
    }

    public int optIntAt(int index) {
        int value = 0;
        try {
            // A double entry 2.9 becomes 2, truncated through the number's intValue.
            value = jsonArray.optInt(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public int getIntAt(int index) throws JSONException {
        int value = 0;
        try {
            value = jsonArray.getInt(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public JSONObject optJsonObjectAt(int index) {
        JSONObject value = null;
        try {
            value = jsonArray.optJSONObject(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public JSONArray optJsonArrayAt(int index) {
        JSONArray value = null;
        try {
            value = jsonArray.optJSONArray(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public String optStringAt(int index) {
        String value = null;
        try {
            // optString yields an empty string for a missing entry, so a null result appears only
            // when the exception is caught.
            value = jsonArray.optString(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public long getLongAt(int index) throws JSONException {
        long value = 0;
        try {
            value = jsonArray.getLong(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public double getDoubleAt(int index) throws JSONException {
        double value = 0.0;
        try {
            value = jsonArray.getDouble(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }

    public boolean optBooleanAt(int index) {
        boolean value = false;
        try {
            value = jsonArray.optBoolean(index);
        } catch (ChannelClosedException2 ignored) {
        }
        return value;
    }
}
