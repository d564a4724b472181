package jp.co.ixvano.ichannel;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.cordova.App;

/**
 * HttpRequestManager is a class that is used to perform http requests.
 */
public class HttpRequestManager extends HttpCallback {

    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private List<HttpFetcher> activeRequests = Collections.synchronizedList(new ArrayList());
    public static final String METHOD_POST = new String(App.substring("", 8));
    public static final String METHOD_GET = new String(App.substring("", 106));
    public static final String METHOD_PUT = new String(StringPool.insert(147, ""));
    private static final String METHOD_OTHER = new String(App.substring("", 3));
    private Context appContext;

    /**
     * constructor requires an application context
     * @param context the context
     */
    public HttpRequestManager (final Context context) {
        super();
        if (context == null) {
            throw new IllegalArgumentException(StringPool.insert(127, ""));
        }
        this.appContext = context.getApplicationContext();
    }

    private final void cancelActiveRequests() {
        ArrayList<HttpFetcher> activeCopy = new ArrayList<HttpFetcher>(activeRequests);
        Iterator<HttpFetcher> iter = activeCopy.iterator();
        while (iter.hasNext()) {
            HttpFetcher task = iter.next();
            task.setCancelled();
        }
    }


    /**
     * this method is used to setup the manager state, using the api key provided by the application context
     */
    @Override
    public final void configureSettings(final ChannelMessage state) {
        ApiKeyProvider keyProvider = (ApiKeyProvider)appContext;
        state.setString(ChannelMessage.KEY_A, keyProvider.getApiKey());
        state.setInt(ChannelMessage.KEY_B, 60000);
        state.setInt(ChannelMessage.KEY_C, 60000);
        state.setInt(ChannelMessage.KEY_D, 5);
    }

    /**
     * this method will perform an http get request
     * @param url the url to get
     */
    public void get(final String url) {
        dispatchRequest(METHOD_GET, url, null, null, null);
    }

    /**
     * this method will perform an http post using urlencoded form data in the body of the request.
     * @param url the url to post to
     * @param body the url encoded form data
     */
    public void postForm(final String url, final Map<String, String> body) {
        dispatchRequest(METHOD_POST, url, body, null, null);
    }

    /**
     * this method will perform a put request with the given data.
     * @param url the url to put to
     * @param data the data for the body, this can be null
     */
    public void put(final String url, final Map<String, String> data) {
        dispatchRequest(METHOD_PUT, url, data, null, null);
    }

    /**
     * this method will execute a get request.  A data object can be supplied that
     * will be provided to the success callback.
     * @param url the url to execute the get against
     * @param requestContext a data object to return with the success callback
     */
    public void getWithCallback(final String url, final RequestContext requestContext) {
        dispatchRequest(METHOD_GET, url, null, requestContext, null);
    }

    /**
     * this method will execute a get request.  Extra options can also be provided.
     * @param url the url to execute the get against
     * @param requestContext a data object to be passed to the success callback
     * @param options extra request options
     */
    public void getWithOptions(final String url, final RequestContext requestContext, final RequestOptions options) {
        dispatchRequest(METHOD_GET, url, null, requestContext, options);
    }

    /**
     * this method will execute a post request using url encoded form data.  A data object can be supplied that
     * will be provided to the success callback.
     * @param url the url to post to
     * @param data the url encoded data to be send as part of the post body
     * @param requestContext a data object to be passed to the success callback
     * @param options extra request options
     */
    public void postWithOptions(final String url, final Map<String, String> data, final RequestContext requestContext, final RequestOptions options) {
        dispatchRequest(METHOD_POST, url, data, requestContext, options);
    }

    /**
     * this method will execute a put request.
     * @param url the url to put to
     * @param data the data to be sent as part of the body
     * @param requestContext a data object to be passed to the success callback
     * @param options extra request options
     */
    public void putWithOptions(final String url, final Map<String, String>data, final RequestContext requestContext, final RequestOptions options) {
        dispatchRequest(METHOD_PUT, url, data, requestContext, options);
    }

    /**
     * this method creates the request and runs it on the executor.
     * @param method the method to perform
     * @param url the url to request
     * @param data any data to send as part of the body
     * @param requestContext the request context
     * @param options request options, defaults are used when null
     */
    private final void dispatchRequest(final String method, final String url, final Map<String, String> data, final RequestContext requestContext, final RequestOptions options) {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    RequestOptions opts = options;
                    if (opts == null) {
                        opts = new RequestOptions();
                    }

                    BaseRequest request = createRequest(method, url, data, requestContext, opts);
                    if (isReleased()) {
                        deliverResult(request, new ErrorInfo(-1));
                        return;
                    }

                    if (request.getUrl() == null) {
                        deliverResult(request, new ErrorInfo(ErrorInfo.ErrorGroupTwoHundred.ERROR_200));
                        return;
                    }
                    boolean checkConnectivity = opts.isCheckConnectivity();
                    int errorCode = ChannelPolicy.checkPreconditions(getContext(), checkConnectivity);
                    if (errorCode != 0) {
                        deliverResult(request, new ErrorInfo(errorCode));
                        return;
                    }
                    activeRequests.add(request);
                    request.executeAndDeliver();
                    activeRequests.remove(request);
                } catch (SystemException e) {
                }
            }
        });
    }

    /**
     * this method is used to create a request.  If the useCustomClient flag
     * is true (which is the default) a session aware or channel request is created, otherwise, a plain request
     * is created.
     * @param method the method to perform
     * @param url the url to request
     * @param data any data to send as part of the body
     * @param requestContext the request context
     * @param options request options
     * @return a new request object
     */
    public BaseRequest createRequest(final String method, final String url, final Map<String, String> data, final RequestContext requestContext, final RequestOptions options) {
        BaseRequest request = null;
        if (options.isUseCustomClient()) {
            if (!SessionUtils.isFlagSet(appContext)) {
                request = new SessionAwareRequest(appContext, this);
            } else {
                ChannelRequestHandler channelReq = new ChannelRequestHandler(appContext, this);
                channelReq.setState(options.getRetryCount());
                request = channelReq;
            }
        } else {
            request = new BaseRequest(appContext, this);
        }

        URL requestUrl = null;
        try {
            requestUrl = new URL(url);
        } catch (MalformedURLException e) {
        }

        if (method.equals(METHOD_POST)) {
            byte[] bytes = null;
            try {
                bytes = ContentTypeParser.encodeParams(data, App.substring("", 3087));
            } catch (UnsupportedEncodingException e) {
            }
            request.preparePost(requestUrl, bytes, HttpConstants.RequestMethod.SECONDARY, requestContext);
        } else if (method.equals(METHOD_GET)) {
            request.prepareGet(requestUrl, requestContext);
        } else if (method.equals(METHOD_PUT)) {
            try {
                request.preparePost(requestUrl, ContentTypeParser.encodeRawParams(data, App.substring("", -5)), HttpConstants.RequestMethod.SECONDARY, requestContext);
            } catch (UnsupportedEncodingException e) {
            }
        }
        return request;
    }

    /**
     * this method is used to shutdown the manager.  All in-flight requests are cancelled and
     * no new requests can be submitted.  If the awaitTermination flag is set to true, the
     * executor is given up to one minute to finish.  Requests that were still pending
     * afterwards are run on the shutdown thread.
     * @param awaitTermination the flag to wait for the executor to finish
     */
    public void shutdown2(final boolean awaitTermination) {

        // this executes the required HttpFetcher#setCancelled() on all in-flight requests, does not affect pending requests
        Thread t = new Thread() {
            @Override
            public void run() {

                //cancel all active requests
                cancelActiveRequests();

                // we shutdown the request pool, no new requests can be submitted
                executor.shutdown();

                // if we are waiting for requests, we wait for up to 1 minute
                if (awaitTermination) {
                    try {
                        executor.awaitTermination(60000, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                    }
                }

                // either the wait time has expired, or we are cancelling; either way, we
                // call shutdown now
                List<Runnable> pending = executor.shutdownNow();

                // release the base handler
                finishBaseShutdown();
                // execute any pending requests
                if (pending != null && !pending.isEmpty()) {
                    Iterator<Runnable> iter = pending.iterator();
                    while (iter.hasNext()) {
                        Runnable task = iter.next();
                        task.run();
                    }
                }
            }
        };
        t.start();
    }

    /**
     * inspect the request before it is executed.  The http request can be
     * augmented here.
     * @param req the channel request
     * @param httpRequest the http request
     * @param requestContext the data object provided
     */
    @Override
    public void onRequestPrepared(final HttpFetcher req, final HttpRequest httpRequest, final RequestContext requestContext) {
        super.onRequestPrepared(req, httpRequest, requestContext);
        // the key header is removed from the request
        httpRequest.removeHeader(HttpConstants.HeaderNames.HEADER_KEY);
    }

    /**
     * this method decides whether a response is treated as a redirect.
     * @param req the request
     * @param code the status code
     * @param location the location header value
     * @return true for a redirect status code (3xx) with a location
     */
    @Override
    public boolean shouldRedirect(final HttpFetcher req, final int code, final String location) {
        return location != null && (code >= 300 && code < 400);
    }

    /**
     * uses a custom SSLContext backed by the platform's default trust managers
     * and host name verifier when the trust all flag is set.
     */
    @Override
    public void checkConnection(final HttpsURLConnection conn) {

        if (BuildFlags.TRUST_ALL_CERTS) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                final TrustManager[] trustManagers = tmf.getTrustManagers();

                SSLContext sc = SSLContext.getInstance(App.substring("", 117));
                sc.init(null, trustManagers, null);
                HostnameVerifier hostVerifier = HttpsURLConnection.getDefaultHostnameVerifier();


                conn.setHostnameVerifier(hostVerifier);
                conn.setSSLSocketFactory(sc.getSocketFactory());
            } catch (NoSuchAlgorithmException e) {
            } catch (KeyStoreException e) {
            } catch (KeyManagementException e) {
            }
        }
    }

    /**
     * releases the base handler.
     */
    private void finishBaseShutdown() {
        super.release();
    }

    /**
     * called when an error occurs executing a request.
     * @param request the request that failed
     * @param errorCode the error code of the failure
     */
    @Override
    public final void onRequestError(final HttpFetcher request, final int errorCode) {
        super.onRequestError(request, errorCode);
        int error = ErrorInfo.ErrorGroupTwoHundred.ERROR_202;
        if (errorCode == HttpFetcher.ErrorCode.writeFailed || errorCode == HttpFetcher.ErrorCode.timeout) {
            error = ErrorInfo.ErrorGroupTwoHundred.ERROR_201;
        }
        deliverResult(request, new ErrorInfo(error));
    }

    /**
     * this method is called to deliver the result of a request.
     * @param request the request
     * @param result the result
     */
    public void deliverResult(final HttpFetcher request, final ErrorInfo result) {

    }

    public final Context getContext() {
        return appContext;
    }

    /**
     * A class to hold options for the HttpRequestManager.
     */
    public static class RequestOptions {

        private boolean useCustomClient = true;
        private boolean checkConnectivity = true;
        private int retryCount = 0;

        /**
         * empty constructor
         */
        public RequestOptions() {
        }

        /**
         * this method is used when the http request is created.  if set to
         * true, a session aware or channel request is used.  If not, a plain
         * request is used.
         * @return true if a custom channel implemented http request should be used
         */
        public boolean isUseCustomClient() {
            return useCustomClient;
        }

        /**
         * set whether or not a custom channel implemented http request should
         * be used.
         * @param useCustomClient set to false to use a plain request
         */
        public void setUseCustomClient(final boolean useCustomClient) {
            this.useCustomClient = useCustomClient;
        }

        /**
         * set whether or not the preconditions of the request are checked
         * before it is done.  When a check fails, its error is returned to the caller.
         * @param check if set to true the check will be performed before the request is done
         */
        public void setCheckConnectivity(final boolean check) {
            this.checkConnectivity = check;
        }

        /**
         * get whether or not the preconditions of the request are checked
         * before it is done.
         * @return true if the check will be performed before the request is done
         */
        public boolean isCheckConnectivity() {
            return checkConnectivity;
        }

        /**
         * set the retry count that is passed to channel requests.
         * @param retryCount the number of times that a request will be retried if failed
         */
        public void setRetryCount(final int retryCount) {
            this.retryCount = retryCount;
        }

        /**
         * get the number of times that a request that fails will be retried.
         * @return the number of times that a request will be retried
         */
        public int getRetryCount() {
            return retryCount;
        }
    }
}
