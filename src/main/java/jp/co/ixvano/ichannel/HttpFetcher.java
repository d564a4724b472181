/*
 * Runs one prepared HTTP request and reports its outcome to an HttpCallback. prepareGet or
 * preparePost stores the URL, the options and a request object; executeAndDeliver then calls
 * execute, which drives executeRequest through up to five rounds of 401 token retries and
 * redirects, inflates a gzip body, and passes either the response to callback.onResponse or an
 * ErrorCode to callback.onRequestError. The callback is consulted at each stage: certificate
 * check, settings, request preparation, redirect approval and token refresh. cancel may be called
 * from another thread; it shares the cancelled flag, guarded by this, and the live connection with
 * executeRequest.
 */
package jp.co.ixvano.ichannel;

import android.webkit.URLUtil;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.cordova.App;

public class HttpFetcher {

	/**
	 * Filled once at class load from App.substring("", 437); it stays null if that call throws
	 * ChannelRuntimeException2.
	 */
	private static final String decodedText;
	
	static {
		String text = null;
		try {
			text = new String(App.substring("", 437));
		} catch (ChannelRuntimeException2 e) {
		}
		decodedText = text;
	}

	
	/** リクエストURL */
	private URL url;
	/** 通知先Handler */
	private HttpCallback callback;
	/** コネクション設定値 */
	private ChannelMessage settings;
	/** HTTPコネクション */
	private HttpURLConnection connection;
	/**キャンセル要求*/
	private boolean cancelled;
	/**メソッドに対応するHttpRequest子クラス*/
	private HttpRequest request;
	/**リクエスト設定情報*/
	private RequestContext context;
	/**認証トークン構築クラス*/
	private AuthHeaderBuilder tokenProvider;

	
	/** 
	 * コネクション処理クラス。
	 * @param parent 親ハンドラ
	 * @throws IllegalArgumentException {@link HttpCallback}がnullの場合。
	 */
	public HttpFetcher(HttpCallback parent) {
		url = null;
		callback = null;
		settings = new ChannelMessage();
		connection = null;
		cancelled = false;
		request = null;
		context = new RequestContext();
		tokenProvider = null;
		
		// A null parent is rejected here; every later step calls into callback without checking it
		// for null.
		if (parent == null) {
			throw new IllegalArgumentException(StringDecoder.insert(-92,""));
		}
		callback = parent;
		// Hands the callback a reference to this fetcher before any request is prepared.
		callback.setListener(this);
		
	}
	
	/**
	 * Decides whether execute should follow the Location header. It needs a non-empty Location,
	 * approval from callback.shouldRedirect for the status and target, and a target starting with
	 * one of two prefixes from App.substring. The status itself is not checked here, so the
	 * callback decides which codes redirect; because of the && order, the callback is asked only
	 * when a Location exists.
	 */
	private final boolean shouldFollowRedirect(HttpResponse response) throws MalformedURLException {
		boolean follow = false;
		if (response != null) {
			String location = response.getHeader(HttpConstants.HeaderNames.LOCATION);
			if (location != null && !location.isEmpty() && callback.shouldRedirect(this, response.getStatus(), location)
				&& (location.startsWith(App.substring("", 4)) || location.startsWith(App.substring("", -3)))) {
				follow = true;
			}
		}
		return follow;
	}
	
	/**
	 * Copies the request's headers onto the connection before it connects. Each non-null entry
	 * contributes only its first item, under its name; addRequestProperty appends, so two entries
	 * with one name both go out. A ChannelRuntimeException2 stops the copying silently and keeps
	 * the headers already added.
	 */
	private final void applyHeaders(HttpRequest request) {
		try {
			NamedStringList[] fields = request.getHeaders();
			if (fields != null) {
				for (NamedStringList field : fields) {
					if (field != null) {
						connection.addRequestProperty(field.getName(), field.getItem(0));
					}
				}
			}
		} catch (ChannelRuntimeException2 e) {
		}
	}
	
	/**
	 * Performs one HTTP exchange and returns the filled HttpResponse, leaving redirects to
	 * execute. Any exception, including a cancellation detected after the read, disconnects the
	 * connection and is rethrown.
	 */
	private final HttpResponse executeRequest(HttpRequest request) throws Exception {
		if (request == null) {
			throw new IllegalArgumentException(StringDecoder.insert(5,""));
		}
		
		DataOutputStream out = null;
		BufferedInputStream in = null;
		HttpResponse response = null;
		// Checked under the monitor shared with setCancelled. Once the flag is true, nothing in
		// this class clears it, so every later call on this fetcher throws
		// ChannelInterruptException here.
		synchronized (this) {
			if (cancelled) {
				throw new ChannelInterruptException(App.substring("", 149));
			}
			cancelled = false;
		}
		// Both system properties are process-wide and are set on every request. The second takes
		// KEY_D from settings before configureSettings runs, so a KEY_D change made there applies
		// from the next request.
		System.setProperty(StringDecoder.insert(-86,""), StringDecoder.insert(53,""));
		System.setProperty(App.substring("", 3), settings.getString(ChannelMessage.KEY_D, ""));
		try {
			connection = (HttpURLConnection) request.getUrl().openConnection();
			connection.setRequestMethod(request.getRequestMethod());
			// Only HTTPS connections are passed to callback.checkConnection, and always before any
			// connect.
			if (connection instanceof HttpsURLConnection) {
				callback.checkConnection((HttpsURLConnection) connection);
			}
			// configureSettings may change settings before the timeouts are read. KEY_B and KEY_C
			// default to 60000 ms, so an absent value gives 60-second connect and read timeouts.
			callback.configureSettings(settings);
			connection.setConnectTimeout(settings.getInt(ChannelMessage.KEY_B, 60000));
			connection.setReadTimeout(settings.getInt(ChannelMessage.KEY_C, 60000));
			// Redirects are handled by execute through shouldFollowRedirect, so the connection
			// must not follow them itself.
			connection.setInstanceFollowRedirects(false);
			String custom = settings.getString(ChannelMessage.KEY_A, "");
			// A non-empty KEY_A value is added as CUSTOM_HEADER on the request object itself, so
			// it is added on every call for that request, including retries and redirects.
			if(!custom.isEmpty()) {
				request.addHeader(HttpConstants.HeaderNames.CUSTOM_HEADER, custom);
			}
			
			try {
				// onRequestPrepared runs before applyHeaders, so headers it adds to the request
				// reach the connection.
				callback.onRequestPrepared(this, request, context);
				applyHeaders(request);
				// Any method other than SECONDARY just connects. SECONDARY requests must be
				// ImageUpload instances, as the cast requires; with null data they connect with no
				// body, otherwise output is enabled before connect and the bytes are written after
				// it.
				if (!request.getRequestMethod().equals(HttpConstants.RequestMethod.SECONDARY)) {
					new OcspSslConnector(connection).connect();
				} else {
					ImageUpload upload = (ImageUpload) request;
					byte[] data = upload.getData();
					if (data == null) {
						new OcspSslConnector(connection).connect();
					} else {
						connection.setDoOutput(true);
						new OcspSslConnector(connection).connect();
						out = new DataOutputStream(connection.getOutputStream());
						out.write(data);
					}

				}
			} catch (SocketTimeoutException e) {
				// A socket timeout while connecting or sending becomes WriteFailedException, which
				// executeAndDeliver maps to ErrorCode.writeFailed. A timeout while reading the
				// response stays a SocketTimeoutException and maps to ErrorCode.timeout.
				throw new WriteFailedException();	// リクエスト投稿時にSocketTimeout
			} finally {
				if (out != null)
					out.close();
			}
			boolean completed = false;
			try {
				response = new HttpResponse();
				response.setSession(request);
				response.setStatus(connection.getResponseCode());
				// The response message is stored via setEncoding and the Content-Encoding via
				// setReason; executeAndDeliver reads getReason when checking for gzip.
				response.setEncoding(connection.getResponseMessage());
				response.setHeaders(connection.getHeaderFields());
				response.setContentLength(connection.getContentLength());
				response.setReason(connection.getContentEncoding());
				String contentType = connection.getContentType();
				response.setContentType(ContentTypeParser.findFirstValue(contentType));
				response.setLocation(ContentTypeParser.firstToken(contentType));
				// Statuses of 400 and above read the error stream, since
				// HttpURLConnection.getInputStream throws for those codes.
				if (response.getStatus() >= 400) {
					in = new BufferedInputStream(connection.getErrorStream());
				} else {
					in = new BufferedInputStream(connection.getInputStream());
				}
				response.readBody(in);
				completed = true;
			} finally {
				if (in != null)
					in.close();
				// Only statuses 400 through 509 disconnect here; other statuses are not
				// disconnected when the read succeeds.
				if (connection != null && response != null && response.getStatus() >= 400 && response.getStatus() <= 509) {
					connection.disconnect();
				}
				// A cancel arriving during the exchange is caught here. Because this throw comes
				// from a finally block, it replaces any exception already in flight, so a read
				// broken by cancel's disconnect reports ChannelInterruptException. completed
				// selects which message is used.
				synchronized (this) {
					if (cancelled) {
						// 正常終了時と例外発生時で異なるメッセージを使う
						throw new ChannelInterruptException(completed ? StringDecoder.insert(-76,"") : App.substring("", -68));
					}
				}
			}
		} catch (Exception e) {
			// Disconnects on every failure path before rethrowing, including the cancellation
			// thrown above.
			if (connection != null) {
				connection.disconnect();
			}
			throw e;
		}
		return response;
	}
	
/**
 * After a 401, asks the callback for an authorization header and adds it to the request; it
 * returns true only when a header was added. Unless BuildFlags.level is MODE_TWO, non-HTTPS URLs
 * are refused before the callback is asked. processToken receives the current provider and the 401
 * response, and its result replaces the field, so a null return also drops the provider for later
 * requests.
 */
private final boolean retryWithToken(HttpRequest request, HttpResponse response) {
	boolean result = false;
	try {
		if (BuildFlags.level != BuildFlags.MODE_TWO) {
			if (!URLUtil.isHttpsUrl(request.getUrl().toString())) {
				return result;
			}
		}
		tokenProvider = callback.processToken(tokenProvider, response);
		if (tokenProvider != null) {
			String header = tokenProvider.buildHeader();
			if (header != null) {
				request.addHeader(HttpConstants.HeaderNames.AUTHORIZATION, header);
				result = true;
			}
		}
	} catch (ChannelRuntimeException2 e) {
	}
	return result;
}

	/**
	 * レスポンス処理をHttpCallbackに通知する。
	 * @param reply
	 */
public void deliverResponse(HttpResponse reply) {
		try {
			// A ChannelRuntimeException2 from callback.onResponse is swallowed here.
			callback.onResponse(this, reply);
		} catch (ChannelRuntimeException2 e) {
		}
	}
	/**
	 * Returns the URL given to prepareGet or preparePost; redirects followed by execute change
	 * only the request's URL, not this field.
	 */
	public URL getUrl() {
		return url;
	}
	/**
	 * Stores the URL and options and makes a fresh DefaultRequest the pending request; this must
	 * run before executeAndDeliver, which sends that request.
	 */
	public void prepareGet(URL url, RequestContext options) {
		try {
			this.url = url;
			this.context = options;
			DefaultRequest newRequest = createGetRequest();
			newRequest.setUrl(url);
			request = newRequest;
		} catch (ChannelRuntimeException2 e) {
		}
	}
	public void setTokenProvider(AuthHeaderBuilder provider) {
		try {
			this.tokenProvider = provider;
		} catch (ChannelRuntimeException2 e) {
		}
	}
	public ImageUpload newPostRequest() {
		ImageUpload upload = null;
		try {
			upload = new ImageUpload();
		} catch (ChannelRuntimeException2 e) {
		}
		return upload;
	}
	/**
	 * Codes that executeAndDeliver passes to callback.onRequestError; success (0) is never sent
	 * and only selects deliverResponse.
	 */
	public static final class ErrorCode {
		public static final int success = 0;
		public static final int writeFailed = 1;
		public static final int timeout = 2;
		public static final int unknownError = 3;
		public static final int cancelled = 4;
	}
/**
 * Executes the pending request, then reports either the response through deliverResponse or a
 * nonzero ErrorCode through notifyError. A null from execute (a swallowed
 * ChannelRuntimeException2) and any exception not listed map to unknownError. A gzip
 * Content-Encoding, compared without regard to case, makes the body be read again through
 * GZIPInputStream over the stored body stream, so the callback gets the inflated body. A 401 that
 * got no token is delivered as an ordinary response.
 */
public void executeAndDeliver() {
	HttpResponse reply = null;
	int errorCode = ErrorCode.success;
	try {
		reply = execute(request);
		if (reply != null) {
			String contentEncoding = reply.getReason();
			if (contentEncoding != null && contentEncoding.equalsIgnoreCase(HttpConstants.ContentEncodings.GZIP)) {
				reply.readBody(new GZIPInputStream(reply.getBodyStream()));
			}
		} else {
			errorCode = ErrorCode.unknownError;
		}
	} catch (ChannelInterruptException e) {
		errorCode = ErrorCode.cancelled;
	} catch (WriteFailedException e) {
		errorCode = ErrorCode.writeFailed;
	} catch (SocketTimeoutException e) {
		errorCode = ErrorCode.timeout;
	} catch (Exception e) {
		errorCode = ErrorCode.unknownError;
	}
	if (errorCode != ErrorCode.success) {
		notifyError(this, errorCode);
	} else {
		deliverResponse(reply);
	}
}
	
/**
 * Sets the flag before disconnecting, so that when the disconnect breaks a blocking read in
 * another thread, executeRequest's finally block already sees cancelled and reports
 * ChannelInterruptException.
 */
public void cancel() {
	setCancelled();
	if (connection != null) {
		connection.disconnect();
	}
}
	
	public DefaultRequest createGetRequest() {
		DefaultRequest get = null;
		try {
			get = new DefaultRequest();
		} catch (ChannelRuntimeException2 e) {
		}
		return get;
	}
	public ChannelMessage getSettings() {
		return settings;
	}
	
	/**
	 * Runs up to five rounds. Each round makes one request; a 401 gets at most one retry in the
	 * same round when retryWithToken adds a header, and otherwise the 401 response is returned. A
	 * redirect approved by shouldFollowRedirect updates the request URL and starts the next round;
	 * any other response ends the loop. Example: a 302, then a 401 retried to a 200, takes two
	 * rounds; five approved redirects in a row return the fifth redirect response. A
	 * ChannelRuntimeException2 makes the result null.
	 */
	public HttpResponse execute(HttpRequest request) throws Exception {
		HttpResponse response = null;
		try {
			for (int i = 0; i < 5; i++) {
				response = executeRequest(request);
				if (response.getStatus() == 401) {
					if (!retryWithToken(request, response)) {
						break;
					}
					response = executeRequest(request);
				}
				if (shouldFollowRedirect(response)) {
					String url = response.getHeader(HttpConstants.HeaderNames.LOCATION);
					request.setUrl(url);
					continue;
				}
				break;
			}
		} catch (ChannelRuntimeException2 e) {
			response = null;
		}
		return response;
	}
	public RequestContext getOptions() {
		return context;
	}
	/**
	 * Like prepareGet, but the pending request is an ImageUpload holding data and contentType;
	 * executeRequest writes those bytes only for requests whose method is SECONDARY.
	 */
	public void preparePost(URL url, byte[] data, String contentType, RequestContext options) {
		try {
			this.url = url;
			this.context = options;
			ImageUpload upload = newPostRequest();
			upload.setData(data,contentType);
			upload.setUrl(url);
			request = upload;
		} catch (ChannelRuntimeException2 e) {
		}
	}
	/**
	 * Sets the flag under the same lock executeRequest checks it with; it does not disconnect,
	 * which cancel does.
	 */
	public void setCancelled() {
		synchronized (this) {
			cancelled = true;
		}
	}
	
	/**
	 * Returns null when no URL has been prepared.
	 */
	public String getUrlString() {
		String str1 = null;
		try {
			if (url != null) {
				str1 = url.toString();
			}
		} catch (ChannelRuntimeException2 e) {
		}
		return str1;
	}
	public void setOptions(RequestContext options) {
		try {
			this.context = options;
		} catch (ChannelRuntimeException2 e) {
		}
	}
	public void notifyError(HttpFetcher fetcher, int errorCode) {
		try {
			callback.onRequestError(fetcher, errorCode);
		} catch (ChannelRuntimeException2 e) {
		}
	}
}
