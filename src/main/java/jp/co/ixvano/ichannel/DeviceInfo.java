/*
 * Holds device state for the whole process: a developer-mode flag and two tokens cached in static
 * fields. PreferenceStore is a preferences wrapper named "device_info" that persists the tokens
 * and a flag. getPrimaryToken and getSecondaryToken only read the static cache, so they return
 * null until loadTokens has run with a context. The other helpers are gated by BuildFlags: a
 * storage limit check with cleanup, a developer-mode toggle that starts a sync when switched off,
 * a reflective WebView call, and a launcher for DebugServerUrlActivity.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.cordova.App;

public final class DeviceInfo {

	/**
	 * Kept in memory only, so every new process starts with it off.
	 */
	private static boolean developerMode = false;
	private static String primaryToken;
	private static String secondaryToken;

	public static class PreferenceStore extends PrefsBase {
		private static String flagKey;
		private static String primaryKey;
		private static String primaryDefault;
		private static String secondaryKey;
		private static String secondaryDefault;

		static {
			try {
				flagKey = new String(App.substring("", 55));
				primaryKey = new String(StringDecoder.insert(5, ""));
				primaryDefault = new String(App.substring("", -60));
				secondaryKey = new String(StringDecoder.insert(5, ""));
				secondaryDefault = new String(StringDecoder.insert(4, ""));
			} catch (SettingsException e) {
			}
		}
		
		public PreferenceStore(Context ctx) {
			super(ctx);
		}

		@Override
		public String getPrefsName() {
			return "device_info";
		}
		
		/**
		 * Reads both keys with a null default, so a key that was never stored counts as missing
		 * instead of being hidden by the fallbacks the getters use.
		 */
		public boolean hasTokens() {
			try {
				String primaryToken = getString(primaryKey, null);
				String secondaryToken = getString(secondaryKey, null);

				return (primaryToken != null) && (secondaryToken != null);
			} catch (SettingsException e) {
				return false;
			}
		}

		public boolean getFlag() {
			try {
				return getBoolean(flagKey, false);
			} catch (SettingsException e) {
				return false;
			}
		}

		/**
		 * Falls back to secondaryDefault when nothing is stored, and returns null only on
		 * SettingsException.
		 */
		public String getSecondaryToken() {
			try {
				return getString(DeviceInfo.PreferenceStore.secondaryKey, DeviceInfo.PreferenceStore.secondaryDefault);
			} catch (SettingsException e) {
				return null;
			}
		}

		public String getPrimaryToken() {
			try {
				return getString(DeviceInfo.PreferenceStore.primaryKey, DeviceInfo.PreferenceStore.primaryDefault);
			} catch (SettingsException e) {
				return null;
			}
		}

		/**
		 * The setters and clear methods swallow SettingsException, so a failed write leaves no
		 * trace.
		 */
		public void setPrimaryToken(String token) {
			try {
				putString(primaryKey, token);
			} catch (SettingsException e) {
			}
		}

		public void setSecondaryToken(String token) {
			try {
				putString(secondaryKey, token);
			} catch (SettingsException e) {
			}
		}

		public void clearPrimaryToken() {
			try {
				remove(primaryKey);
			} catch (SettingsException e) {
			}
		}

		public void clearSecondaryToken() {
			try {
				remove(secondaryKey);
			} catch (SettingsException e) {
			}
		}

	}

	/**
	 * In staging builds this is true only while FileUtils.getPathSize of the storage root is below
	 * 10485760 (10 × 1024 × 1024). Other builds always report space.
	 */
	public static boolean hasStorageSpace(Context ctx) {
		try {
			if (BuildFlags.stagingEnabled) {
				return (FileUtils.getPathSize(ChannelConstants2.STORAGE_ROOT_PATH) < 10485760L);
			}
			return true;
		} catch (SettingsException e) {
			return false;
		}
	}

	public static boolean isDeveloperMode() {
		return DeviceInfo.developerMode;
	}

	/**
	 * Only at level MODE_TWO does configuration depend on stored tokens, and there a null context
	 * gives false. Every other level reports configured.
	 */
	public static boolean isConfigured(Context context) {
		try {
			if (BuildFlags.level == BuildFlags.MODE_TWO) {
				if (context != null) {
					PreferenceStore s = new PreferenceStore(context);
					
					return s.hasTokens();
				} else {
					return false;
				}
			}
			
			return true;
		} catch (SettingsException e) {
			return false;
		}
	}

	public static String getSecondaryToken() {
		return DeviceInfo.secondaryToken;
	}

	/**
	 * When the limit is reached, the whole storage root is deleted and a long toast is shown.
	 */
	public static void checkStorage(Context ctx) {
		try {
			if (BuildFlags.stagingEnabled && !hasStorageSpace(ctx)) {

				FileUtils.deleteRecursively(ChannelConstants2.STORAGE_ROOT_PATH);
				Toast.makeText(ctx, new String(App.substring("", -66)), Toast.LENGTH_LONG).show();
			}
		} catch (SettingsException e) {
		}
	}

	/**
	 * Does nothing unless verbose builds are enabled and ctx is non-null. Turning the mode on only
	 * shows a toast. Turning it off also posts SyncReceiver.startSync to the main looper.
	 */
	public static void toggleDeveloperMode(Context ctx) {
		if (BuildFlags.verboseEnabled) {

			if (ctx == null) {
				return;
			}

			if (!isDeveloperMode()) {
				DeviceInfo.developerMode = true;
				Toast.makeText(ctx, App.substring("", 88), Toast.LENGTH_SHORT).show();
			} else {
				DeviceInfo.developerMode = false;
				Toast.makeText(ctx, App.substring("", 5), Toast.LENGTH_SHORT).show();
				Handler threadHandler = new Handler(ctx.getMainLooper());
				threadHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							SyncReceiver.startSync(ctx);
						} catch (SettingsException e) {
						}
					}
				});
			}

		}
	}

	public static void enableWebViewOption() {
		try {
			// Looks up a static WebView method that takes one boolean and invokes it with a null
			// receiver. Any reflection failure is ignored, so the call has no effect where the
			// method is absent.
			Method method = WebView.class.getMethod(StringDecoder.insert(2107, ""), boolean.class);
			method.invoke(null, true);
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	public static void openMainActivity(Context ctx) {
		if (ctx != null) {
			Intent launchIntent = new Intent();
			launchIntent.setAction(App.substring("", 6));
			launchIntent.setClass(ctx, DebugServerUrlActivity.class);
			// With CLEAR_TOP, an existing instance of the activity in the task is brought forward
			// and the activities above it are closed. A null ctx launches nothing.
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ctx.startActivity(launchIntent);
		}
		return;
	}

	/**
	 * Copies the stored tokens, or the store's defaults, into the static cache. A null context
	 * leaves the cache as it was.
	 */
	public static void loadTokens(Context context) {
		if (context != null) {
			PreferenceStore s = new PreferenceStore(context);
			primaryToken = s.getPrimaryToken();
			secondaryToken = s.getSecondaryToken();			
		}
	}

	public static String getPrimaryToken() {
		return DeviceInfo.primaryToken;
	}

}
