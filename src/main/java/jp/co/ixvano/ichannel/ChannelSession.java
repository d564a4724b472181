/*
 * Runs one fetch session against a URL, stores the response through CacheManager, then downloads
 * the image URLs the response lists. startReceive or startSend sets the session id, request and
 * mode and issues a GET whose messages reach the shared callback; a data message goes to
 * handleRequest, which parses the XML, stores it, drops images already in use and queues the rest
 * on a DataSendQueue that is given this session, while onTransferResult counts each finished
 * download. Every end path goes through complete, which tears down the queue and reports one
 * result code to the ChannelCallback. The mode picks receive-side or send-side CacheManager calls
 * throughout.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class ChannelSession {

    /**
     * SUCCESS is 0, CANCELLED is the only positive code and the rest are negative; the callback
     * also passes transport codes -800 to -812 through unchanged, so a listener can receive values
     * outside this table.
     */
    public static class ErrorCodes {
        public static final int CANCELLED = 1;
        public static final int SUCCESS = 0;
        public static final int NOT_FOUND = -1;
        public static final int INVALID_PARAM = -3;
        public static final int NETWORK_ERROR = -4;
        public static final int TIMEOUT = -5;
        public static final int STORAGE_ERROR = -6;
        public static final int SERVER_ERROR = -7;
        public static final int AUTH_ERROR = -8;
        public static final int ACCOUNT_LOCKED = -9;
        public static final int SESSION_EXPIRED = -10;
        public static final int NOT_AUTHORIZED = -11;
        public static final int CERT_ERROR = -12;
        public static final int UNKNOWN_ERROR = -2;
    }

    /**
     * Caller-chosen id passed to every CacheManager call for this session.
     */
    private int sessionId;
    /**
     * MODE_RECEIVE or MODE_SEND, set by the start method; any other value makes transmit return
     * RESULT_FAILED and makes onTransferResult store nothing.
     */
    private int mode;
    private SessionRequest request;
    private Context context;
    private ChannelCallback listener;
    /**
     * Set by cancel and read only after a parsed response is stored and when a download result
     * arrives, so cancel by itself stops nothing in flight.
     */
    private boolean cancelled;
    /**
     * Created lazily by startQueue; complete finishes it and sets it back to null.
     */
    private DataSendQueue transfer;
    /**
     * Image URLs still to download, with already-used ones removed in handleRequest.
     */
    private ArrayList<String> pendingItems;
    /**
     * Downloads outstanding; onTransferResult decrements it and completes with SUCCESS once it
     * reaches zero.
     */
    private int pendingCount;
    /**
     * Recorded for a launch or open-URL action; takeFailure reads and clears it.
     */
    private FailureInfo failure;
    private LinkedList<SessionRequest> pendingRequests;
    /**
     * Kept only in receive mode, after the parsed payload was stored successfully.
     */
    private ChannelPayload lastResult;

    /**
     * True from a successful start until a data message arrives or complete runs.
     */
    private boolean running;

    public ChannelSession(Context context, ChannelCallback listener) {
        this.pendingRequests = null;
        this.failure = null;
        this.running = false;
        this.cancelled = false;

        // Keeps the application context, not the one passed in, so the session does not hold a
        // short-lived context.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.transfer = null;
        this.pendingCount = 0;
        this.pendingItems = null;
    }

    /**
     * Stores the payload's text for this session and returns a CacheManager result code; null
     * content, a mode other than receive or send, or a ChannelException all give RESULT_FAILED.
     */
    private final int transmit(ChannelPayload payload, byte[] content) {
        int status = CacheManager.RESULT_FAILED;

        try {
            if (content != null) {
                // Receive mode syncs the session's entries with the payload and purges before
                // updating the entry for the request URL.
                if (this.mode == MODE_RECEIVE) {
                    CacheManager.syncEntries(this.context, this.sessionId, payload);
                    CacheManager.purgeSafely(this.context, this.sessionId);
                    status = CacheManager.updateEntry(this.context, this.sessionId,
                            this.request.getUrl(), content,
                            StringDecoder.insert(0x6E, ""));
                } else if (this.mode == MODE_SEND) {
                    // Send mode stores the content under both the request URL and its alias.
                    status = CacheManager.storeWithLimit(this.context, this.sessionId,
                            this.request.getUrl(), this.request.getAlias(),
                            content, StringDecoder.insert(42, ""));
                }
            }
        } catch (ChannelException e) {
            status = CacheManager.RESULT_FAILED;
        }
        return status;
    }

    /**
     * Every path ends in complete except the one that starts downloads, which leaves completion to
     * onTransferResult.
     */
    private final void handleRequest(Bundle bundle) {
        String url = bundle.getString(HttpResponseHandler.KEY_URL);
        String action = bundle.getString(HttpResponseHandler.KEY_CONTENT_TYPE);
        byte[] data = bundle.getByteArray(HttpResponseHandler.KEY_DATA);
        String payload = bundle.getString(HttpResponseHandler.KEY_TEXT);

        // Each field may be absent (null) but not empty; an empty URL, type, byte array or text
        // ends with INVALID_PARAM, as does an action that is null or is none of the three handled
        // ones.
        if (((url == null) || (url.length() > 0)) && ((action == null) || (action.length() > 0))) {
            if (((data == null) || (data.length > 0)) && ((payload == null) || (payload.length() > 0))) {
                this.failure = null;
                // A launch or open-URL action is recorded for takeFailure and reported as
                // ACCOUNT_LOCKED without parsing the data.
                if (ContentTypes.ActionTypes.ACTION_LAUNCH.equalsIgnoreCase(action) ||
                        ContentTypes.ActionTypes.ACTION_OPEN_URL.equalsIgnoreCase(action)) {
                    this.failure = new FailureInfo(url, payload, action);
                    complete(ErrorCodes.ACCOUNT_LOCKED);
                } else if (ContentTypes.ActionTypes.ACTION_SYNC.equalsIgnoreCase(action)) {
                    // Only a sync action carries XML to parse; a null or unparsable body ends with
                    // INVALID_PARAM.
                    ChannelPayload parsed = parseResponse(data);
                    if (parsed == null) {
                        complete(ErrorCodes.INVALID_PARAM);
                    } else {
                        // Set before storing, so the parsed request list is kept even if the store
                        // fails or the session was cancelled.
                        this.pendingRequests = parsed.allPairs;
                        int status = transmit(parsed, parsed.toString().getBytes());
                        // Cancellation is checked only after the store, so a cancelled session may
                        // already have written the payload.
                        if (this.cancelled) {
                            complete(ErrorCodes.CANCELLED);
                        } else {
                            switch (status) {
                                case CacheManager.RESULT_OK:
                                    if (this.mode == MODE_RECEIVE) {
                                        this.lastResult = parsed;
                                    }
                                    this.pendingItems = parsed.imageUrls;
                                    if ((this.pendingItems != null) && (this.pendingItems.size() > 0) &&
                                            (!this.pendingItems.isEmpty())) {
                                        // Items that are already stored locally are recorded and not downloaded again
                                        for (int e = this.pendingItems.size() - 1; e >= 0; e--) {
                                            // Walking from the end lets remove(e) run without
                                            // shifting entries not yet visited: for [a, b, c] with
                                            // b in use, c is kept, b removed, a kept, leaving [a,
                                            // c]. Receive mode deletes the record for an image
                                            // already in use; send mode links it to this request's
                                            // URL and alias.
                                            String imageUrl = this.pendingItems.get(e);
                                            if (CacheManager.getUsageCount(this.context, imageUrl) > 0) {
                                                this.pendingItems.remove(e);
                                                if (this.mode == MODE_RECEIVE) {
                                                    CacheManager.deleteRecord(this.context, this.sessionId, imageUrl);
                                                } else if (this.request != null) {
                                                    CacheManager.insertRecord(this.context, this.sessionId,
                                                            imageUrl, SessionRequest.getUrlOf(this.request),
                                                            SessionRequest.getAliasOf(this.request));
                                                }
                                            }
                                        }
                                        // pendingCount takes the number of remaining URLs and is
                                        // set only after the queue has been started.
                                        if (this.pendingItems.size() > 0) {
                                            ArrayList<DataSendQueue.PendingItem> list = new ArrayList<>();
                                            fillTransferList(list, this.pendingItems);
                                            startQueue(list);
                                            this.pendingCount = this.pendingItems.size();
                                        } else {
                                            complete(ErrorCodes.SUCCESS);
                                        }
                                    } else {
                                        complete(ErrorCodes.SUCCESS);
                                    }
                                    break;
                                // Store results map to session codes: RESULT_FAILED to
                                // INVALID_PARAM, RESULT_TOO_LARGE to NETWORK_ERROR,
                                // RESULT_QUOTA_EXCEEDED to TIMEOUT, and any other value to
                                // UNKNOWN_ERROR.
                                case CacheManager.RESULT_FAILED:
                                    complete(ErrorCodes.INVALID_PARAM);
                                    break;
                                case CacheManager.RESULT_TOO_LARGE:
                                    complete(ErrorCodes.NETWORK_ERROR);
                                    break;
                                case CacheManager.RESULT_QUOTA_EXCEEDED:
                                    complete(ErrorCodes.TIMEOUT);
                                    break;
                                default:
                                    complete(ErrorCodes.UNKNOWN_ERROR);
                            }
                        }
                    }
                } else {
                    complete(ErrorCodes.INVALID_PARAM);
                }
            } else {
                complete(ErrorCodes.INVALID_PARAM);
            }
        } else {
            complete(ErrorCodes.INVALID_PARAM);
        }
    }

    /**
     * Reuses an existing queue, otherwise creates one bound to this session and the shared
     * callback, and makes sure its handler exists before enqueuing.
     */
    private final void startQueue(ArrayList<DataSendQueue.PendingItem> items) {
        if (this.transfer == null) {
            this.transfer = new DataSendQueue(this.context, this);
            this.transfer.setListener(callback);
        }
        this.transfer.ensureHandler();
        this.transfer.enqueueItems(items);
    }

    /**
     * Returns null for null input or for any XML, IO or JSON exception. The stream is closed only
     * when parsing fails, and closing a ByteArrayInputStream has no effect in any case.
     */
    private final ChannelPayload parseResponse(byte[] dataResponse) {
        ChannelPayload data = null;
        InputStream stream = null;
        if (dataResponse != null) {
            stream = new ByteArrayInputStream(dataResponse);
            try {
                XmlResponseParser parser = new XmlResponseParser();
                data = parser.parseStream(stream, null, this.context);
            } catch (XmlPullParserException e) {
            } catch (IOException e) {
            } catch (JSONException e) {
            }
        }
        if ((data == null) && (stream != null)) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
        return data;
    }

    /**
     * One listener is shared by the HTTP handler and the download queue, so every message from
     * either passes through this method.
     */
    private final HttpResponseHandler.ResultListener callback = new HttpResponseHandler.ResultListener() {
        @Override
        public void onResult(int what, Object obj, int arg1, int arg2) {
            try {
                switch (what) {
                    case HttpResponseHandler.MSG_STATUS_ERROR:
                    case HttpResponseHandler.MSG_EXCEPTION:
                        // Translate transport error codes into session result codes
                        int error = arg1;
                        switch (arg1) {
                            // Codes -800 through -812 reach the listener unchanged, the listed
                            // -4xx and -2xx codes map to ErrorCodes values, and any other code
                            // becomes UNKNOWN_ERROR.
                            case -804:
                            case -803:
                            case -807:
                            case -806:
                            case -805:
                            case -801:
                            case -809:
                            case -812:
                            case -811:
                            case -810:
                            case -808:
                            case -802:
                            case -800:
                                error = arg1;
                                break;
                            case -402:
                                error = ErrorCodes.CERT_ERROR;
                                break;
                            case -403:
                                error = ErrorCodes.SERVER_ERROR;
                                break;
                            case -400:
                                error = ErrorCodes.NOT_AUTHORIZED;
                                break;
                            case -204:
                                error = ErrorCodes.SESSION_EXPIRED;
                                break;
                            case -401:
                                error = ErrorCodes.STORAGE_ERROR;
                                break;
                            case -201:
                                error = ErrorCodes.NOT_FOUND;
                                break;
                            default:
                                error = ErrorCodes.UNKNOWN_ERROR;
                                break;
                        }
                        ChannelSession.finishWith(ChannelSession.this, error);
                        break;
                    case HttpResponseHandler.MSG_DATA:
                        // running is cleared before the bundle is handled, so a session that goes
                        // on to download images reports isRunning false while those downloads run.
                        ChannelSession.setRunning(ChannelSession.this, false);
                        // A payload that is null or not a Bundle ends the session with
                        // INVALID_PARAM.
                        if (obj != null && obj instanceof Bundle) {
                            ChannelSession.processBundle(ChannelSession.this, (Bundle) obj);
                        } else {
                            ChannelSession.finishWith(ChannelSession.this, ErrorCodes.INVALID_PARAM);
                        }
                        break;
                    default:
                }
            } catch (ChannelException e) {
            }
        }
    };

    /**
     * Ends the session: it zeroes the count, finishes and releases the queue, then calls the
     * listener; pendingItems and running are cleared only after the listener returns.
     */
    private final void complete(int result) {
        this.pendingCount = 0;
        if (this.transfer != null) {
            this.transfer.clearAndFinish();
            this.transfer = null;
        }
        if (this.listener != null) {
            this.listener.onResult(result, true, null);
        }
        this.pendingItems = null;
        this.running = false;
    }

    /**
     * Turns each non-empty URL into a queue item numbered by the item's position in the list, so
     * the numbers stay contiguous: a, an empty string, b give item 0 for a and item 1 for b. A
     * ChannelException stops the loop and keeps the items already added.
     */
    private static void fillTransferList(ArrayList<DataSendQueue.PendingItem> items,
                                         ArrayList<String> urls) {
        try {
            int count = urls.size();
            for (int i = 0; i < count; i++) {
                String item = urls.get(i);
                if (item.length() > 0) {
                    items.add(new DataSendQueue.PendingItem(items.size(), item));
                }
            }
        } catch (ChannelException e) {
        }
    }

    /**
     * Decoded once when the class loads; it stays null if decoding throws ChannelException.
     */
    private static final String configTag;

    static {
        String decoded = null;
        try {
            decoded = new String(StringDecoder.insert(0x19D, ""));
        } catch (ChannelException e) {
        }
        configTag = decoded;
    }

    /**
     * Handles one finished download: -204 and -201 end the session at once, 0 stores the data by
     * mode, and any other code counts the item as done without storing it.
     */
    public void onTransferResult(int what, String url, byte[] data, int errorCode, int statusCode) {
        switch (errorCode) {
            case -204:
                complete(ErrorCodes.SESSION_EXPIRED);
                return;
            case -201:
                complete(ErrorCodes.NOT_FOUND);
                return;
        }

        switch (errorCode) {
            case 0:
                // With no request the store counts as failed; in a mode other than receive or send
                // nothing is stored and the item counts as done.
                errorCode = this.request == null ? CacheManager.RESULT_FAILED :
                        this.mode == MODE_RECEIVE ? CacheManager.replaceFile(this.context, this.sessionId, url, data) :
                                this.mode == MODE_SEND ? CacheManager.replaceEntry(this.context, this.sessionId, url, SessionRequest.getUrlOf(this.request), this.request.getAlias(), data) : CacheManager.RESULT_OK;
                // The first three store results map as in handleRequest; a result outside the four
                // known ones also counts the item as done.
                switch (errorCode) {
                    case CacheManager.RESULT_OK:
                        break;
                    case CacheManager.RESULT_FAILED:
                        complete(ErrorCodes.INVALID_PARAM);
                        return;
                    case CacheManager.RESULT_TOO_LARGE:
                        complete(ErrorCodes.NETWORK_ERROR);
                        return;
                    case CacheManager.RESULT_QUOTA_EXCEEDED:
                        complete(ErrorCodes.TIMEOUT);
                        return;
                }
                break;
        }

        // With three downloads pending, the third counted result takes pendingCount to 0 and
        // completes with SUCCESS; a cancel seen at any result completes with CANCELLED instead.
        this.pendingCount--;
        if (this.cancelled) {
            complete(ErrorCodes.CANCELLED);
        } else if (this.pendingCount <= 0) {
            complete(ErrorCodes.SUCCESS);
        }
    }

    public ChannelPayload getLastResult() {
        return this.lastResult;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    public boolean isRunning() {
        return this.running;
    }

    public LinkedList<SessionRequest> getPendingRequests() {
        return this.pendingRequests;
    }

    /**
     * When no list is held, the given list itself is kept, so later additions also change the
     * caller's list; the next sync response replaces it with the parsed pairs.
     */
    public void addRequests(LinkedList<SessionRequest> requests) {
        if (this.pendingRequests == null) {
            this.pendingRequests = requests;
        } else {
            this.pendingRequests.addAll(requests);
        }
    }

    /**
     * Clears the request and results but keeps mode, sessionId, running and cancelled; the queue
     * reference is dropped without the clearAndFinish call that complete makes.
     */
    public void reset() {
        try {
            this.request = null;
            this.failure = null;
            this.transfer = null;
            this.pendingItems = null;
            this.lastResult = null;
            this.pendingRequests = null;
        } catch (ChannelException e) {
        }
    }

    /**
     * Returns a copy of the recorded failure and clears it; with none recorded the dereference
     * throws NullPointerException, which the ChannelException catch does not handle.
     */
    public FailureInfo takeFailure() {
        FailureInfo local = null;
        try {
            local = new FailureInfo(this.failure.getIdentifier(), this.failure.getPayload(),
                    this.failure.getAction());
            this.failure = null;
        } catch (ChannelException e) {
        }
        return local;
    }


    /**
     * Starts a receive-mode GET for url with a null alias and clears any earlier cancel; it
     * returns true unless a ChannelException is thrown.
     */
    public boolean startReceive(int sessionId, String url) {
        boolean started = true;
        try {
            this.sessionId = sessionId;
            this.request = new SessionRequest(url, null);
            this.mode = MODE_RECEIVE;
            HttpResponseHandler handler = new HttpResponseHandler(this.context);
            handler.ensureHandler();
            handler.setListener(callback);

            RequestContext channelBase = new RequestContext();
            HttpRequestManager.RequestOptions requestOptions = new HttpRequestManager.RequestOptions();
            handler.getWithOptions(this.request.getUrl(),
                    channelBase,requestOptions);
            this.running = true;
            this.cancelled = false;
        } catch (ChannelException e) {
            started = false;
        }
        return started;
    }

    /**
     * Starts a send-mode GET for the request's URL; a null request returns false and leaves the
     * session unchanged.
     */
    public boolean startSend(int sessionId, SessionRequest request) {
        boolean started = false;
        try {
            if (request != null) {
                this.sessionId = sessionId;
                this.request = request;
                this.mode = MODE_SEND;
                HttpResponseHandler handler = new HttpResponseHandler(this.context);
                handler.ensureHandler();
                handler.setListener(callback);

                RequestContext channelBase = new RequestContext();
                HttpRequestManager.RequestOptions requestOptions = new HttpRequestManager.RequestOptions();
                handler.getWithOptions(this.request.getUrl(),
                        channelBase,requestOptions);
                this.running = true;
                this.cancelled = false;
                started = true;
            }
        } catch (ChannelException e) {
        }
        return started;
    }

    public void cancel() {
        try {
            this.cancelled = true;
        } catch (ChannelException e) {
        }
    }

    /**
     * Holds the URL, text and action from a launch or open-URL bundle; all fields are final.
     */
    public static class FailureInfo {
        private final String identifier;
        private final String payload;
        private final String action;

        public FailureInfo(String identifier, String payload, String action) {
            this.identifier = identifier;
            this.payload = payload;
            this.action = action;
        }

        public String getIdentifier() {
            return this.identifier;
        }

        public String getPayload() {
            return this.payload;
        }

        public String getAction() {
            return this.action;
        }
    }

    public static class SessionRequest {
        private final String url;
        private final String alias;

        public SessionRequest(String url, String alias) {
            this.url = url;
            this.alias = alias;
        }

        public String getUrl() {
            return this.url;
        }

        public String getAlias() {
            return this.alias;
        }

        /**
         * Static forms of the getters; a null request throws NullPointerException.
         */
        public static String getUrlOf(SessionRequest sessionRequest) {
            return sessionRequest.getUrl();
        }

        public static String getAliasOf(SessionRequest sessionRequest) {
            return sessionRequest.getAlias();
        }
    }


    /**
     * Returns the value that was set, or false if a ChannelException is thrown.
     */
    public static boolean setRunning(ChannelSession session, boolean running) {
        try {
            session.running = running;
        } catch (ChannelException e) {
            running = false;
        }
        return running;
    }

    /**
     * These static methods let the anonymous callback reach private methods and swallow any
     * ChannelException.
     */
    public static void finishWith(ChannelSession session, int result) {
        try {
            session.complete(result);
        } catch (ChannelException e) {
        }
    }

    /**
     * Selects which CacheManager calls transmit and onTransferResult make.
     */
    public static final int MODE_RECEIVE = 1;
    public static final int MODE_SEND = 2;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ACTIVE = 1;

    public static void processBundle(ChannelSession session, Bundle bundle) {
        try {
            session.handleRequest(bundle);
        } catch (ChannelException e) {
        }
    }

}
