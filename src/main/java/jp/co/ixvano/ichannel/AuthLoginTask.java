/*
 * Runs an authentication through AuthManager and reports the outcome to a StatusListener, either
 * as a negative code through onCode or as a key and value through onMessage. startDefaultAuth and
 * resumeWithToken both go through startAuth, which passes this object as the callback, so the
 * result arrives in onResult or onStatus. pendingToken links a request to its callback: startAuth
 * sets it, and onResult uses it as the cache key. resumeWithToken first tries a cached entry and
 * authenticates only on a miss.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import jp.co.ixvano.authmodule.AuthManager;

import org.apache.cordova.App;

public class AuthLoginTask extends ServiceBase implements ChannelListener {

	private static String authClientId;
	private static String authServiceTag;
	private static String authSecretKey;

	/** Default key for authentication. */
	public static final int REQUEST_CODE_DEFAULT = 0x21;
	/** Request key for resuming. */
	public static final int REQUEST_CODE_RESUME = 100;

	/** Token of the authentication in progress. */
	private String pendingToken;

	static
	{
		try
		{
			authClientId = new String(StringDecoder.insert(2501, ""));
			authServiceTag = new String(App.substring("",
							3));
			authSecretKey = new String(StringDecoder.insert(18, ""));
		} catch (AuthException e)
		{
		}
	}

	public AuthLoginTask(Context c)
	{
		super(c, null);
	}

	public AuthLoginTask(Context c, StatusListener l)
	{
		super(c, l);
	}

	/**
	 * True only when both strings are non-null and non-empty; e.g. ("a", "") gives false.
	 */
	public static boolean areNonEmpty(String s1, String s2) {
		return s1 != null && s2 != null && s1.length() > 0 && s2.length() > 0;
	}

	/**
	 * Cancels the authentication notification, then maps the code: 405 becomes -402, 1208 becomes
	 * -401, and any other code becomes -400.
	 */
	private final void handleAuthError(int mappedCode) {
		int errorCode = 0;
		try
		{
			Context context = getContext();
			NotificationHelper.getInstance(context).cancelWifiAuthNotification();
			if (mappedCode == 405)
			{
				errorCode = -402;
			}
			else if (mappedCode == 1208)
			{
				errorCode = -401;
			}
			else
			{
				errorCode = -400;
			}
			getListener().onCode(errorCode);
		} catch (AuthException e)
		{
		}
	}

	private final void startAuth(String token, int resultCode)
	{
		try
		{
			Context context = getContext();
			AppSettings lastChannelStore = new AppSettings(context);
			String lastChannel = lastChannelStore.getLastChannel();
			// When the stored last channel matches this setting, the listener gets -400 and no
			// request is sent.
			if (lastChannel.equals(AppConstants.Settings2.Encoded.encodedOne))
			{
				StatusListener listener = getListener();
				listener.onCode(-400);
			}
			else
			{
				// Set before the request because the callback reads it to cache the result.
				pendingToken = token;
				int errorCode = AuthManager.requestAuthentication(context, authServiceTag, authSecretKey, token, resultCode, this);
				// 1101 means the request was accepted and the outcome will arrive through the
				// callbacks; any other return is reported at once through handleAuthError.
				if (errorCode != 1101)
				{
					handleAuthError(errorCode);
				}
			}
		} catch (AuthException e)
		{
		}
	}

	public void startDefaultAuth() {
		try
		{
			startAuth(null, REQUEST_CODE_DEFAULT);
		} catch (AuthException e)
		{
		}
		
	}

	@Override
	public boolean accept(ChannelItem requestItem)
	{
		return true;
	}

	@Override
	public void onResult(TimedEntry result) {

		Context context = getContext();
		NotificationHelper.getInstance(context).cancelWifiAuthNotification();
		PrefsEditor editor = new PrefsEditor(context);
		// Stored preferences are cleared on every result, whether it succeeds or fails.
		editor.clear();
		editor.commit();

		String token = result.getValue();
		String secret = result.getKey();
		// A result with both parts present is cached under the pending token and passed on key
		// first; otherwise the cache is cleared and -401 is reported.
		if (areNonEmpty(token, secret)) {
			CacheFacade.putCached(result, pendingToken);
			getListener().onMessage(secret, token);
		} else {
			CacheFacade.clearCache(context);
			getListener().onCode(-401);
		}

	}

	public void resumeWithToken(String token) {

		try
		{
			// A cache hit for this token answers the listener directly without a new
			// authentication.
			TimedEntry cached = CacheFacade.getCached(token, REQUEST_CODE_RESUME);
			if (cached != null)
			{
				StatusListener listener = getListener();
				String key = cached.getKey();
				String value = cached.getValue();
				listener.onMessage(key, value);
			} else {
				startAuth(token, REQUEST_CODE_RESUME);
			}
		} catch (AuthException e)
		{
		}
	}

	@Override
	public void onStatus(int rawCode, String payload) {

		try
		{
			Context context = getContext();
			PrefsEditor editor = new PrefsEditor(context);
			// A 405 status keeps the payload and cancels the version-up notification; other
			// statuses clear the stored value. Both then go through handleAuthError, so 405
			// reaches the listener as -402.
			if (rawCode == 405) {
				editor.setStoredValue(payload);
				NotificationHelper.getInstance(context).cancelVersionUpNotification();
			} else {
				editor.clear();
			}
			editor.commit();
			handleAuthError(rawCode);
		} catch (AuthException e)
		{
		}

	}
}
