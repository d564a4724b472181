package jp.co.ixvano.ichannel;

import android.content.Context;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.cordova.App;

public class HttpResponseHandler extends AbstractHttpHandler {
	public static final int MSG_START = (1);
	public static final int MSG_DATA = (2);
	public static final int MSG_STATUS_ERROR = (3);
	public static final int MSG_EXCEPTION = (7);
	public static final int MSG_FINISH = (8);
	public static final int MSG_CANCEL = (9);
	private String url = null;
	private String contentType = null;

	private ResultListener listener = null;	
	public HttpResponseHandler(Context context) {
		super(context);
	}
	public static abstract interface ResultListener {
		public abstract void onResult(int result,Object data,int errCode,int id);
	}
	public void setListener(ResultListener listener) {
		try {
			this.listener = listener;
		} catch (InternalRuntimeException e) {
		}
	}

	@Override
	public void finalize() throws Throwable{
		try {
			super.finalize();
			handler.quitThread();
			handler = null;
		} catch (InternalRuntimeException e) {
		}
	}

	@Override
	public boolean shouldRedirect(HttpFetcher http, int status, String location) {
		boolean result = false;
		if (location != null && (300 <= status && status < 400)) {
			result = true;
		}
		return result;
	}
	
	@Override
	public void deliverResult(HttpFetcher http, ErrorInfo error) {
		Message msg = new Message();
		msg.what = MSG_STATUS_ERROR;
		msg.arg1 = error.getCode();
		if (handler != null) handler.sendMessage(msg);
	}
	
	@Override
	public void onResponse(HttpFetcher http, HttpResponse response) {
		this.contentType = response.getLocation();
		this.url = http.getUrlString();
		String charset = ChannelUtils.Encodings.NAME_C;
		try {
			charset = response.getContentType();
			if (charset == null) {
				charset = ChannelUtils.Encodings.NAME_C;
			}
		}
		catch (ParseException e) {
			charset = ChannelUtils.Encodings.NAME_C;
		}
		if (checkResponseStatus(response) == false) {
			return;
		}
		final String charsetName = charset;

		// the body is read off the calling thread and the result is posted to the handler
		new Thread() {
			public void run() {
				byte buf[] = null;
				String content = null;
				if (ContentTypes.ActionTypes.GET.equalsIgnoreCase(getContentType(HttpResponseHandler.this))) {
					try {
						buf = BodyReader.readBodyBytes(response);
					} catch (OutOfMemoryError e) {
						Message msg = new Message();
						msg.what = MSG_EXCEPTION;
						msg.arg1 = -204;
						if (handler != null) handler.sendMessage(msg);
						return;
					} catch (IllegalStateException e) {
					} catch (BodyReader.BodyReadException e) {
						Message msg = new Message();
						msg.what = MSG_EXCEPTION;
						msg.arg1 = -204;
						if (handler != null) handler.sendMessage(msg);
						return;
					} catch (IOException e) {
					}
				}
				else if (ContentTypes.ActionTypes.POST.equalsIgnoreCase(getContentType(HttpResponseHandler.this))
						||ContentTypes.ActionTypes.PUT.equalsIgnoreCase(getContentType(HttpResponseHandler.this))) {
					try {
						content = BodyReader.readText(response);
					} catch (OutOfMemoryError e) {
						Message msg = new Message();
						msg.what = MSG_EXCEPTION;
						msg.arg1 = -204;
						if (handler != null) handler.sendMessage(msg);
						return;
					} catch (BodyReader.BodyReadException e) {
						Message msg = new Message();
						msg.what = MSG_EXCEPTION;
						msg.arg1 = -204;
						if (handler != null) handler.sendMessage(msg);
						return;
					} catch (IOException e) {

					}
				}
				Message msg;
				if (buf == null && content == null) {
					msg = new Message();
					msg.what = MSG_EXCEPTION;
					msg.arg1 = -302;
					if (handler != null) handler.sendMessage(msg);
					return;
				}
				msg = new Message();
				msg.what = MSG_DATA;
				Bundle data = new Bundle();
				data.putString(KEY_URL, url);
				data.putByteArray(KEY_DATA, buf);
				data.putString(KEY_CONTENT_TYPE, getContentType(HttpResponseHandler.this));

				data.putString(KEY_CHARSET, charsetName);
				data.putString(KEY_TEXT, content);
				
				HttpResponseHandler.setUrl(HttpResponseHandler.this, null);
				HttpResponseHandler.setContentType(HttpResponseHandler.this, null);
				
				msg.setData(data);

				if (handler != null) handler.sendMessage(msg);
				shutdown2(true);
			}
		}.start();
	}
	public void ensureHandler() {
		if (handler == null) {
			HandlerThread thread = new HandlerThread("");
			thread.start();
			handler = new BackgroundHandler(this, thread);
		}
	}

	private final void notifyListener(int result,Object data,int errCode,int id) {
		if (listener != null) {
			listener.onResult(result, data, errCode, id);
		}
	}
	protected static class BackgroundHandler extends Handler {
		private HandlerThread thread = null;
		private WeakReference<HttpResponseHandler> ownerRef = null;
		@Override
		public void handleMessage(Message msg) {
			try {
				final HttpResponseHandler owner = this.ownerRef.get();
				if (owner == null) return;
				
				switch(msg.what) {
				case MSG_DATA:
					HttpResponseHandler.notifyOwner(owner, MSG_DATA, msg.getData(), 0, 0);
					break;
				case MSG_STATUS_ERROR:
					HttpResponseHandler.notifyOwner(owner, MSG_STATUS_ERROR, msg.obj, msg.arg1, msg.arg2);
					owner.shutdown2(true);
					break;
				case MSG_EXCEPTION:
					HttpResponseHandler.notifyOwner(owner, MSG_EXCEPTION, msg.obj, msg.arg1, msg.arg2);
					owner.shutdown2(true);
					break;
				case MSG_FINISH:
					HttpResponseHandler.notifyOwner(owner, MSG_FINISH, null, 0, 0);
					break;
				}
			} catch (InternalRuntimeException e) {
			}
		}
		public BackgroundHandler(HttpResponseHandler owner, HandlerThread thread) {
			super(thread.getLooper());
			this.ownerRef = new WeakReference<HttpResponseHandler>(owner);
			this.thread = thread;
		}
		public void quitThread() {
			try {
				thread.quit();
				thread = null;
			} catch (InternalRuntimeException e) {
			}
		}
	}
	
	public BackgroundHandler handler;
	/** Returns true if the body can be read; posts a status error unless the response is a redirect with a location header or a 401. */
	private final boolean checkResponseStatus(HttpResponse response) {
		int status = response.getStatus();
		int errCode = -302;
		boolean proceed = true;
		if (200 <= status && status < 300) {
			switch(status) {
			case 200:
			case 255:
			case 251:
				errCode = 0;
				break;
			}
		} else if (300 <= status && status < 400) {
			NamedStringList[] headers = response.getHeaders();
			boolean hasLocation = false;
			for (NamedStringList header : headers) {
				if (header.getName().compareToIgnoreCase(App.substring("Hjef|`ee", 4)) == 0) {
					hasLocation = true;
				}
			}
			if (hasLocation) return false;
			errCode = -303;
		} else if (400 <= status && status < 500) {
			switch(status) {
			case 401:
				return false;
			}
		}
		if (errCode != 0) {
			Message msg = new Message();
			msg.what = MSG_STATUS_ERROR;
			msg.arg1 = errCode;
			msg.obj = status;
			if (handler != null) handler.sendMessage(msg);
			proceed = false;
		}
		return proceed;
	}
	
	public static final String KEY_URL;
	public static final String KEY_DATA;
	public static final String KEY_CONTENT_TYPE;
	public static final String KEY_CHARSET;
	public static final String KEY_TEXT;
	private static final String RESERVED_TEXT;

	static {
		String reservedText = null;
		String keyUrl = null;
		String keyData = null;
		String keyContentType = null;
		String keyCharset = null;
		String keyText = null;
		try {
			reservedText = new String(App.substring("XQ{Wzz{}znShinM%07&71\u0012&;\"\t'%( ;", 49));
			keyUrl = new String(App.substring("FDUBW\\XG", 4));
			keyData = new String(TextCodec.insert(741, "\u0001\u0007\u0013\t"));
			keyContentType = new String(App.substring("ILKB\\PZN", 4));
			keyCharset = new String(App.substring("FJFICAGM", 3));
			keyText = new String(TextCodec.insert(52, "GADH\\XNZ"));
		} catch (InternalRuntimeException e) {
		}
		RESERVED_TEXT = reservedText;
		KEY_URL = keyUrl;
		KEY_DATA = keyData;
		KEY_CONTENT_TYPE = keyContentType;
		KEY_CHARSET = keyCharset;
		KEY_TEXT = keyText;
	}

	public static String setContentType(HttpResponseHandler owner, String contentType) {
		try {
			owner.contentType = contentType;
		} catch (InternalRuntimeException e) {
			contentType = null;
		}
		return contentType;
	}
	public static String setUrl(HttpResponseHandler owner, String url) {
		try {
			owner.url = url;
		} catch (InternalRuntimeException e) {
			url = null;
		}
		return url;
	}public static String getUrl(HttpResponseHandler owner) {
		return owner.url;
	}
	public static String getContentType(HttpResponseHandler owner) {
		return owner.contentType;
	}
	public static void notifyOwner(HttpResponseHandler owner, int result,
			Object data, int errCode, int id) {
		try {
			owner.notifyListener(result, data, errCode, id);
		} catch (InternalRuntimeException e) {
		}

	}
}
