/*
 * Is a broadcast receiver base that routes intents by action to hook methods, which do nothing
 * here until a subclass overrides them. The static block builds the action and extra names once,
 * and every action name starts with actionPrefix. onReceive compares the intent's action with each
 * action constant, reads the extras that action uses, and calls the hook with the application
 * context. Actions that match none of the constants are ignored.
 */
package jp.co.ixvano.ichannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.cordova.App;

public abstract class ActionNames extends BroadcastReceiver {

	private static String keyPrefix;
	/**
	 * Prepended to every ACTION_ name, so all five actions share one prefix.
	 */
	private static String actionPrefix;

	public static String ACTION_SESSION_START;
	public static String ACTION_SESSION_END;
	public static String ACTION_SESSION_UPDATE;
	public static String ACTION_DATA_RECEIVED;
	public static String ACTION_ERROR;

	public static String EXTRA_MESSAGE;
	public static String EXTRA_CODE;
	public static String EXTRA_COUNT;
	public static String EXTRA_STATUS;
	public static String EXTRA_PAYLOAD;
	public static String EXTRA_SOURCE;
	
	static {
		try {
			keyPrefix = new String(App.substring("", 6));
			actionPrefix = new String(App.substring("", -7));
			ACTION_SESSION_START = new String(actionPrefix + App.substring("", -7));
			ACTION_SESSION_END = new String(actionPrefix + App.substring("", 91));
			ACTION_SESSION_UPDATE = new String(actionPrefix + StringDecoder.insert(627, ""));
			ACTION_DATA_RECEIVED = new String(actionPrefix + App.substring("", 196));
			ACTION_ERROR = new String(actionPrefix + StringDecoder.insert(3, ""));
			EXTRA_MESSAGE = new String(App.substring("", 2257));
			EXTRA_CODE = new String(StringDecoder.insert(3, ""));
			EXTRA_COUNT = new String(App.substring("", 69));
			EXTRA_STATUS = new String(StringDecoder.insert(-8, ""));
			EXTRA_PAYLOAD = new String(StringDecoder.insert(11, ""));
			EXTRA_SOURCE = new String(App.substring("", 5));
		} catch (ProtocolException6 e) {
		}
	}

	/**
	 * Default hooks are empty, so a subclass overrides only the events it needs.
	 */
	public void onDataReceived(Context ctx, int status, String contentType, String data) {
	}

	public void onSessionEnd(Context ctx, String reason) {
	}

	public void onSessionStart(Context ctx, String cityCode, int bssType) {
	}

	public void onError(Context ctx, String errorCode) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each check calls equals on the constant, not on the action, so an intent with no action
		// simply matches nothing.
		final String action = intent.getAction();
		if (ACTION_SESSION_START.equals(action)) {
			try {
				// EXTRA_MESSAGE is shared by session start, end, update and error. The int
				// argument comes from EXTRA_CODE for session start but from EXTRA_COUNT for
				// session update.
				final String cityCode = intent.getExtras().getString(EXTRA_MESSAGE);
				final int bssType = intent.getExtras().getInt(EXTRA_CODE);
				onSessionStart(context.getApplicationContext(), cityCode, bssType);
			} catch (Exception e) {
				// Any exception, including the NullPointerException thrown when the intent has no
				// extras bundle, still fires the hook, with null and 0 in place of the extras.
				onSessionStart(context.getApplicationContext(), null, 0);
			}
		} else if (ACTION_SESSION_END.equals(action)) {
			try {
				final String reason = intent.getExtras().getString(EXTRA_MESSAGE);
				onSessionEnd(context.getApplicationContext(), reason);
			} catch (Exception e) {
				onSessionEnd(context.getApplicationContext(), null);
			}
		} else if (ACTION_SESSION_UPDATE.equals(action)) {
			try {
				final String cityCode = intent.getExtras().getString(EXTRA_MESSAGE);
				final int bssType = intent.getExtras().getInt(EXTRA_COUNT);
				onSessionUpdate(context.getApplicationContext(), cityCode, bssType);
			} catch (Exception e) {
				onSessionUpdate(context.getApplicationContext(), null, 0);
			}
		} else if (ACTION_DATA_RECEIVED.equals(action)) {
			try {
				// The status defaults to 0 when the extra is absent, because getInt returns 0 for
				// a missing key.
				final int status = intent.getExtras().getInt(EXTRA_STATUS);
				final String contentType = intent.getExtras().getString(EXTRA_PAYLOAD);
				final String data = intent.getExtras().getString(EXTRA_SOURCE);
				onDataReceived(context.getApplicationContext(), status, contentType, data);
			} catch (Exception e) {
				onDataReceived(context.getApplicationContext(), 0, null, null);
			}
		} else if (ACTION_ERROR.equals(action)) {
			try {
				final String errorCode = intent.getExtras().getString(EXTRA_MESSAGE);
				onError(context.getApplicationContext(), errorCode);
			} catch (Exception e) {
				onError(context.getApplicationContext(), null);
			}
		}
	}

	public void onSessionUpdate(Context ctx, String cityCode, int bssType) {
	}

}
