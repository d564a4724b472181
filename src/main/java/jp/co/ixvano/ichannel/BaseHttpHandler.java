/*
 * Runs a queued HTTP request described by a RequestBuilder and turns the reply into an ErrorInfo
 * result. submitRequest wraps the builder in a RequestRunner and posts it on a main-looper
 * MessageQueueHandler that all instances share. The runner's onStart stores the builder in a
 * RequestContext under requestAttrKey and calls putWithOptions or postWithOptions. onResponse
 * parses a 200 body into a key/value map, hands it to ChannelMessageProcessor through processBody,
 * and maps failures to error codes; any other status becomes a ServerErrorResult. Every outcome,
 * including one from deliverResult, goes to the onResult hook and then posts completion of
 * pendingRunner, whose onComplete calls shutdown2(true).
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.App;

public class BaseHttpHandler extends HttpRequestManager {

    private static final String cacheKey;
    /**
     * The key under which RequestRunner stores the RequestBuilder in the RequestContext and under
     * which findSession reads it back; both sides must use this same value.
     */
    private static final String requestAttrKey;
    /**
     * Static, so every instance posts on one handler bound to the main looper; initMainHandler
     * creates it lazily.
     */
    private static MessageQueueHandler mainHandler;
    /**
     * Holds the runner from the most recent submitRequest; each completion path posts completion
     * for whichever runner this field holds at that moment.
     */
    private RequestRunner pendingRunner;

    static {
        // If decoding either key throws ResourceException2, class initialization fails with an
        // Error, because the final fields must be assigned before the class can be used.
        try {
            cacheKey = new String(StringDecoder.insert(1769, ""));

            requestAttrKey = new String(App.substring("",
                    99));

        } catch (ResourceException2 exc) {
            throw new Error();
        }
    }

    public BaseHttpHandler(Context context) {
        super(context);

        initMainHandler(context);
    }

    public static String getRequestAttrKey() {
        return requestAttrKey;
    }

    /**
     * Synchronized on the class, so concurrent constructors create the handler only once; later
     * calls keep the first handler even when they pass another context.
     */
    public static synchronized void initMainHandler(Context context) {
        if (mainHandler == null) {
            mainHandler = new MessageQueueHandler(context.getMainLooper());
        }
    }

    @Override
    public void onRequestPrepared(HttpFetcher fetcher, HttpRequest request, RequestContext options) {
        try {
            // After the superclass prepares the request, two fixed headers are added; their names
            // and values come from App.substring lookups.
            super.onRequestPrepared(fetcher, request, options);
            request.addHeader(App.substring("", 6), App.substring("",
                    6));

            request.addHeader(App.substring("", 91), App.substring("", 4));

        } catch (ResourceException2 exc) {
        }
    }

    /**
     * Returns null for a null context, or when no builder was stored under requestAttrKey.
     */
    public RequestBuilder findSession(RequestContext options) {
        RequestBuilder req = null;

        try {
            if (options == null)
                req = null;
            else
                req = (RequestBuilder) options.get(requestAttrKey);

        } catch (ResourceException2 exc) {
        }

        return req;
    }

    @Override
    public void onResponse(HttpFetcher fetcher, HttpResponse response) {
        super.onResponse(fetcher, response);

        ErrorInfo result = null;

        int statusCode = response.getStatus();

        if (statusCode == HttpURLConnection.HTTP_OK) {
            HashMap<String, String> data = null;

            try {
                data = new HashMap<String, String>();
                String body = BodyReader.readText(response);

                if ((body != null) && (body.length() > 0)) {
                    // The normalized body is split into entries, and only entries containing the
                    // key/value separator are kept. Each kept entry is stored as first part to
                    // second part, so a later duplicate key overwrites an earlier one.
                    String[] entries = ChannelMessageProcessor.normalizeEncoding(body).split("", -1);

                    for ( String entry : entries) {
                        if (entry.indexOf("") != -1) {
                            String[] item = entry.split("", -1);
                            data.put(item[0], item[1]);
                        }
                    }

                    // processBody runs only for a non-empty body, so an empty 200 reply still
                    // counts as success.
                    processBody(fetcher.getOptions(), data);
                }

                result = new ErrorInfo(ErrorInfo.RESULT_SUCCESS);

            } catch (ChannelMessageProcessor.ParseFailure exc) {
                // NetworkFailure maps to ERROR_700. Any other ParseFailure maps to ERROR_302,
                // including the plain ParseFailure that processBody throws when no builder is
                // found.
                if (exc instanceof ChannelMessageProcessor.NetworkFailure)
                    result = new ErrorInfo(ErrorInfo.ErrorGroupSevenHundred.ERROR_700);
                else
                    result = new ErrorInfo(ErrorInfo.ErrorGroupThreeHundred.ERROR_302);

            } catch (Exception exc) {
                result = new ErrorInfo(ErrorInfo.ErrorGroupThreeHundred.ERROR_302);
            }

            // On a failure, data may already hold the entries parsed before it, so onResult
            // receives the map on both success and error.
            onResult(fetcher.getOptions(), result, data);
            mainHandler.postComplete(pendingRunner);
        } else {
            // Any status other than 200 yields a result built from that status with no data; for
            // example, 404 gives ServerErrorResult(404).
            result = new ServerErrorResult(statusCode);
            onResult(fetcher.getOptions(), result, null);
            mainHandler.postComplete(pendingRunner);
        }
    }

    /**
     * An empty hook for subclasses, called from onResponse or deliverResult before completion is
     * posted.
     */
    public void onResult(RequestContext options, ErrorInfo result, HashMap<String, String> data) {
    }

    @Override
    public void deliverResult(HttpFetcher fetcher, ErrorInfo result) {
        try {
            // A result delivered this way has no parsed body, so onResult gets null data;
            // completion is then posted just as in onResponse.
            super.deliverResult(fetcher, result);

            onResult(fetcher.getOptions(), result, null);
            mainHandler.postComplete(pendingRunner);

        } catch (ResourceException2 exc) {
        }
    }

    /**
     * Requires the RequestContext to carry a builder under requestAttrKey; the builder's request
     * type tells ChannelMessageProcessor how to handle the map.
     */
    public void processBody(RequestContext options, Map<String, String> data) throws ChannelMessageProcessor.ParseFailure {
        try {
            RequestBuilder reqParams = findSession(options);

            if (reqParams == null)
                throw new ChannelMessageProcessor.ParseFailure();

            ChannelMessageProcessor handler = new ChannelMessageProcessor(getContext(),
                    reqParams.getRequestType());
            handler.process(data);

        } catch (ResourceException2 exc) {
        }
    }

    /**
     * A null builder throws IllegalArgumentException to the caller. Otherwise the new runner
     * replaces pendingRunner before it is posted.
     */
    public void submitRequest(RequestBuilder reqParams) {
        try {
            if (reqParams == null)
                throw new IllegalArgumentException();

            pendingRunner = new RequestRunner(reqParams);
            mainHandler.postTask(pendingRunner);

        } catch (ResourceException2 exc) {
        }
    }

    /**
     * A queued unit of work: onStart issues the request and onComplete shuts the outer handler
     * down.
     */
    private class RequestRunner implements MessageQueueHandler.QueuedTask {

        private RequestBuilder request;

        public RequestRunner(RequestBuilder request) {
            this.request = request;
        }

        @Override
        public void onStart(MessageQueueHandler handler) {
            try {
                RequestContext options = new RequestContext();

                // The builder is stored here so that findSession can recover it when the response
                // arrives.
                options.put(BaseHttpHandler.getRequestAttrKey(), this.request);

                HttpRequestManager.RequestOptions opts = new HttpRequestManager.RequestOptions();
                opts.setCheckConnectivity(false);

                // TYPE_PROFILE requests go through putWithOptions and every other type through
                // postWithOptions; both calls pass the builder's id and params.
                if (this.request.getRequestType() == RequestBuilder.TYPE_PROFILE)
                    BaseHttpHandler.this.putWithOptions(this.request.getRequestId(), this.
                            request.getParams(), options, opts);
                else
                    BaseHttpHandler.this.postWithOptions(this.request.getRequestId(), this.
                            request.getParams(), options, opts);

            } catch (ResourceException2 exc) {
            }
        }

        @Override
        public void onComplete(MessageQueueHandler handler) {
            try {
                // Runs when completion is posted for this runner and shuts down the outer handler
                // with argument true.
                BaseHttpHandler.this.shutdown2(true);

            } catch (ResourceException2 exc) {
            }
        }
    }

}
