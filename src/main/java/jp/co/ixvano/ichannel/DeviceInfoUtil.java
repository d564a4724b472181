/*
 * Reads telephony, connectivity, SIM and package details from Android system services and returns
 * them as Bundles keyed by the constants in the nested key classes. Each Bundle method returns an
 * empty Bundle for a null context; otherwise it starts from local defaults, overwrites them from
 * the service and writes every key, so a non-null context always yields the full key set.
 * getSimInfoBundle calls isSettingEnabled when no SIM is usable. Key and service-name strings come
 * from App.substring and StringDecoder.insert, and Java computes each nested class's keys on first
 * access to that class.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.apache.cordova.App;

public abstract class DeviceInfoUtil
{
	/**
	 * Groups the Bundle keys by the method that writes them; each nested class holds only static
	 * constants.
	 */
	public abstract static class BundleKeys
	{
		public abstract static class OperatorKeys
		{
			public final static String operatorAvailableKey;
			public final static String mccKey;
			public final static String mncKey;

			static {
				String operatorAvailableKeyDefault = "";
				String mccKeyDefault = "";
				String mncKeyDefault = "";
try {
				operatorAvailableKeyDefault = App.substring("", 100);
				mccKeyDefault = StringDecoder.insert(2145, "");
				mncKeyDefault = App.substring("", 243);
} catch (KeyInitException e) {}
				operatorAvailableKey = new String(operatorAvailableKeyDefault);
				mccKey = new String(mccKeyDefault);
				mncKey = new String(mncKeyDefault);
			}
		}
		
		public abstract static class NetworkKeys
		{
			public final static String networkAvailableKey;
			public final static String networkTypeKey;
			public final static String extraInfoKey;
			public final static String wifiConnectingKey;

			static {
				String networkAvailableKeyDefault = "";
				String networkTypeKeyDefault = "";
				String extraInfoKeyDefault = "";
				String wifiConnectingKeyDefault = "";
try {
				networkAvailableKeyDefault = App.substring("", 3);
				networkTypeKeyDefault = StringDecoder.insert(1593, "");
				extraInfoKeyDefault = StringDecoder.insert(585, "");
				wifiConnectingKeyDefault = StringDecoder.insert(5, "");
} catch (KeyInitException e) {}
				networkAvailableKey = new String(networkAvailableKeyDefault);
				networkTypeKey = new String(networkTypeKeyDefault);
				extraInfoKey = new String(extraInfoKeyDefault);
				wifiConnectingKey = new String(wifiConnectingKeyDefault);
			}
		}

		public abstract static class SimKeys
		{
			public final static String simStateKey;
			public final static String simOperatorKey;
			public final static String subscriberIdKey;
			public final static String deviceIdKey;
			public final static String settingEnabledKey;

			static {
				String simStateKeyDefault = "";
				String simOperatorKeyDefault = "";
				String subscriberIdKeyDefault = "";
				String deviceIdKeyDefault = "";
				String settingEnabledKeyDefault = "";
try {
				simStateKeyDefault = StringDecoder.insert(6, "");
				simOperatorKeyDefault = StringDecoder.insert(-63, "");
				subscriberIdKeyDefault = App.substring("", 1887);
				deviceIdKeyDefault = App.substring("", 6);
				settingEnabledKeyDefault = App.substring("", 63);
} catch (KeyInitException e) {}
				simStateKey = new String(simStateKeyDefault);
				simOperatorKey = new String(simOperatorKeyDefault);
				subscriberIdKey = new String(subscriberIdKeyDefault);
				deviceIdKey = new String(deviceIdKeyDefault);
				settingEnabledKey = new String(settingEnabledKeyDefault);
			}
		}
	}
	/**
	 * Assigned once in the static block at the end of this class.
	 */
	private final static String sharedKey;
	
	/**
	 * Reports whether a network operator is known and, if so, its code split into MCC and MNC;
	 * with no operator both strings are stored as null and the flag as false.
	 */
	public static Bundle getOperatorInfoBundle(Context context)
	{
		// A null context yields a Bundle with no keys, so readers get the Bundle getters' own
		// defaults instead of the values below.
		if (context == null) {
			//return an empty bundle
			return new Bundle();
		}
		
		String mcc = null;
		String mnc = null;
		boolean operatorAvailable = false;
		
		TelephonyManager tm = (TelephonyManager)context.getSystemService(
				StringDecoder.insert(765, ""));
		String networkOperator = tm.getNetworkOperator();
		// The operator string is the three-digit MCC followed by the MNC: "44010" gives mcc "440"
		// and mnc "10", and "310260" gives "310" and "260".
		if (networkOperator != null && !networkOperator.equals("")) {
			operatorAvailable = true;
			mcc = networkOperator.substring(0, 3);
			mnc = networkOperator.substring(3, networkOperator.length());
		}
		
		Bundle bundle = new Bundle();
		bundle.putBoolean(BundleKeys.OperatorKeys.operatorAvailableKey, operatorAvailable);
		bundle.putString(BundleKeys.OperatorKeys.mccKey, mcc);
		bundle.putString(BundleKeys.OperatorKeys.mncKey, mnc);

		return bundle;
	}
	
	/**
	 * Reports the active network's type and extra info; with no active network it reports only
	 * whether enabled Wi-Fi is connecting.
	 */
	public static Bundle getNetworkInfoBundle(Context context)
	{
		if (context == null) {
			//return an empty bundle
			return new Bundle();
		}

		// Stays -1 in the Bundle when there is no active network.
		int networkType = -1;
		String extraInfo = null;
		boolean wifiConnecting = false;
		boolean networkAvailable = false;

		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(App.substring("", 50));
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			networkAvailable = true;
			networkType = networkInfo.getType();
			extraInfo = networkInfo.getExtraInfo();
		} else {
			//no active network: check wifi
			WifiManager wm = (WifiManager)context.getSystemService(App.substring("", 5));
			if (wm != null && wm.isWifiEnabled()) {
				NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				wifiConnecting = wifiInfo.isConnectedOrConnecting();
				// Even while Wi-Fi is connecting, availability is stored as false, since only an
				// active network counts here.
				networkAvailable = false;
			}
		}

		Bundle bundle = new Bundle();
		bundle.putBoolean(BundleKeys.NetworkKeys.networkAvailableKey, networkAvailable);
		bundle.putInt(BundleKeys.NetworkKeys.networkTypeKey, networkType);
		bundle.putString(BundleKeys.NetworkKeys.extraInfoKey, extraInfo);
		bundle.putBoolean(BundleKeys.NetworkKeys.wifiConnectingKey, wifiConnecting);

		return bundle;
	}
	
	/**
	 * Always stores the SIM state; operator, subscriber and device IDs are read only when the SIM
	 * is ready, and the setting flag only when the state is unknown or absent.
	 */
	public static Bundle getSimInfoBundle(Context context)
	{
		if (context == null) {
			//return an empty bundle
			return new Bundle();
		}

		int simState = 0;
		boolean settingEnabled = false;

		String simOperator = null;
		String subscriberId = null;
		String deviceId = null;

		TelephonyManager tm = (TelephonyManager)context.getSystemService(App.substring("", 5));
		simState = tm.getSimState();
		// PIN, PUK, network-locked and any other state reach the default branch, leaving the IDs
		// null and the setting flag false.
		switch (simState) {
		case TelephonyManager.SIM_STATE_UNKNOWN:
		case TelephonyManager.SIM_STATE_ABSENT: // no sim card
			settingEnabled = isSettingEnabled(context);
			break;

		case TelephonyManager.SIM_STATE_READY:
			simOperator = tm.getSimOperator();
			subscriberId = tm.getSubscriberId();
			deviceId = tm.getDeviceId();
			break;

		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
		default:
			break;
		}

		Bundle bundle = new Bundle();
		bundle.putInt(BundleKeys.SimKeys.simStateKey, simState);
		bundle.putString(BundleKeys.SimKeys.simOperatorKey, simOperator);
		bundle.putString(BundleKeys.SimKeys.subscriberIdKey, subscriberId);
		bundle.putString(BundleKeys.SimKeys.deviceIdKey, deviceId);
		bundle.putBoolean(BundleKeys.SimKeys.settingEnabledKey, settingEnabled);

		return bundle;
	}
	
	/**
	 * Returns the versionName of this app's own package, or the initial empty string when the
	 * package manager cannot find it.
	 */
	public static String getAppVersionName(Context context)
	{
		String versionName = "";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Do nothing
		}
		return versionName;
	}
	
	/**
	 * True only when Build.MODEL equals the string from StringDecoder.insert; if that call throws
	 * ChannelInfoException the result is false.
	 */
	public static boolean isSpecificModel()
	{
		boolean value = false;
try {
		value = Build.MODEL.equals(
				StringDecoder.insert(134, ""));
} catch (ChannelInfoException e) {}
		return value;
	}
	
	/**
	 * Reads an integer from Settings.System with 0 as the fallback, so a missing setting counts as
	 * disabled and any nonzero value as enabled.
	 */
	public static boolean isSettingEnabled(Context context)
	{
		boolean value = false;
try {
		// A null context is rejected with IllegalArgumentException before the content resolver is
		// touched.
		if (context == null) {
			throw new IllegalArgumentException();
		}
		value = (Settings.System.getInt(context.getContentResolver(), App.substring("", 49), 0) != 0);
} catch (ChannelInfoException e) {}
		return value;
	}
	
	static {
		// Computes sharedKey once; a ChannelInfoException keeps this literal.
		String sharedKeyDefault = "";
try {
		sharedKeyDefault = StringDecoder.insert(3, "");
} catch (ChannelInfoException e) {}
		sharedKey = new String(sharedKeyDefault);
	}
}
