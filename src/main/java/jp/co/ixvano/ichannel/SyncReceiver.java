/*
 * Broadcast receiver that reacts to two intent actions, each matched against a resolved string. On
 * a connectivity broadcast it reads the attached NetworkInfo and starts a sync when the effective
 * network type is mobile. On a package broadcast whose data names this app's own package, it
 * clears the stored preferences and cache and resets ChannelRequest. startSync holds a wake lock
 * from the start of the channel request until a listener callback releases it.
 */
package jp.co.ixvano.ichannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class SyncReceiver extends BroadcastReceiver {

	static {
		String tag = null;
		try {
			tag = new String(StringDecoder.insert(5, ""));
		} catch(SyncException e_) {
			// 取得できない場合はnullのまま
		}
		// The field stays null when resolving the tag throws, and it is then passed to
		// WakeLockHolder as is.
		wakeTag = tag;
	}

	private static final String wakeTag;

	public static void startSync(final Context context) {
		if (context != null) {
			// ChannelRequest is reset before each new channel is created.
			ChannelRequest.reset();
			final WakeLockHolder wakeLock = new WakeLockHolder(context, wakeTag);
			// The lock has no timeout, so it is released only by the onMessage or onCode callbacks
			// below.
			wakeLock.acquireIndefinitely();
			ChannelRequest.createChannel(context, new StatusListener() {

				@Override
				public void onMessage(String message, String name) {
					try {
						wakeLock.release();
					} catch(SyncException e_) {
					}

				}

				@Override
				public void onCode(int errorCode) {
					// A 401 shows the authentication notification and a 403 shows the password
					// notification. Other codes just release the lock.
					if (errorCode == ErrorInfo.ErrorGroupFourHundred.ERROR_401) {
						NotificationHelper.getInstance(context).showWifiAuthNotification();
					} else if (errorCode == ErrorInfo.ErrorGroupFourHundred.ERROR_403) {
						NotificationHelper.getInstance(context).showWifiPasswordNotification();
					}
					wakeLock.release();
				}

			}).dispatchStoredValue();
		}

	}

	private final void syncIfWifi(Context context, NetworkInfo network) {
		try {
			if (network != null && network.isConnected()) {
				int connectedNetworkType;
				// When USE_DEVICE_INFO is set, the real network type is ignored: developer mode
				// maps to Wi-Fi, which starts no sync, and any other mode maps to mobile, which
				// does.
				if(BuildFlags.USE_DEVICE_INFO){
					if(DeviceInfo.isDeveloperMode()) {
						connectedNetworkType = ConnectivityManager.TYPE_WIFI;
					} else {
						connectedNetworkType = ConnectivityManager.TYPE_MOBILE;
					}
				} else {
					connectedNetworkType = network.getType();
				}
				// A sync starts only when the resolved type is TYPE_MOBILE.
				if (connectedNetworkType == ConnectivityManager.TYPE_MOBILE) {
					startSync(context);
				}
			}
		} catch(SyncException e_) {
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (StringDecoder.insert(35, "").equals(action)) {
			NetworkInfo networkInfo = intent.getParcelableExtra(StringDecoder.insert(-65, ""));
			syncIfWifi(context, networkInfo);
		}
		if (StringDecoder.insert(6, "").equals(action)) {
			Uri uri = intent.getData();
			if (uri != null) {
				String dataPackageName = uri.getSchemeSpecificPart();
				String packageName = context.getPackageName();
				if (dataPackageName != null && packageName != null) {
					// The clearing runs only when the broadcast concerns this app's own package.
					if (dataPackageName.equals(packageName)) {
						PrefsEditor prefs = new PrefsEditor(context);
						prefs.clear();
						prefs.commit();
						CacheFacade.clearCache(context);
						ChannelRequest.reset();
					}
				}
			}
		}
	}

}
