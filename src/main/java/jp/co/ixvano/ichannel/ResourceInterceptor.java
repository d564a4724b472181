/*
 * Intercepts WebView resource requests and answers each one with a WebResourceResponse whose body
 * is filled through a pipe by background work. interceptRequest builds the pipe and a
 * RequestContext holding the pipe's writing end, then hands the rewritten URL to one of two lazily
 * created RequestLoader instances. A loader may answer from StateStore channel data; otherwise it
 * fetches over the network. Successful responses pass through handleResponse, which updates
 * StateStore and the viewer's progress and request code, and a ResponseDeliveryThread then copies
 * the body into the pipe. Failures go to deliverResult, which tries stored data first and
 * otherwise writes a JSON error or an error page into the pipe.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;

import org.apache.cordova.App;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class ResourceInterceptor {
    /**
     * The three keys are built once in the static initializer, and each stays null if building it
     * throws DecodeException.
     */
    private static final String cacheKey;
    /**
     * RequestContext key for the response mode. Mode 1 makes failures come back as JSON, and any
     * other value produces the error page.
     */
    private static final String resultKey;
    /**
     * RequestContext key for the PipedOutputStream that feeds the WebView. Both delivery paths
     * read this stream and close it.
     */
    private static final String streamKey;
    private Context context;
    /**
     * Last URL passed to getWithOptions by either loader. tryLoadFromCache refuses to serve stored
     * data while this URL has a local prefix.
     */
    private String currentUrl = null;
    /**
     * Created lazily under the lock on this and used for URLs with an allowed suffix. The
     * secondary loader takes every other URL, and both are set back to null when released.
     */
    private RequestLoader primaryLoader;
    private RequestLoader secondaryLoader;
    private IChViewer viewer;

    /**
     * Loader that adds stored-data fallback, response bookkeeping and pipe delivery to
     * AbstractHttpHandler. As an inner class it reads the enclosing interceptor's context, viewer
     * and currentUrl.
     */
    private class RequestLoader extends AbstractHttpHandler {
        public RequestLoader(Context context) {
            super(context);
        }

        /**
         * Wraps tryLoadFromCache so that a DecodeException counts as not loaded. deliverResult
         * calls this from its worker thread.
         */
        public static boolean tryLoadFromCacheSafely(RequestLoader requestLoader, HttpFetcher httpFetcher, ErrorInfo errorResult) {
            boolean loaded = false;
            try {
                loaded = requestLoader.tryLoadFromCache(httpFetcher, errorResult);
            } catch (DecodeException unused) {
            }
            return loaded;
        }

        // Serves the stored channel data when the request failed and no local URL is being shown.
        private final boolean tryLoadFromCache(HttpFetcher httpFetcher, ErrorInfo errorResult) {
            if (ResourceInterceptor.this.currentUrl == null || !hasLocalPrefix(ResourceInterceptor.this.currentUrl)) {
                int code = errorResult.getCode();
                // Only these four error codes fall back to stored data. Any other code, for
                // example a server status error, goes straight to the error output.
                if (code == ErrorInfo.ErrorGroupSmall.ERROR_3 || code == ErrorInfo.ErrorGroupSmall.ERROR_2 || code == ErrorInfo.ErrorGroupSmall.ERROR_5 || code == ErrorInfo.ErrorGroupSmall.ERROR_6) {
                    StateStore instance = StateStore.getInstance(ResourceInterceptor.this.context);
                    byte[] readChannelBytes = instance.readChannelBytes(httpFetcher.getUrlString());
                    if (readChannelBytes != null) {
                        String mimeType = resolveMimeType(httpFetcher.getUrlString());
                        if (mimeType != null) {
                            // The stored bytes re-enter the normal success path through
                            // onResponse, so they are processed and piped like a network response.
                            onResponse(httpFetcher, new CachedResponse(readChannelBytes, mimeType));
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        // Picks the content type from the file extension of the URL path.
        private final String resolveMimeType(String str) {
            String mimeType = null;
            try {
                if (str != null) {
                    String path = Uri.parse(str).getPath();
                    int lastIndexOf = path.lastIndexOf("");
                    int length = path.length();
                    // The found index must be past the first character, and at least one character
                    // must follow it; otherwise the result stays null.
                    if (lastIndexOf > 0 && length > lastIndexOf + 1) {
                        lastIndexOf++;
                        String extension = path.substring(lastIndexOf);
                        // Only image types and HTML are recognised here, and jpg and jpeg both
                        // give JPEG. Any other extension gives null, which stops this loader's
                        // cache paths from serving that URL.
                        if (!HttpConstants.FileExtensions.JPG.equalsIgnoreCase(extension)
                                && !HttpConstants.FileExtensions.JPEG.equalsIgnoreCase(extension)) {
                            if (HttpConstants.FileExtensions.PNG.equalsIgnoreCase(extension)) {
                                mimeType = HttpConstants.ContentTypes.PNG;
                            } else if (HttpConstants.FileExtensions.GIF.equalsIgnoreCase(extension)) {
                                mimeType = HttpConstants.ContentTypes.GIF;
                            } else if (HttpConstants.FileExtensions.BMP.equalsIgnoreCase(extension)) {
                                mimeType = HttpConstants.ContentTypes.BMP;
                            } else if (HttpConstants.FileExtensions.HTML.equalsIgnoreCase(extension)) {
                                mimeType = HttpConstants.ContentTypes.HTML;
                            }
                        } else {
                            mimeType = HttpConstants.ContentTypes.JPEG;
                        }
                    }
                }
            } catch (DecodeException unused) {
            }
            return mimeType;
        }

        /**
         * True for URLs that begin with either local scheme prefix; null gives false.
         */
        private final boolean hasLocalPrefix(String str) {
            boolean result = false;
            if (str != null) {
                try {
                    if (str.startsWith(HttpConstants.LOCAL_HTTP) || str.startsWith(HttpConstants.LOCAL_HTTPS)) {
                        result = true;
                    }
                } catch (DecodeException unused) {
                }
            }
            return result;
        }

        /**
         * Branches on the content type held in the response's location. HTML is parsed and synced
         * into StateStore, a compressed body resets progress, and an image body is stored when
         * progress is non-zero. Whichever branch runs, delivery then continues on a
         * ResponseDeliveryThread.
         */
        private final void handleResponse(HttpFetcher httpFetcher, HttpResponse httpResponse) throws JSONException, IOException, XmlPullParserException, BodyReader.BodyReadException {
            if (httpResponse != null) {
                String location = httpResponse.getLocation();
                if (location != null) {
                    StateStore instance = StateStore.getInstance(getContext());
                    if (HttpConstants.ContentTypes.HTML.equalsIgnoreCase(location)) {
                        ResponseParser2 responseParser = new ResponseParser2(httpResponse, ResourceInterceptor.this.context);
                        // The body is read into the parser's stream. The parsed header then
                        // replaces the response headers, and its first item becomes the new
                        // location that the delivery thread reads as the type.
                        httpResponse.readBody(responseParser.getInputStream());
                        NamedStringList header = responseParser.getResponse();
                        httpResponse.setHeaders(Collections.singletonMap(header.getName(), Arrays.asList(header.toArray())));
                        httpResponse.setLocation(header.getItem(0));
                        int statusCode = responseParser.getDocument().type;
                        int requestCode = responseParser.getDocument().channelId;
                        // Stores the parsed document for this URL. The viewer then receives the
                        // document's type as load progress and its channel id as the request code,
                        // which later image saves are filed under.
                        instance.syncChannelState(httpFetcher.getUrlString(), responseParser.getDocument());
                        ResourceInterceptor.this.viewer.setLoadProgress(statusCode);
                        ResourceInterceptor.this.viewer.setLastRequestCode(requestCode);
                    } else if (HttpConstants.ContentTypes.COMPRESSED.equalsIgnoreCase(location)) {
                        // Zero progress and request code -1 mean no channel is active. This
                        // disables the image-saving branch below until an HTML document sets
                        // progress again.
                        ResourceInterceptor.this.viewer.setLoadProgress(0);
                        ResourceInterceptor.this.viewer.setLastRequestCode(-1);
                    } else if (isMediaType(location) && ResourceInterceptor.this.viewer.getLoadProgress() != 0) {
                        // Reads the whole body into memory in chunks of up to 10240 bytes, then
                        // saves it under the viewer's last request code and this URL.
                        InputStream bodyStream = httpResponse.getBodyStream();
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(bodyStream);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[10240];
                        while (true) {
                            int read = bufferedInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            byteArrayOutputStream.write(buffer, 0, read);
                        }
                        instance.saveChannelBytes(ResourceInterceptor.this.viewer.getLastRequestCode(), httpFetcher.getUrlString(), byteArrayOutputStream.toByteArray());
                    }
                }
            }
            // Runs on a separate thread because writing into the pipe blocks whenever its buffer
            // is full, until the WebView reads.
            new ResponseDeliveryThread(ResourceInterceptor.this.viewer, this, httpFetcher, httpResponse).start();
        }

        // Turns a local URL back into a plain http or https one.
        private final String stripPrefix(String str) {
            // Only the first matching prefix is replaced, and a DecodeException yields null.
            try {
                if (str != null) {
                    if (str.startsWith(HttpConstants.LOCAL_HTTP)) {
                        str = str.replaceFirst(HttpConstants.LOCAL_HTTP, HttpConstants.HTTP);
                    } else if (str.startsWith(HttpConstants.LOCAL_HTTPS)) {
                        str = str.replaceFirst(HttpConstants.LOCAL_HTTPS, HttpConstants.HTTPS);
                    }
                }
            } catch (DecodeException unused) {
                str = null;
            }
            return str;
        }

        /**
         * True only for the GIF, JPEG, PNG or BMP content types, compared case-insensitively; HTML
         * is not included.
         */
        private final boolean isMediaType(String str) {
            return HttpConstants.ContentTypes.GIF.equalsIgnoreCase(str) || HttpConstants.ContentTypes.JPEG.equalsIgnoreCase(str)
                    || HttpConstants.ContentTypes.PNG.equalsIgnoreCase(str) || HttpConstants.ContentTypes.BMP.equalsIgnoreCase(str);
        }

        /**
         * Assembles the error page from fixed text fragments. The error's code and message are
         * inserted only when errorResult is not null; otherwise only the surrounding frame is
         * returned.
         */
        public String buildErrorPage(ErrorInfo errorResult) {
            StringBuilder sb = new StringBuilder();
            sb.append(App.substring("", 4));
            sb.append(StringTable.insert(50, ""));
            if (errorResult != null) {
                sb.append(StringTable.insert(1833, ""));
                sb.append(errorResult.getCode());
                sb.append(App.substring("", 1265));
                sb.append(errorResult.getMessage());
                sb.append(App.substring("", 3));
            }
            sb.append(StringTable.insert(6, ""));
            sb.append(App.substring("", 9));
            return sb.toString();
        }

        @Override
        public void onResponse(HttpFetcher httpFetcher, HttpResponse httpResponse) {
            // Any failure during handling becomes an error result: body read failures and running
            // out of memory give 204, JSON failures give 302, and other exceptions give 202. The
            // specific catches must stay before Exception to be reached, and OutOfMemoryError is
            // not an Exception, so it needs its own catch.
            try {
                handleResponse(httpFetcher, httpResponse);
            } catch (BodyReader.BodyReadException unused) {
                deliverResult(httpFetcher, new ErrorInfo(ErrorInfo.ErrorGroupTwoHundred.ERROR_204));
            } catch (JSONException unused2) {
                deliverResult(httpFetcher, new ErrorInfo(ErrorInfo.ErrorGroupThreeHundred.ERROR_302));
            } catch (Exception unused3) {
                deliverResult(httpFetcher, new ErrorInfo(ErrorInfo.ErrorGroupTwoHundred.ERROR_202));
            } catch (OutOfMemoryError unused4) {
                deliverResult(httpFetcher, new ErrorInfo(ErrorInfo.ErrorGroupTwoHundred.ERROR_204));
            }
        }

        @Override
        public void getWithOptions(String str, RequestContext requestContext, HttpRequestManager.RequestOptions requestOptions) {
            // Recorded before anything else, so that a later failure for this request sees this
            // URL in tryLoadFromCache.
            ResourceInterceptor.updateCurrentUrl(ResourceInterceptor.this, str);
            if (hasLocalPrefix(str)) {
                // A local URL is always fetched from the network after its prefix is turned back
                // into http or https.
                str = stripPrefix(ResourceInterceptor.this.currentUrl);
            } else {
                StateStore instance = StateStore.getInstance(ResourceInterceptor.this.context);
                // Non-HTML URLs always try stored data first. HTML URLs try it only when
                // StateStore reports that the channel is not up to date.
                if (!isHtmlRequest(str) || !instance.isChannelUpToDate(str, -1, null)) {
                    byte[] channelData = instance.readChannelData(str);
                    if (channelData != null) {
                        BaseRequest createRequest = createRequest(HttpRequestManager.METHOD_GET, str, null, requestContext, requestOptions);
                        String mimeType = resolveMimeType(str);
                        if (mimeType != null) {
                            // A request object is still created, so the stored answer flows
                            // through onResponse and the delivery thread just like a fetched one.
                            onResponse(createRequest, new CachedResponse(channelData, mimeType));
                            return;
                        }
                    }
                }
            }
            // Reached for local URLs, when there is no stored data, or when the stored data's type
            // cannot be resolved.
            super.getWithOptions(str, requestContext, requestOptions);
        }

        @Override
        public void deliverResult(final HttpFetcher httpFetcher, final ErrorInfo errorResult) {
            try {
                // The base handling runs first. The fallback or error output then runs on a new
                // thread, so the caller does not wait on pipe writes.
                super.deliverResult(httpFetcher, errorResult);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // When stored data is served, that path writes and closes the pipe itself,
                        // so nothing more is written here.
                        if (!RequestLoader.tryLoadFromCacheSafely(RequestLoader.this, httpFetcher, errorResult)) {
                            RequestContext requestContext = httpFetcher.getOptions();
                            ByteArrayInputStream inputStream = null;
                            OutputStream outputStream = (OutputStream) requestContext.get(ResourceInterceptor.getStreamKey());
                            try {
                                Integer result = (Integer) requestContext.get(ResourceInterceptor.getResultKey());
                                // interceptRequest sets mode 1 for the alternate and local
                                // schemes. Any other value, including a missing one, produces the
                                // error page.
                                if (result != null && result.intValue() == 1) {
                                    // The page asked for a JSON error instead of an error page.
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put(App.substring("", 5), errorResult.getCode());
                                        object.put(StringTable.insert(-101, ""), errorResult.getMessage());
                                        inputStream = new ByteArrayInputStream(object.toString()
                                                .getBytes(Charset.defaultCharset()));
                                    } catch (JSONException unused) {
                                    }
                                } else {
                                    // For URLs without an allowed suffix, the viewer is also told
                                    // of the failure, marked offline, and has its progress and
                                    // request code reset.
                                    if (!AbstractHttpHandler.hasAllowedSuffix(httpFetcher.getUrlString())) {
                                        ResourceInterceptor.this.viewer.reportResult(errorResult);
                                        ResourceInterceptor.this.viewer.sendNetworkState(false);
                                        ResourceInterceptor.this.viewer.setLoadProgress(0);
                                        ResourceInterceptor.this.viewer.setLastRequestCode(-1);
                                    }
                                    inputStream = new ByteArrayInputStream(RequestLoader.this.buildErrorPage(errorResult)
                                            .getBytes(Charset.defaultCharset()));
                                }
                                BodyReader.copyStream(inputStream, outputStream);
                            } catch (BodyReader.BodyReadException unused) {
                            } catch (IOException unused) {
                            } finally {
                                // Closing the output end lets the WebView's reading end reach end
                                // of stream, whether or not the copy succeeded.
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException unused) {
                                    }
                                }
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException unused) {
                                    }
                                }
                            }
                        }
                    }
                }).start();
            } catch (DecodeException unused) {
            }
        }

        /**
         * True only when the URL's extension resolves to the HTML content type.
         */
        private final boolean isHtmlRequest(String str) {
            boolean result = false;
            if (str != null) {
                try {
                    String mimeType = resolveMimeType(str);
                    if (mimeType != null && mimeType.equalsIgnoreCase(HttpConstants.ContentTypes.HTML)) {
                        result = true;
                    }
                } catch (DecodeException unused) {
                }
            }
            return result;
        }
    }

    /**
     * Writes a response into the request's pipe on its own thread, after setting the WebView
     * response's MIME type. Redirects, non-200 statuses and stream-opening failures are routed
     * back to the loader's deliverResult.
     */
    private static class ResponseDeliveryThread extends Thread {
        private IChViewer viewer;
        private RequestLoader loader;
        private HttpFetcher fetcher;
        private HttpResponse response;

        public ResponseDeliveryThread(IChViewer iChViewer, RequestLoader requestLoader, HttpFetcher httpFetcher, HttpResponse httpResponse) {
            this.viewer = iChViewer;
            this.loader = requestLoader;
            this.fetcher = httpFetcher;
            this.response = httpResponse;
        }

        @Override
        public void run() {
            RequestContext requestContext = fetcher.getOptions();
            WebResourceResponse webResourceResponse = (WebResourceResponse) requestContext.get(App.substring("", 95));
            if (webResourceResponse != null) {
                String mimeType = response.getLocation();
                // Falls back to the default content type when the response has none.
                webResourceResponse.setMimeType(mimeType == null ? HttpConstants.ContentTypes.DEFAULT : mimeType);
            }
            int status = response.getStatus();
            // A 302 whose Location starts with the redirect prefix becomes a new page load over
            // plain http. The request is then closed out through deliverResult with code 1.
            if (status == 302) {
                String location = response.getHeader(HttpConstants.HeaderNames.LOCATION);
                if (location != null && location.startsWith(HttpConstants.REDIRECT_PREFIX)) {
                    String url = location.replaceFirst(HttpConstants.REDIRECT_PREFIX, HttpConstants.HTTP);
                    viewer.startPageLoad(url);
                    loader.deliverResult(fetcher, new ErrorInfo(1));
                    return;
                }
            }
            // Any other non-200 status, including a 302 without that prefix, becomes a
            // ServerErrorResult carrying the status.
            if (status != 200) {
                loader.deliverResult(fetcher, new ServerErrorResult(status));
            } else {
                InputStream bodyStream;
                try {
                    bodyStream = BodyReader.openStream(response);
                } catch (BodyReader.BodyReadException unused) {
                    loader.deliverResult(fetcher, new ErrorInfo(ErrorInfo.ErrorGroupTwoHundred.ERROR_204));
                    return;
                } catch (Exception unused) {
                    loader.deliverResult(fetcher, new ErrorInfo(ErrorInfo.ErrorGroupSmall.ERROR_1));
                    return;
                }
                OutputStream outputStream = (OutputStream) requestContext.get(ResourceInterceptor.getStreamKey());
                try {
                    // Only a compressed body goes through prepareStream. Its flag is true only in
                    // non-debug builds when the viewer has a user agent; for example, a debug
                    // build always passes false.
                    BodyReader.copyStream(HttpConstants.ContentTypes.COMPRESSED.equalsIgnoreCase(response.getLocation())
                            ? BodyReader.prepareStream(bodyStream, !BuildFlags.debugEnabled && viewer.getUserAgent() != null) : bodyStream,
                            outputStream);
                } catch (Exception e) {
                    // A StreamAbortException ends the copy silently. Other failures report -202
                    // and an offline state to the viewer.
                    if (!(e instanceof BodyReader.StreamAbortException)) {
                        viewer.sendErrorCode(-202, null);
                        viewer.sendNetworkState(false);
                    }
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException unused) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Synthetic status-200 response built from stored bytes. HTML bytes are labelled with the
     * plain text type, while other types keep the type they were given.
     */
    private static class CachedResponse extends HttpResponse {
        public CachedResponse(byte[] body, String mimeType) {
            setStatus(200);
            if (mimeType.equals(HttpConstants.ContentTypes.HTML)) {
                setLocation(HttpConstants.ContentTypes.PLAIN);
            } else {
                setLocation(mimeType);
            }
            setBody(body);
        }
    }

    /**
     * Accessors that let the loader and the delivery thread share the pipe key and the mode key.
     */
    public static String getStreamKey() {
        return streamKey;
    }

    public static String getResultKey() {
        return resultKey;
    }

    /**
     * Static accessors for the interceptor's private state.
     */
    public static Context contextOf(ResourceInterceptor interceptor) {
        return interceptor.context;
    }

    public static String currentUrlOf(ResourceInterceptor interceptor) {
        return interceptor.currentUrl;
    }

    public static IChViewer viewerOf(ResourceInterceptor interceptor) {
        return interceptor.viewer;
    }

    /**
     * Sets the interceptor's currentUrl and returns the value assigned, or null when a
     * DecodeException is caught.
     */
    public static String updateCurrentUrl(ResourceInterceptor interceptor, String currentUrl) {
        try {
            interceptor.currentUrl = currentUrl;
        } catch (DecodeException unused) {
            currentUrl = null;
        }
        return currentUrl;
    }

    static {
        // The keys are built once when the class loads; if building them fails, they stay null.
        String cache = null;
        String stream = null;
        String result = null;
        try {
            cache = new String(App.substring("", 63));
            stream = new String(App.substring("", 209));
            result = new String(StringTable.insert(-33, ""));
        } catch (DecodeException unused) {
        }
        cacheKey = cache;
        streamKey = stream;
        resultKey = result;
    }

    /**
     * A null viewer is rejected. The viewer's application context is kept as the context.
     */
    public ResourceInterceptor(IChViewer iChViewer) {
        if (iChViewer != null) {
            this.context = iChViewer.getApplicationContext();
            this.viewer = iChViewer;
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Returns at once with a response that wraps the pipe's reading end. The body is written later
     * by loader threads, so the WebView reads data as it arrives.
     */
    public WebResourceResponse interceptRequest(String str) {
        WebResourceResponse webResourceResponse = null;
        try {
            PipedOutputStream pipedOutputStream = new PipedOutputStream();
            // The pipe buffer is 10240 bytes, and a writer blocks while it is full. An IOException
            // while building the pipe leaves the result null.
            PipedInputStream pipedInputStream = new PipedInputStream(pipedOutputStream, 10240);
            String resolveMimeType = resolveMimeType(str);
            // The outer resolver picks the type, with a fixed fallback when the extension is
            // unknown. ResponseDeliveryThread may later replace it with the type from the
            // response.
            webResourceResponse = resolveMimeType != null ? new WebResourceResponse(resolveMimeType, null, pipedInputStream) : new WebResourceResponse(App.substring("", 97), null, pipedInputStream);
            RequestContext requestContext = new RequestContext();
            requestContext.put(streamKey, pipedOutputStream);
            requestContext.put(StringTable.insert(5, ""), webResourceResponse);
            // Alternate schemes are rewritten to http or https and, like local URLs, ask for JSON
            // errors (mode 1). Every other URL gets mode 2, the error page.
            if (str.startsWith(HttpConstants.ALT_HTTP)) {
                str = str.replaceFirst(HttpConstants.ALT_HTTP, HttpConstants.HTTP);
                requestContext.put(resultKey, 1);
            } else if (str.startsWith(HttpConstants.ALT_HTTPS)) {
                str = str.replaceFirst(HttpConstants.ALT_HTTPS, HttpConstants.HTTPS);
                requestContext.put(resultKey, 1);
            } else if (str.startsWith(HttpConstants.LOCAL_HTTP) || str.startsWith(HttpConstants.LOCAL_HTTPS)) {
                requestContext.put(resultKey, 1);
            } else {
                requestContext.put(resultKey, 2);
            }
            RequestLoader requestLoader;
            // Allowed-suffix URLs share the primary loader, and all other URLs share the secondary
            // loader. Each is created on first use under the lock, so concurrent calls get the
            // same instance.
            if (AbstractHttpHandler.hasAllowedSuffix(str)) {
                synchronized (this) {
                    if (this.primaryLoader == null) {
                        this.primaryLoader = new RequestLoader(this.context);
                    }
                    requestLoader = this.primaryLoader;
                }
            } else {
                synchronized (this) {
                    if (this.secondaryLoader == null) {
                        this.secondaryLoader = new RequestLoader(this.context);
                    }
                    requestLoader = this.secondaryLoader;
                }
            }
            HttpRequestManager.RequestOptions requestOptions = new HttpRequestManager.RequestOptions();
            // When the viewer's current URL matches, both the custom client and the connectivity
            // check are switched off for this request.
            if (this.viewer.isCurrentUrlMatched()) {
                requestOptions.setUseCustomClient(false);
                requestOptions.setCheckConnectivity(false);
            }
            requestLoader.getWithOptions(str, requestContext, requestOptions);
        } catch (IOException unused) {
        }
        return webResourceResponse;
    }

    /**
     * Shuts the loader down and clears it under the same lock used to create it, so the next
     * request builds a new loader.
     */
    public void releasePrimaryLoader(boolean awaitTermination) {
        synchronized (this) {
            if (this.primaryLoader != null) {
                this.primaryLoader.shutdown2(awaitTermination);
                this.primaryLoader = null;
            }
        }
    }

    public void releaseSecondaryLoader(boolean awaitTermination) {
        synchronized (this) {
            if (this.secondaryLoader != null) {
                this.secondaryLoader.shutdown2(awaitTermination);
                this.secondaryLoader = null;
            }
        }
    }

    /**
     * Releases both loaders without waiting for them to terminate, the secondary one first.
     */
    public void releaseAll() {
        try {
            releaseSecondaryLoader(false);
            releasePrimaryLoader(false);
        } catch (DecodeException unused) {
        }
    }

    // Picks the content type from the file extension of the URL path.
    private final String resolveMimeType(String str) {
        // Covers more types than the loader's resolver: CSS, JavaScript, JSON, plain text and XML,
        // plus gz or gzip files mapped to the compressed type. Unknown extensions give null.
        String mimeType = null;
        try {
            if (str != null) {
                String path = Uri.parse(str).getPath();
                int lastIndexOf = path.lastIndexOf("");
                int length = path.length();
                if (lastIndexOf > 0 && length > lastIndexOf + 1) {
                    lastIndexOf++;
                    String extension = path.substring(lastIndexOf);
                    if (!HttpConstants.FileExtensions.JPG.equalsIgnoreCase(extension)
                            && !HttpConstants.FileExtensions.JPEG.equalsIgnoreCase(extension)) {
                        if (HttpConstants.FileExtensions.PNG.equalsIgnoreCase(extension)) {
                            mimeType = HttpConstants.ContentTypes.PNG;
                        } else if (HttpConstants.FileExtensions.GIF.equalsIgnoreCase(extension)) {
                            mimeType = HttpConstants.ContentTypes.GIF;
                        } else if (HttpConstants.FileExtensions.BMP.equalsIgnoreCase(extension)) {
                            mimeType = HttpConstants.ContentTypes.BMP;
                        } else if (HttpConstants.FileExtensions.HTML.equalsIgnoreCase(extension)) {
                            mimeType = HttpConstants.ContentTypes.HTML;
                        } else if (HttpConstants.FileExtensions.CSS.equalsIgnoreCase(extension)) {
                            mimeType = HttpConstants.ContentTypes.CSS;
                        } else if (!HttpConstants.FileExtensions.GZ.equalsIgnoreCase(extension)
                                && !HttpConstants.FileExtensions.GZIP.equalsIgnoreCase(extension)) {
                            if (HttpConstants.FileExtensions.JS.equalsIgnoreCase(extension)) {
                                mimeType = HttpConstants.ContentTypes.JAVASCRIPT;
                            } else if (HttpConstants.FileExtensions.JSON.equalsIgnoreCase(extension)) {
                                mimeType = HttpConstants.ContentTypes.JSON;
                            } else if (HttpConstants.FileExtensions.TXT.equalsIgnoreCase(extension)) {
                                mimeType = HttpConstants.ContentTypes.PLAIN;
                            } else if (HttpConstants.FileExtensions.XML.equalsIgnoreCase(extension)) {
                                mimeType = HttpConstants.ContentTypes.XML;
                            }
                        } else {
                            mimeType = HttpConstants.ContentTypes.COMPRESSED;
                        }
                    } else {
                        mimeType = HttpConstants.ContentTypes.JPEG;
                    }
                }
            }
        } catch (DecodeException unused) {
        }
        return mimeType;
    }
}
