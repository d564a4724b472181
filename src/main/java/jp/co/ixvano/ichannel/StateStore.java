/*
 * Holds the channel sync and cache for the app as one shared instance. requestChannel runs a chain
 * of checks, arms a three-hour retry alarm and starts a receiving ChannelSession whose result goes
 * to taskCallback. On success, taskCallback takes that session's pending requests into the shared
 * queue, prunes them and starts one sending session at a time. secondCallback keeps draining the
 * same queue after each send. Every ending path calls notifyFinish, which resets busy and
 * cancelled and fires the caller's callback once, and then startServiceAndNotify. The other public
 * methods wrap CacheManager reads and writes behind a check that the list id is one of two channel
 * ids resolved from the database, and keep alarm timing in AppSettings.
 */
package jp.co.ixvano.ichannel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.cordova.App;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get this through getInstance; the private constructor keeps only the application context, so the
 * shared instance never holds on to a shorter-lived Context it was first called with.
 */
public final class StateStore {
    /**
     * Equals FLAG_SLOT_3 | FLAG_SLOT_4 (8 | 16). resetState writes it before clearing and
     * STATE_CLEARED after, so restoreAlarms reading both bits set means a reset did not finish.
     */
    public static final int STATE_MASK_FULL = 24;
    public static final int STATE_CLEARED = 0;
    /**
     * Bit that clearAlarmType sets in the startup count while it purges TYPE_FIRST data, and
     * removes once the purge is committed.
     */
    public static final int FLAG_SLOT_3 = 8;
    /**
     * Alarm types; they pick the broadcast action in alarmActionFor, the flag bit in
     * clearAlarmType and the AppSettings time slots.
     */
    public static final int TYPE_FIRST = 3;
    /**
     * Bit that clearAlarmType holds in the startup count while it purges TYPE_SECOND data.
     */
    public static final int FLAG_SLOT_4 = 16;
    /**
     * Sentinel list id that isChannelUpToDate reads as "no list given".
     */
    public static final int ACTION_CODE_ACTION_A = -1;
    /**
     * Returned by getChannelIdByName when the lookup or the integer parse fails.
     */
    public static final int INVALID_ID = -1;
    public static final int TYPE_SECOND = 4;
    private static final String KEY_Y;
    private static StateStore instance;

    public static final String ALARM_ACTION_FIRST;
    public static final String ALARM_ACTION_SECOND;
    public static final String KEY_D;
    public static final String KEY_X;
    public static final String KEY_O;
    private static final String DEFAULT_SOURCE;
    public static final String EXTRA_TYPE_ID;
    public static final String ACTION_FETCH;
    public static final String ACTION_NOTIFY;
    public static final String ACTION_START_SERVICE;
    public static final String KEY_H;
    /**
     * Always the application context, set once in the constructor.
     */
    private Context context = null;
    /**
     * True from a successful requestChannel until finishWith; cancelActiveTask acts only while it
     * is set.
     */
    private boolean busy = false;
    /**
     * Set by cancelActiveTask and read by both callbacks before each send; requestChannel refuses
     * to start while it is true, and finishWith clears it.
     */
    private boolean cancelled = false;
    /**
     * The session in flight, if any. Each path that ends a session calls reset and nulls this
     * field before starting another, so there is at most one.
     */
    private ChannelSession currentTask;
    /**
     * Requests still to send, taken from the front; filled from the receive session in
     * taskCallback and dropped in finishWith.
     */
    private LinkedList<ChannelSession.SessionRequest> queue;
    /**
     * Result of the last receive; sendStatusJson prefers it over lastInfo. requestChannel clears
     * it on every call.
     */
    private ChannelPayload pendingPayload;
    /**
     * Total number of requests after pruning; progress is the number already taken from the queue.
     */
    private int pendingCount;
    private int progress;
    /**
     * Caller's callback for one run: set in requestChannel, invoked once by finishWith, then
     * nulled.
     */
    private ChannelCallback resultCallback;
    /**
     * Receives the JSON status built by sendStatusJson; set by startFetch.
     */
    private ResultListener listener;
    /**
     * Failure details that mapErrorCode takes from the session on raw status -9.
     */
    private ChannelSession.FailureInfo lastInfo = null;
    /**
     * restoreAlarms pairs index i of this array with bit 1 << i of the startup count.
     */
    private static final int[] SLOT_TYPES = new int[]{TYPE_FIRST, TYPE_SECOND};
    /**
     * Returns stored bytes only when CacheManager reports a version above zero for the key; a null
     * context or key gives null without touching the cache.
     */
    private final byte[] loadFromSecondaryStore(String s) {
        if (context != null && s != null && CacheManager.getVersion(context, s) > 0) {
            return CacheManager.loadByKey(context, s);
        } else {
            return null;
        }
    }

    /**
     * Handles the result of the receive session started by requestChannel. onStart and onProgress
     * are intentionally empty; only onResult drives the run.
     */
    private ChannelCallback taskCallback = new ChannelCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int current, int total) {

        }

        @Override
        public void onResult(int status, boolean success, Object data) {
            // A failed receive is mapped to an ErrorCodes value, reported with completed false,
            // and the session is discarded before the service is told.
            if (status != ErrorCodes.RESULT_OK) {
                int error = mapErrorCodeSafe(StateStore.this, status);
                notifyFinish(StateStore.this, error, false, null);
                if (currentTask != null) {
                    currentTask.reset();
                    currentTask = null;
                }
                startServiceAndNotify(error);
            } else {
                int listId = 0;
                if (currentTask != null) {
                    // The pending requests and the list id are read from the session before reset,
                    // because reset may clear them; that list id is used for every later send.
                    setQueue(StateStore.this, currentTask.getPendingRequests());
                    listId = currentTask.getSessionId();
                    pendingPayload = currentTask.getLastResult();
                    currentTask.reset();
                    currentTask = null;
                } else {
                    setQueue(StateStore.this, null);
                }
                if (queue != null) {
                    // Pruning removes requests that CacheManager does not mark stale, so the total
                    // counts only requests that still need sending.
                    prunePending(StateStore.this, listId, queue);
                    int total = queue.size();
                    setPendingCount(StateStore.this, total);
                    setProgress(StateStore.this, 0);
                    // Tries requests in queue order until one session starts. A request whose
                    // start fails is dropped and the next is tried. After a successful start the
                    // loop breaks, and secondCallback continues the rest when that send ends.
                    for (int i = 0; i < total; i++) {
                        if (isCancelled(StateStore.this)) {
                            notifyFinish(StateStore.this, ErrorCodes.STATE_CANCELLED, true, null);
                            startServiceAndNotify(ErrorCodes.STATE_CANCELLED);
                            return;
                        }
                        // Done count is the total minus what is left before removal: with total 5
                        // it reads 0 for the first request and 2 once two have been taken.
                        setProgress(StateStore.this, getPendingCount(StateStore.this) - queue.size());
                        broadcastProgress(StateStore.this, getPendingCount(StateStore.this), getProgress(StateStore.this));
                        currentTask = new ChannelSession(getContext(StateStore.this), getSecondCallback(StateStore.this));
                        if (currentTask.startSend(listId, queue.removeFirst())) {
                            break;
                        }
                        currentTask.reset();
                        currentTask = null;
                    }
                }

                // No session is running when the queue was empty, everything was pruned or every
                // start failed; in each case the run is reported complete.
                if (currentTask == null) {
                    broadcastProgress(StateStore.this, getPendingCount(StateStore.this), getProgress(StateStore.this));
                    notifyFinish(StateStore.this, ErrorCodes.STATE_COMPLETE, true, null);
                    startServiceAndNotify(ErrorCodes.STATE_COMPLETE);
                }
            }
        }
    };

    /**
     * Handles the result of each sending session and starts the next send from the shared queue.
     */
    private ChannelCallback secondCallback = new ChannelCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int current, int total) {

        }

        @Override
        public void onResult(int status, boolean success, Object data) {
            int listId;
            // A raw status of -3 goes to the continuation path like success, so that send does not
            // end the run; every other non-zero status ends it as a failure.
            if (status != ErrorCodes.RESULT_OK && status != -3) {
                int error = mapErrorCodeSafe(StateStore.this, status);
                notifyFinish(StateStore.this, error, false, null);
                if (currentTask != null) {
                    currentTask.reset();
                    currentTask = null;
                }
                startServiceAndNotify(error);
            } else if (isCancelled(StateStore.this)) {
                notifyFinish(StateStore.this, ErrorCodes.STATE_CANCELLED, true, null);
                startServiceAndNotify(ErrorCodes.STATE_CANCELLED);
            } else {
                // Unlike taskCallback, this path does not reload the queue or reset pendingCount
                // and progress; it keeps the counts from the first pass and the pendingPayload
                // from the receive.
                listId = 0;
                if (currentTask != null) {
                    listId = currentTask.getSessionId();
                    currentTask.reset();
                    currentTask = null;
                } else {
                    // With no session to take the list id from, the queue is dropped, and the run
                    // is reported complete just below.
                    setQueue(StateStore.this, null);
                }
                if (queue != null) {
                    int total = queue.size();
                    for (int i = 0; i < total; i++) {
                        if (isCancelled(StateStore.this)) {
                            notifyFinish(StateStore.this, ErrorCodes.STATE_CANCELLED, true, null);
                            startServiceAndNotify(ErrorCodes.STATE_CANCELLED);
                            return;
                        }
                        setProgress(StateStore.this, getPendingCount(StateStore.this) - queue.size());
                        broadcastProgress(StateStore.this, getPendingCount(StateStore.this), getProgress(StateStore.this));
                        currentTask = new ChannelSession(getContext(StateStore.this), getSecondCallback(StateStore.this));
                        if (currentTask.startSend(listId, queue.removeFirst())) {
                            break;
                        }
                        currentTask.reset();
                        currentTask = null;
                    }
                }
                if (currentTask == null) {
                    broadcastProgress(StateStore.this, getPendingCount(StateStore.this), getProgress(StateStore.this));
                    notifyFinish(StateStore.this, ErrorCodes.STATE_COMPLETE, true, null);
                    startServiceAndNotify(ErrorCodes.STATE_COMPLETE);
                }
            }
        }
    };

    private StateStore(Context context){
        this.context = context.getApplicationContext();
    }

    /**
     * Only TYPE_FIRST and TYPE_SECOND have an alarm action; any other type returns null, and
     * scheduleAlarm and cancelAlarm then do nothing.
     */
    private String alarmActionFor(int type) {
        switch (type) {
            case TYPE_FIRST:
                try {
                    return ALARM_ACTION_FIRST;
                } catch (ChannelParseException2 ignored) {}
                break;
            case TYPE_SECOND:
                try {
                    return ALARM_ACTION_SECOND;
                } catch (ChannelParseException2 ignored) {}
                break;
        }
        return null;
    }

    /**
     * The last fallback in readChannelData; it reads by key only when CacheManager reports a
     * record state above zero.
     */
    private byte[] loadFromStorage(String s) {
        try {
            if (context != null && s != null && CacheManager.getRecordState(context, s) > 0) {
                return CacheManager.loadByKey(context, s);
            } else {
                return null;
            }
        } catch (ChannelParseException2 e) {
            return null;
        }
    }

    /**
     * Recomputes the time left from the wall-clock start and the delay saved by scheduleAlarm.
     * Example: started at 1,000,000 ms with a delay of 10,800,000 and now 5,000,000 gives
     * 6,800,000 left, so the alarm is set again. Once now passes 11,800,000 the result is negative
     * and the type's data is cleared. A zero in either value means nothing was scheduled, so
     * nothing is done.
     */
    private void scheduleRetryIfNeeded(int type) {
        AppSettings prefs = new AppSettings(context);
        long eventTime = prefs.getEventTime(type);
        long syncTime = prefs.getSyncTime(type);
        if (eventTime != 0 && syncTime != 0) {
            long remaining = (eventTime + syncTime) - System.currentTimeMillis();
            if (remaining < 0) {
                clearAlarmType(type);
            } else {
                scheduleAlarm(type, remaining);
            }
        }
    }

    /**
     * Returns the first channel's bytes only when the key has references and equals the path
     * CacheManager records for that channel.
     */
    private byte[] loadFirstTypeBytes(String s) {
        if (context != null && s != null && CacheManager.getRefCount(context, s) > 0) {
            String path = CacheManager.getPath(context, getFirstChannelId());
            if (path != null && s.equals(path)) {
                return CacheManager.loadBytesByType(context, getFirstChannelId());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Negative values are failures, zero is success, and positive values are end states passed to
     * resultCallback.onResult.
     */
    public static class ErrorCodes {
        public static final int RESULT_OK = 0;
        public static final int ERROR_GENERIC = -1;
        public static final int ERROR_NO_NETWORK = -2;
        public static final int ERROR_INVALID_ARGS = -3;
        public static final int ERROR_DEVICE = -4;
        public static final int ERROR_DISK_FULL = -5;
        public static final int ERROR_PERMISSION = -6;
        public static final int ERROR_BUSY = -7;
        public static final int ERROR_UNKNOWN = -8;
        public static final int ERROR_NO_STORAGE = -9;
        public static final int ERROR_SETTINGS = -10;
        public static final int ERROR_SIZE_LIMIT = -11;
        public static final int ERROR_SIZE_RANGE = -12;
        public static final int ERROR_SERVER_BUSY = -13;
        public static final int ERROR_TIMEOUT = -14;
        public static final int ERROR_NOT_FOUND = -15;
        public static final int ERROR_CONFLICT = -16;
        public static final int ERROR_LOCKED = -17;
        public static final int ERROR_SERVICE_DOWN = -18;
        public static final int ERROR_AUTH = -19;
        public static final int ERROR_QUOTA_EXCEEDED = -20;
        public static final int ERROR_RETRY_LATER = -21;
        public static final int ERROR_LAST = -22;
        public static final int STATE_COMPLETE = 1;
        public static final int STATE_CANCELLED = 2;
        public static final int STATE_PAUSED = 3;
    }

    /**
     * Looks up the key's entry under the second channel and loads its data by the entry's own
     * type, key and hash.
     */
    private byte[] loadRecordBytes(String s) {
        if (context != null && s != null && CacheManager.countMatching(context, s, false) > 0) {
            ChannelRecord2 entry = CacheManager.getEntry(context, getSecondChannelId(), s);
            if (entry != null) {
                return CacheManager.loadByPair(context, entry.type, entry.key, entry.hash);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The second-channel version of loadFirstTypeBytes, used as the second step in
     * readChannelBytes.
     */
    private byte[] readChannelRecordFallback(String s) {
        if (context != null && s != null && CacheManager.getRefCount(context, s) > 0) {
            String path = CacheManager.getPath(context, getSecondChannelId());
            if (path != null && s.equals(path)) {
                return CacheManager.loadBytesByType(context, getSecondChannelId());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Walks the list from the end so that removing an element does not shift elements not yet
     * visited.
     */
    private void pruneRecords(int listId, LinkedList<ChannelSession.SessionRequest> list) {
        try {
            for (int i = list.size() - 1; i >= 0; i--) {
                ChannelSession.SessionRequest req = list.get(i);
                if (!CacheManager.isStale(context, listId, req.getUrl(), req.getAlias())) {
                    list.remove(req);
                }
            }
        } catch (ChannelParseException2 ignored) {}
    }

    /**
     * Reads the list id and old alias before removing the entry, re-adds it under the new alias,
     * then stores the old alias as a value. Reading after removeEntry would lose the old alias.
     */
    private void replaceRecord(String url, String newAlias) {
        try {
            int listId = CacheManager.getCount(context, url);
            String oldAlias = CacheManager.getNameByKey(context, url);
            CacheManager.removeEntry(context, listId, url);
            CacheManager.addRecord(context, listId, url, newAlias);
            CacheManager.setValue(context, url, oldAlias);
        } catch (ChannelParseException2 ignored) {}
    }

    /**
     * Turns raw session statuses into ErrorCodes values: -4 becomes ERROR_SIZE_LIMIT (-11), 0
     * becomes STATE_COMPLETE (1), 1 becomes STATE_CANCELLED (2), and an unlisted value such as -13
     * becomes ERROR_UNKNOWN.
     */
    private int mapErrorCode(int i) {
        switch (i) {
            // Codes in this range are passed through unchanged.
            case -812:
            case -811:
            case -810:
            case -809:
            case -808:
            case -807:
            case -806:
            case -805:
            case -804:
            case -803:
            case -802:
            case -801:
            case -800:
                return i;
            case -12:
                return ErrorCodes.ERROR_RETRY_LATER;
            case -11:
                return ErrorCodes.ERROR_LAST;
            case -10:
                return ErrorCodes.ERROR_SERVICE_DOWN;
            // Takes the session's failure details into lastInfo, which sendStatusJson reads later.
            // This happens only when a session exists; without one the result is ERROR_UNKNOWN.
            case -9:
                try {
                    if (currentTask != null) {
                        lastInfo = currentTask.takeFailure();
                        return ErrorCodes.ERROR_LOCKED;
                    }
                    return ErrorCodes.ERROR_UNKNOWN;
                } catch (ChannelParseException2 ignored) {
                    return 0;
                }
            case -8:
                return ErrorCodes.ERROR_CONFLICT;
            case -7:
                return ErrorCodes.ERROR_TIMEOUT;
            case -6:
                return ErrorCodes.ERROR_SERVER_BUSY;
            case -5:
                return ErrorCodes.ERROR_SIZE_RANGE;
            case -4:
                return ErrorCodes.ERROR_SIZE_LIMIT;
            case -3:
                return ErrorCodes.ERROR_SETTINGS;
            // The result depends on the PrefsEditor state: state 1 gives ERROR_RETRY_LATER,
            // anything else gives ERROR_SETTINGS.
            case -2:
                try {
                    if (new PrefsEditor(context).getState() == 1) {
                        return ErrorCodes.ERROR_RETRY_LATER;
                    }
                    return ErrorCodes.ERROR_SETTINGS;
                } catch (ChannelParseException2 ignored) {
                    return 0;
                }
            case -1:
                return ErrorCodes.ERROR_NO_STORAGE;
            case 0:
                return ErrorCodes.STATE_COMPLETE;
            case 1:
                return ErrorCodes.STATE_CANCELLED;
            default:
                return ErrorCodes.ERROR_UNKNOWN;
        }
    }

    /**
     * This and the other static accessors that take the store as an argument are how the callbacks
     * read and write its fields.
     */
    public static Context getContext(StateStore store) {
        return store.context;
    }

    /**
     * The first-channel version of loadRecordBytes, tried first by readChannelData.
     */
    private byte[] loadFirstTypeRecord(String s) {
        if (context != null && s != null && CacheManager.countMatching(context, s, false) > 0) {
            ChannelRecord2 entry = CacheManager.getEntry(context, getFirstChannelId(), s);
            if (entry != null) {
                return CacheManager.loadByPair(context, entry.type, entry.key, entry.hash);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Broadcasts the two counts with a token encrypted with the package key, then passes the same
     * pair to resultCallback.onProgress. Callers pass the total first and the done count second.
     */
    private void broadcastProgressIntent(int a, int b) {
        ChannelIntent channelIntent = new ChannelIntent(context);
        channelIntent.setAction(ChannelIntent.ResultAction.actionResult);
        String auth = CipherUtils.encryptWithPackageKey(ChannelIntent.resolveKey, context);
        Bundle bundle = new Bundle();
        bundle.putString(ChannelIntent.extraResult, auth);
        bundle.putInt(ChannelIntent.ResultAction.ResultKeys.primaryKey, a);
        bundle.putInt(ChannelIntent.ResultAction.ResultKeys.secondaryKey, b);
        channelIntent.putExtras(bundle);
        context.sendBroadcast(channelIntent);
        if (resultCallback != null) {
            resultCallback.onProgress(a, b);
        }
    }

    /**
     * Synchronized so that concurrent first calls create one instance; the context given to later
     * calls is ignored.
     */
    public static synchronized StateStore getInstance(Context context) {
        if (instance == null) {
            instance = new StateStore(context);
        }
        return instance;
    }

    /**
     * Returns 0, which equals RESULT_OK, if the mapping throws ChannelParseException2.
     */
    public static int mapErrorCodeSafe(StateStore store, int i) {
        try {
            return store.mapErrorCode(i);
        } catch (ChannelParseException2 ignored) {}
        return 0;
    }

    public static ChannelSession getCurrentTask(StateStore store) {
        return store.currentTask;
    }

    public static boolean isCancelled(StateStore store) {
        return store.cancelled;
    }

    /**
     * Each mode check resolves the channel ids from the database again. The entries are synced and
     * purged before the update, and the method returns true only when updateEntry reports
     * RESULT_OK; an exception gives false.
     */
    public boolean storeChannelData(int mode, String key, ChannelPayload data, byte[] payload, String encodedData) {
        boolean result = false;
        try {
            if ((mode == getFirstChannelId() || mode == getSecondChannelId())
                    && key != null && key.length() > 0
                    && data != null && payload != null) {
                CacheManager.syncEntries(context, mode, data);
                CacheManager.purgeSafely(context, mode);
                result = (CacheManager.updateEntry(context, mode, key, payload, encodedData) == CacheManager.RESULT_OK);
            }
        } catch (ChannelParseException2 ignored) {}
        return result;
    }

    public boolean deleteChannel(int mode, String key) {
        boolean result = false;
        try {
            if ((mode == getFirstChannelId() || mode == getSecondChannelId())
                    && key != null && key.length() > 0) {
                // A null value is passed to needsUpdate here, while updateChannel requires a
                // non-empty one.
                result = CacheManager.needsUpdate(context, mode, key, null);
            }
        } catch (ChannelParseException2 ignored) {}
        return result;
    }

    /**
     * For payload types 1 and 3, each pair whose stored value differs from its alias is
     * re-recorded under the new alias, and pairs with no stored value are skipped; then the whole
     * payload is stored. For type 2, the payload is stored as a record only when a record id
     * exists and the key has a non-zero int value or a name.
     */
    public void syncChannelState(String key, ChannelPayload data) {
        if (key == null || data == null) {
            return;
        }
        int listId = data.channelId;
        if (data.type == 1 || data.type == 3) {
            if (data.allPairs != null) {
                Iterator<ChannelSession.SessionRequest> iter = data.allPairs.iterator();
                while (iter.hasNext()) {
                    ChannelSession.SessionRequest req = iter.next();
                    String recordId = CacheManager.getStringValue(context, listId, req.getUrl());
                    if (recordId == null) {
                        continue;
                    }
                    if (!recordId.equals(req.getAlias())) {
                        String url = req.getUrl();
                        String newAlias = req.getAlias();
                        if (newAlias != null) {
                            replaceRecord(url, newAlias);
                        }
                    }
                }
            }
            // The payload is stored as the bytes of its toString form in the platform default
            // charset.
            storeChannelData(listId, key, data, data.toString().getBytes(), ChannelUtils.Encodings.NAME_C);
        }
        if (data.type == 2) {
            String recordId = CacheManager.getStringValue(context, listId, key);
            if (recordId != null) {
                int listValue = CacheManager.getIntValue(context, key);
                String listName = CacheManager.getNameByKey(context, key);
                if (listValue != 0 || listName != null) {
                    storeChannelRecord(listId, key, recordId, data.toString().getBytes(), ChannelUtils.Encodings.NAME_C);
                }
            }
        }
    }

    /**
     * A null name accepts any code, while a non-null name must equal the type's code from
     * lookupCode. The result is null for an unknown type, a mismatch or missing bytes.
     */
    public InputStream openChannelStream(int type, String name) {
        InputStream stream = null;
        try {
            if (type == getFirstChannelId() || type == getSecondChannelId()) {
                String expected = lookupCode(type);
                if (name == null || name.equals(expected)) {
                    byte[]  bytes = CacheManager.loadBytesByType(context, type);
                    if (bytes != null) {
                        stream = new ByteArrayInputStream(bytes);
                    } else {
                        stream = null;
                    }
                }
            }
        } catch (ChannelParseException2 ignored) {}
        return stream;
    }

    /**
     * If both flag bits are set, a reset did not finish, so resetState runs again and nothing else
     * happens. Otherwise each slot type is either cleared or has its remaining retry time
     * re-armed.
     */
    public void restoreAlarms() {
        try {
            int startupCount = new AppSettings(context).getStartupCount();
            if ((startupCount & STATE_MASK_FULL) == STATE_MASK_FULL) {
                resetState();
                return;
            }
            int length = SLOT_TYPES.length;
            for (int i = 0; i < length; i++) {
                int type = SLOT_TYPES[i];
                if ((((1 << i) & startupCount) == (1 << type))) {
                    clearAlarmType(type);
                } else {
                    scheduleRetryIfNeeded(type);
                }
            }
        } catch (ChannelParseException2 ignored) {}
    }

    /**
     * Short-circuit evaluation means replaceFile runs only after every argument check passes.
     */
    public boolean saveChannelBytes(int listId, String listName, byte[] data) {
        return (listId == getFirstChannelId() || listId == getSecondChannelId())
                && listName != null && listName.length() > 0
                && data != null && data.length > 0
                && CacheManager.replaceFile(context, listId, listName, data) == CacheManager.RESULT_OK;
    }

    /**
     * Tries three places in order: the first channel's path, the second channel's path, then the
     * versioned store. The first non-null result wins.
     */
    public byte[] readChannelBytes(String key) {
        byte[] result = loadFirstTypeBytes(key);
        if (result == null) {
            result = readChannelRecordFallback(key);
        }
        if (result == null) {
            result = loadFromSecondaryStore(key);
        }
        return result;
    }

    /**
     * Marks the run cancelled and stops the running session. busy stays true until a callback
     * reaches finishWith, and the return value tells whether a run was active.
     */
    public boolean cancelActiveTask() {
        if (busy) {
            cancelled = true;
            if (currentTask != null) {
                currentTask.cancel();
                currentTask = null;
            }
            return true;
        }
        return false;
    }

    /**
     * The startup count is set to STATE_MASK_FULL and committed before alarms are cancelled and
     * the cache is cleared, then set to STATE_CLEARED. If the process dies in between,
     * restoreAlarms sees the mask and repeats the reset.
     */
    public void resetState() {
        try {
            AppSettings prefs = new AppSettings(context);
            prefs.setStartupCount(STATE_MASK_FULL);
            prefs.commit();
            cancelAlarm(TYPE_FIRST);
            cancelAlarm(TYPE_SECOND);
            CacheManager.clearAll(context);
            prefs.setStartupCount(STATE_CLEARED);
            prefs.commit();
        } catch (ChannelParseException2 ignored) {}
    }

    /**
     * Starts the service only when a run was active and has just been cancelled.
     */
    public void startFetchService() {
        if (cancelActiveTask()) {
            Intent serviceIntent = new Intent(context, ChannelService.class);
            serviceIntent.setAction(ACTION_START_SERVICE);
            context.startService(serviceIntent);
        }
    }

    public boolean updateChannel(int mode, String key, String value) {
        return (mode == getFirstChannelId() || mode == getSecondChannelId())
                && key != null && key.length() > 0
                && value != null && value.length() > 0
                && CacheManager.needsUpdate(context, mode, key, value);
    }

    /**
     * Called on every ending path of both callbacks, after notifyFinish; it also sends the JSON
     * status to the listener.
     */
    public void startServiceAndNotify(int i) {
        try {
            Intent intent = new Intent(context, ChannelService.class);
            intent.setAction(ACTION_NOTIFY);
            context.startService(intent);
            sendStatusJson(i);
        } catch (ChannelParseException2 ignored) {}
    }

    public boolean saveChannelRecord(int mode, String key, String id, String body, byte[] data) {
        return (mode == getFirstChannelId() || mode == getSecondChannelId())
                && key != null && key.length() > 0
                && id != null && id.length() > 0
                && body != null && body.length() > 0
                && data != null && data.length > 0
                && CacheManager.replaceEntry(context, mode, key, id, body, data) == CacheManager.RESULT_OK;
    }

    /**
     * Parses the title found for the name as the channel id. Any exception, including a
     * non-numeric or null title, gives INVALID_ID, and finally closes the helper and database on
     * every path.
     */
    public int getChannelIdByName(String name) {
        int result;
        CacheDbHelper helper = new CacheDbHelper(context);
        SQLiteDatabase database = helper.getReadableDatabase();
        try {
            String value = helper.findTitleByAuthor(database, name);
            result = Integer.parseInt(value);
        } catch (NumberFormatException outer) {
            return INVALID_ID;
        } catch (Exception inner) {
            return INVALID_ID;
        } finally {
            helper.close();
            database.close();
        }
        return result;
    }

    /**
     * Looked up in the database on each call, so every mode check in the public methods queries it
     * again; an exception gives 0.
     */
    public int getFirstChannelId() {
        try {
            return getChannelIdByName(context.getString(R.string.ch_title_news));
        } catch (ChannelParseException2 ignored) {}
        return 0;
    }

    public void setBusy(boolean busy) {
        try {
            this.busy = busy;
        } catch (ChannelParseException2 ignored) {}
    }

    public byte[] generateChannelPayload(int listId, String listName, String path, String suffix) {
        if ((listId == getFirstChannelId() || listId == getSecondChannelId())
                && listName != null && listName.length() > 0
                && path != null && path.length() > 0
                && suffix != null && suffix.length() > 0) {
            byte[] bytes = CacheManager.loadPageData(context, listId, listName, path, suffix);
            if (bytes != null) {
                return bytes;
            }
        }
        return null;
    }

    /**
     * Counts with the flag true; the record loaders call countMatching with false.
     */
    public int computeHashSize(String s) {
        try {
            return CacheManager.countMatching(context, s, true);
        } catch (ChannelParseException2 ignored) {}
        return 0;
    }

    public InputStream openChannelFile(int i, String s, String s2) {
        if ((i == getFirstChannelId() || i == getSecondChannelId())
                && s != null && s.length() > 0
                && s2 != null && s2.length() > 0) {
            byte[]  bytes = CacheManager.loadByPair(context, i, s, s2);
            if (bytes != null) {
                return new ByteArrayInputStream(bytes);
            }
        }
        return null;
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * The callback is dropped before cancelling, so a later finishWith from the stopped run
     * reports to no one.
     */
    public void forceClear() {
        try {
            resultCallback = null;
            cancelActiveTask();
        } catch (ChannelParseException2 ignored) {}
    }

    public boolean updateRecord(int mode, String key, String content) {
        return (mode == getFirstChannelId() || mode == getSecondChannelId())
                && key != null && key.length() > 0
                && content != null && content.length() > 0
                && CacheManager.isPinned(context, mode, key, content);
    }

    /**
     * Returns the entry's hash field, or null when the entry is missing.
     */
    public String getRecordName(int mode, String key) {
        ChannelRecord2 entry = CacheManager.getEntry(context, mode, key);
        if (entry != null) {
            return entry.hash;
        } else {
            return null;
        }
    }

    /**
     * This and the setters below return the value they stored, or null or 0 if the store throws.
     */
    public static LinkedList setQueue(StateStore store, LinkedList list) {
        try {
            store.queue = list;
            return list;
        } catch (ChannelParseException2 ignored) {}
        return null;
    }

    public static ChannelPayload setPendingPayload(StateStore store, ChannelPayload payload) {
        try {
            store.pendingPayload = payload;
            return payload;
        } catch (ChannelParseException2 ignored) {}
        return null;
    }

    public static void prunePending(StateStore store, int listId, LinkedList<ChannelSession.SessionRequest> list) {
        try {
            store.pruneRecords(listId, list);
        } catch (ChannelParseException2 ignored) {}
    }

    public static int setPendingCount(StateStore store, int count) {
        try {
            store.pendingCount = count;
            return count;
        } catch (ChannelParseException2 ignored) {}
        return 0;
    }

    public static void broadcastProgress(StateStore store, int current, int total) {
        try {
            store.broadcastProgressIntent(current, total);
        } catch (ChannelParseException2 ignored) {}
    }

    public static int setProgress(StateStore store, int progress) {
        try {
            store.progress = progress;
            return progress;
        } catch (ChannelParseException2 ignored) {}
        return 0;
    }

    public static ChannelSession setCurrentTask(StateStore store, ChannelSession task) {
        try {
            store.currentTask = task;
            return task;
        } catch (ChannelParseException2 ignored) {}
        return null;
    }

    public static void notifyFinish(StateStore store, int status, boolean success, Object data) {
        try {
            store.finishWith(status, success, data);
        } catch (ChannelParseException2 ignored) {}
    }

    public static LinkedList getQueue(StateStore store) {
        return store.queue;
    }

    public static int getPendingCount(StateStore store) {
        return store.pendingCount;
    }

    public static int getProgress(StateStore store) {
        return store.progress;
    }

    public static ChannelCallback getSecondCallback(StateStore store) {
        return store.secondCallback;
    }

    /**
     * Resets busy and cancelled so the next requestChannel is accepted, fires the callback once,
     * then drops it and the queue. currentTask is left alone; callers reset it themselves.
     */
    private void finishWith(int errorCode, boolean completed, Object data) {
        busy = false;
        cancelled = false;
        if (resultCallback != null) {
            resultCallback.onResult(errorCode, completed, data);
        }
        resultCallback = null;
        queue = null;
    }

    /**
     * Returns the subtitle of the first feed item whose title parses to i. Ids outside 0 to 9
     * always give null, and items with non-numeric titles are skipped.
     */
    private String lookupCode(int i) {
        String result = null;
        CacheDbHelper helper = new CacheDbHelper(context);
        SQLiteDatabase database = helper.getReadableDatabase();
        ArrayList<FeedItem> items = helper.loadAllEntries(database);
        int size = items.size();
        boolean inRange = (i >= 0 && i <= 9);
        if (inRange) {
            for (int k = 0; k < size; k++) {
                FeedItem item = items.get(k);
                try {
                    int title = Integer.parseInt(item.getTitle());
                    if (i == title) {
                        result = item.getSubtitle();
                        break;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        database.close();
        return result;
    }

    public ChannelSession.FailureInfo getLastInfo() {
        return lastInfo;
    }

    /**
     * Builds an intent with the same action and package as scheduleAlarm, with request code 0 and
     * flags 0, so getBroadcast returns a PendingIntent that matches the one registered; extras do
     * not take part in that match.
     */
    public void cancelAlarm(int type) {
        try {
            String action = alarmActionFor(type);
            if (action != null) {
                Intent intent = new Intent();
                intent.setAction(action);
                intent.setPackage(context.getPackageName());
                String auth = CipherUtils.encryptWithPackageKey(ChannelIntent.resolveKey, context);
                intent.putExtra(ChannelIntent.extraResult, auth);
                PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(App.substring("", 3));
                alarmManager.cancel(alarmIntent);
            }
        } catch (ChannelParseException2 ignored) {
        }
    }

    public ArrayList<ChannelRecord2> listChannels() {
        try {
            return CacheManager.listAllEntries(context);
        } catch (ChannelParseException2 ignored) {}
        return null;
    }

    /**
     * Each argument fails on its own check; when all pass, the old entry is removed before the new
     * one is stored with the value 1.
     */
    public boolean storeChannelRecord(int mode, String key, String id, byte[] data, String extra) {
        boolean success;

        if (mode != getFirstChannelId() && mode != getSecondChannelId()) {
            success = false;
        } else if (key == null || key.length() <= 0) {
            success = false;
        } else if (id == null || id.length() <= 0) {
            success = false;
        } else if (data == null || data.length <= 0) {
            success = false;
        } else {
            CacheManager.removeEntry(context, mode, key);
            success = (CacheManager.storeEntry(context, mode, key, id, 1, data, extra) == CacheManager.RESULT_OK);
        }

        return success;
    }

    /**
     * Keeps the listener that sendStatusJson reports to, then asks the service to fetch the given
     * list id.
     */
    public void startFetch(int listId, ResultListener rl) {
        try {
            listener = rl;
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_TYPE_ID, listId);
            Intent intent = new Intent(context, ChannelService.class);
            intent.setAction(ACTION_FETCH);
            intent.putExtras(bundle);
            context.startService(intent);
        } catch (ChannelParseException2 ignored) {}
    }

    /**
     * Two forms. With no value and the sentinel list id, it returns true when the key's int flag
     * is zero. With a value, a real list id and a known name, it returns true when a stored value
     * exists and differs from s2. Anything else returns false.
     */
    public boolean isChannelUpToDate(String s1, int i, String s2) {
        if (s1 != null) {
            int flag = CacheManager.getIntValue(context, s1);
            if (s2 == null && i == ACTION_CODE_ACTION_A) {
                return flag == 0;
            }
            if (s2 != null && i != ACTION_CODE_ACTION_A && CacheManager.getNameByKey(context, s1) != null) {
                String current = CacheManager.getStringValue(context, i, s1);
                return current != null && !s2.equals(current);
            }
        }
        return false;
    }

    public boolean markPinnedFor(int mode, String key, String content) {
        try {
            if ((mode == getFirstChannelId() || mode == getSecondChannelId())
                    && key != null && key.length() > 0
                    && content != null && content.length() > 0) {
                // Returns true once markPinned has been called, without checking what it did.
                CacheManager.markPinned(context, mode, key, content);
                return true;
            }
            return false;
        } catch (ChannelParseException2 ignored) {}
        return false;
    }

    public void setCancelled(boolean cancelled) {
        try {
            this.cancelled = cancelled;
        } catch (ChannelParseException2 ignored) {}
    }

    /**
     * The type's bit is committed before the times are cleared and the data purged, and removed
     * after: for TYPE_FIRST the count goes 0, then 8, then back to 0. Other types return without
     * any change. The registered alarm itself is not cancelled here.
     */
    public void clearAlarmType(int type) {
        int bit;
        switch (type) {
            case TYPE_FIRST:
                bit = FLAG_SLOT_3;
                break;
            case TYPE_SECOND:
                bit = FLAG_SLOT_4;
                break;
            default:
                return;
        }
        try {
            AppSettings prefs = new AppSettings(context);
            prefs.setStartupCount(prefs.getStartupCount() | bit);
            prefs.clearSyncTime(type);
            prefs.clearSessionTime(type);
            prefs.clearEventTime(type);
            prefs.commit();
            CacheManager.purgeCategory(context, type);
            prefs.setStartupCount(prefs.getStartupCount() & ~bit);
            prefs.commit();
        } catch (ChannelParseException2 ignored) {}
    }

    public byte[] readRecordBytes(int mode, String key) {
        if ((mode == getFirstChannelId() || mode == getSecondChannelId())
                && key != null && key.length() > 0) {
            byte[] data = CacheManager.loadEntryData(context, mode, key);
            if (data != null) {
                return data;
            }
        }
        return null;
    }

    /**
     * Cancels any earlier alarm of this type before setting a wakeup at elapsed time plus delay.
     * The elapsed base, the wall-clock time and the delay are all saved. scheduleRetryIfNeeded
     * uses the wall-clock time, because elapsed realtime restarts from zero at boot.
     */
    public void scheduleAlarm(int type, long delayMs) {
        String action = alarmActionFor(type);
        if (action != null) {
            Intent alarmIntent = new Intent();
            alarmIntent.setAction(action);
            alarmIntent.setPackage(context.getPackageName());
            String auth = CipherUtils.encryptWithPackageKey(ChannelIntent.resolveKey, context);
            alarmIntent.putExtra(ChannelIntent.extraResult, auth);

            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

            cancelAlarm(type);

            AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(App.substring("", 79));

            long base = SystemClock.elapsedRealtime();
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    base + delayMs,
                    pendingIntent);

            AppSettings prefs = new AppSettings(context);
            long nowWallClock = System.currentTimeMillis();
            prefs.setSessionTime(type, base);
            prefs.setEventTime(type, nowWallClock);
            prefs.setSyncTime(type, delayMs);
            prefs.commit();
        }
    }


    /**
     * Runs the checks in order and returns an ErrorCodes value; OK means a run is under way or
     * still running. A call made while a run is busy keeps the current session and only replaces
     * the callback. Only a mode equal to TYPE_FIRST or TYPE_SECOND arms an alarm in scheduleAlarm.
     */
    public int requestChannel(int mode, ChannelCallback callback) {
        pendingPayload = null;
        if (cancelled || (mode != getFirstChannelId() && mode != getSecondChannelId()) || callback == null) {
            return ErrorCodes.ERROR_UNKNOWN;
        }

        int status;
        // Require more than 1 MiB of free storage.
        if (FileUtils.getAvailableStorage() <= 1048576L) {
            return ErrorCodes.ERROR_SIZE_LIMIT;
        }

        // The service-status check runs only when the session flag is not set.
        if (!SessionUtils.isFlagSet(context)) {
            status = ChannelPolicy.checkServiceStatus(context);
            switch (status) {
                case -103:
                    return ErrorCodes.ERROR_DISK_FULL;
                case -102:
                    return ErrorCodes.ERROR_PERMISSION;
                case -101:
                    return ErrorCodes.ERROR_DEVICE;
                case -3:
                    return ErrorCodes.ERROR_NO_NETWORK;
                case 0:
                    break;
                default:
                    return ErrorCodes.ERROR_UNKNOWN;
            }
        }

        status = ChannelPolicy.checkPreconditions(context, true);
        switch (status) {
            case -6:
                return ErrorCodes.ERROR_QUOTA_EXCEEDED;
            case -5:
                return ErrorCodes.ERROR_AUTH;
            case -4:
                return ErrorCodes.ERROR_BUSY;
            case -3:
                return ErrorCodes.ERROR_NO_NETWORK;
            case -2:
                return ErrorCodes.ERROR_GENERIC;
            case 0:
                if (SessionUtils.isSpecialStatus(context)) {
                    return ErrorCodes.ERROR_BUSY;
                } else if (StorageHelper.forContext(context).isUnavailable()) {
                    return ErrorCodes.ERROR_NOT_FOUND;
                } else {
                    // Retry after three hours.
                    scheduleAlarm(mode, 10800000L);
                    // The alarm is already armed by this point, so it stays set even if no code is
                    // found and ERROR_NOT_FOUND is returned.
                    String version = lookupCode(mode);
                    if (version == null) {
                        return ErrorCodes.ERROR_NOT_FOUND;
                    }
                    // Set before the session starts so that taskCallback can report to it, and
                    // cleared again if the start fails.
                    resultCallback = callback;
                    if (currentTask == null || !busy) {
                        currentTask = new ChannelSession(context, taskCallback);
                        if (!currentTask.startReceive(mode, version)) {
                            resultCallback = null;
                            return ErrorCodes.ERROR_UNKNOWN;
                        }
                        resultCallback.onStart();
                    }
                    busy = true;
                    return ErrorCodes.RESULT_OK;
                }
            default:
                return ErrorCodes.ERROR_UNKNOWN;
        }
    }


    public int getSecondChannelId() {
        try {
            return getChannelIdByName(context.getString(R.string.ch_title_ent_spo));
        } catch (ChannelParseException2 ignored) {}
        return 0;
    }

    /**
     * Tries the first channel's entry, then the second's, then the record-state store; the first
     * non-null result wins.
     */
    public byte[] readChannelData(String s) {
        byte[] data = loadFirstTypeRecord(s);
        if (data == null) {
            data = loadRecordBytes(s);
        }
        if (data == null) {
            data = loadFromStorage(s);
        }
        return data;
    }

    /**
     * Does nothing without a listener. The source and payload come from pendingPayload when it is
     * set, else from lastInfo, else they stay empty strings. A JSON failure goes to onError
     * instead.
     */
    public void sendStatusJson(int status) {
        if (listener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(App.substring("", 147), status);
            String action = "";
            String payload = "";
            if (pendingPayload != null) {
                action = DEFAULT_SOURCE;
                payload = pendingPayload.toString();
            } else {
                ChannelSession.FailureInfo info = getLastInfo();
                if (info != null) {
                    action = info.getAction();
                    payload = info.getPayload();
                }
            }
            json.put(App.substring("", 189), action);
            json.put(StringDecoder.insert(-33, ""), payload);
            listener.onResult(json);
        } catch (JSONException e) {
            listener.onError("");
        }
    }

    public boolean updateChannelFull(int mode, String key, String value, String ext) {
        return (mode == getFirstChannelId() || mode == getSecondChannelId())
                && key != null && key.length() > 0
                && value != null && value.length() > 0
                && ext != null && ext.length() > 0
                && CacheManager.needsRefresh(context, mode, key, value, ext);
    }

    static {
        // All keys and actions are built when the class loads; instance starts null until
        // getInstance creates it.
        KEY_Y = new String(StringDecoder.insert(11, ""));
        instance = null;
        ALARM_ACTION_FIRST = new String(StringDecoder.insert(189, ""));
        ALARM_ACTION_SECOND = new String(App.substring("", 67));
        KEY_D = new String(StringDecoder.insert(3, ""));
        KEY_X = new String(App.substring("", 6));
        KEY_O = new String(StringDecoder.insert(38, ""));
        DEFAULT_SOURCE = new String(StringDecoder.insert(6, ""));
        EXTRA_TYPE_ID = new String(StringDecoder.insert(4, ""));
        ACTION_FETCH = new String(App.substring("", -10));
        ACTION_NOTIFY = new String(App.substring("", 21));
        ACTION_START_SERVICE = new String(StringDecoder.insert(6, ""));
        KEY_H = new String(App.substring("", 81));
    }
}
