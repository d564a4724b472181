/*
 * Static checks that decide whether the channel service may run on this device and in this
 * session. checkPreconditions is the main entry point. It runs a fixed sequence of checks and
 * returns the code of the first one that fails, or 0 when all pass: the setting flag,
 * checkServiceStatus (which reads the SIM bundle through adjustDeviceFlags and compares a
 * subscriber value with the one held in SecureStore), wifi, restricted caller, network and
 * operator availability, and default package. getChannelState and getAppEnabledState answer
 * separate questions from the cache database and from PackageManager. The string and APP_
 * constants are static state that the static initializer fills in once.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;

import org.apache.cordova.App;

public abstract class ChannelPolicy {

    private static String PREFS_NAME;
    /**
     * Compared with the SIM operator value in checkServiceStatus. Any other value makes the check
     * return -103.
     */
    private static String EXPECTED_STATUS_VALUE;
    /**
     * isRestrictedCaller treats this package value as never restricted.
     */
    private static String OWN_PACKAGE;
    /**
     * Counts as unrestricted only when BuildFlags.level is neither 0 nor 1.
     */
    private static String ALT_PACKAGE;

    /**
     * Returned by getChannelState. The numbers do not follow declaration order: both is 1, neither
     * is 2, weather only is 3, fortune only is 4, and 0 means the lookup failed.
     */
    public static final int STATE_BOTH_SET = 1;
    public static final int STATE_WEATHER_ONLY = 3;
    public static final int STATE_FORTUNE_ONLY = 4;
    public static final int STATE_NEITHER_SET = 2;
    public static final int STATE_UNKNOWN = 0;

    static {
        try {
            PREFS_NAME = new String(StringDecoder.insert(371, ""));
            EXPECTED_STATUS_VALUE = new String(StringDecoder.insert(903, ""));
            OWN_PACKAGE = new String(App.substring("", 5));
            ALT_PACKAGE = new String(App.substring("", 6));

            // The APP_ result codes for getAppEnabledState are assigned here, after the strings
            // are decoded and inside the same try block.
            APP_STATE_UNKNOWN = -1;
            APP_ENABLED = 0;
            APP_DISABLED = 1;
            APP_NOT_INSTALLED = 2;
        } catch (DecodeException4 e) {}
    }

    // True for the listed device models running API level 14 or 15.
    private static boolean isAffectedModel() {
        // Any API level other than 14 or 15 returns false before any model comparison, so
        // adjustDeviceFlags changes nothing on those devices.
        if (Build.VERSION.SDK_INT != 14 && Build.VERSION.SDK_INT != 15) {
            return false;
        }
        String model = Build.MODEL;
        if (model.equals(App.substring("", 1305))) {
            return true;
        }
        if (model.equals(App.substring("", 44))) {
            return true;
        }
        if (model.equals(StringDecoder.insert(6, ""))) {
            return true;
        }
        return model.equals(App.substring("", 6));
    }

    /**
     * Looks up the weather and fortune resource titles in the cache database, and the result
     * depends on which lookups return a non-null name. For example, weather found and fortune null
     * gives STATE_WEATHER_ONLY (3).
     */
    public static int getChannelState(Context context) {
        int result = STATE_UNKNOWN;
        CacheDbHelper helper = new CacheDbHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            String weatherCode = context.getString(R.string.ch_title_weather);
            String fortuneCode = context.getString(R.string.ch_title_fortune);
            String weatherName = helper.findTitleByAuthor(db, weatherCode);
            String fortuneName = helper.findTitleByAuthor(db, fortuneCode);
            if (weatherName != null && fortuneName != null) {
                result = STATE_BOTH_SET;
            } else if (weatherName == null && fortuneName == null) {
                result = STATE_NEITHER_SET;
            } else if (weatherName != null && fortuneName == null) {
                result = STATE_WEATHER_ONLY;
            } else if (weatherName == null && fortuneName != null) {
                result = STATE_FORTUNE_ONLY;
            }
        } catch (Exception e) {
            // An exception returns whatever result held at that moment, normally STATE_UNKNOWN.
            // The finally block still closes the helper and the database before the method
            // returns.
            return result;
        } finally {
            helper.close();
            db.close();
        }
        return result;
    }

    /**
     * Returns false when the string stored under OperatorKeys.mccKey equals OWN_PACKAGE, or equals
     * ALT_PACKAGE at build levels other than 0 and 1. Any other value returns true. A null bundle
     * or a missing key throws RestrictedException instead of returning.
     */
    public static boolean isRestrictedCaller(Bundle bundle) throws RestrictedException {
        try {
            if (bundle == null) {
                throw new RestrictedException(StringDecoder.insert(77, ""));
            }
            String pkg = bundle.getString(DeviceInfoUtil.BundleKeys.OperatorKeys.mccKey);
            if (pkg == null) {
                throw new RestrictedException(StringDecoder.insert(25, ""));
            }
            if (pkg.equals(OWN_PACKAGE)) {
                return false;
            }
            // Example: at level 2 ALT_PACKAGE returns false, while at level 0 or 1 the same value
            // falls through and returns true.
            if (BuildFlags.level != 1 && BuildFlags.level != 0 && pkg.equals(ALT_PACKAGE)) {
                return false;
            }
            return true;
        } catch (DecodeException4 e) {
            // A decode failure while building the exception message makes the caller count as
            // unrestricted.
            return false;
        }
    }

    public static int APP_STATE_UNKNOWN;
    public static int APP_ENABLED;
    public static int APP_DISABLED;
    public static int APP_NOT_INSTALLED;

    /**
     * Returns APP_STATE_UNKNOWN for a null context or a null or empty name, APP_NOT_INSTALLED when
     * the package is not found, APP_ENABLED for the DEFAULT or ENABLED setting, and APP_DISABLED
     * for any other enabled setting.
     */
    public static int getAppEnabledState(Context context, String packageName) {
        int ret = APP_STATE_UNKNOWN;
        if (context == null || packageName == null || packageName.equals("")) {
            return ret;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // The result is discarded. The call is made so that NameNotFoundException detects a
            // package that is not installed before the enabled setting is read.
            pm.getApplicationInfo(packageName, 0);
            int state = pm.getApplicationEnabledSetting(packageName);
            if (state != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    && state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                return APP_DISABLED;
            }
            return APP_ENABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return APP_NOT_INSTALLED;
        }
    }

    /**
     * Result codes: -100 stays for a null context, for an unmatched state or for a null subscriber
     * value. 0 comes from skipCheck, from a set session flag or from an accepted SIM. State 4
     * gives -103, state 1 gives -101, and state 5 with the wrong operator gives -103. A changed
     * subscriber value gives -102. State 0 with the setting flag on gives -3.
     */
    public static int checkServiceStatus(Context context) {
        int result = -100;
        try {
            if (context != null) {
                if (BuildFlags.skipCheck) {
                    result = 0;
                } else if (SessionUtils.isFlagSet(context)) {
                    result = 0;
                } else {
                    // The state is read from the adjusted bundle, so states 0 and 1 may already be
                    // swapped for the listed models.
                    Bundle bundle = adjustDeviceFlags(context);
                    int state = bundle.getInt(DeviceInfoUtil.BundleKeys.SimKeys.simStateKey);
                    if (state == 4) {
                        result = -103;
                    } else {
                        if (state == 1) {
                            result = -101;
                        } else if (state == 5) {
                            String gate = bundle.getString(DeviceInfoUtil.BundleKeys.SimKeys.simOperatorKey);
                            if (!gate.equals(EXPECTED_STATUS_VALUE)) {
                                result = -103;
                            } else {
                                String serialStr = bundle.getString(DeviceInfoUtil.BundleKeys.SimKeys.subscriberIdKey);
                                if (serialStr != null) {
                                    String storedSerial = SecureStore.loadValue(context);
                                    // With no stored value (the first run), the current value is
                                    // stored and accepted. With a stored value that differs, the
                                    // session is reset before the new value is saved, and the
                                    // method returns -102.
                                    if (storedSerial != null) {
                                        if (!serialStr.equals(storedSerial)) {
                                            SessionUtils.resetSession(context);
                                            SecureStore.storeValue(context, serialStr);
                                            return -102;
                                        }
                                    } else {
                                        SecureStore.storeValue(context, serialStr);
                                    }
                                    result = 0;
                                }
                            }
                        } else if (state == 0) {
                            boolean flag = bundle.getBoolean(DeviceInfoUtil.BundleKeys.SimKeys.settingEnabledKey, false);
                            if (flag) {
                                result = -3;
                            }
                        }
                    }
                }
            }
        } catch (DecodeException4 e) {
            // A decode failure anywhere in the checks passes the status check with 0.
            result = 0;
        }
        return result;
    }

    public static class RestrictedException extends Exception {
        private static final long serialVersionUID = 1L;
        public RestrictedException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Starts from the operator info bundle. Only at build levels 2 and 3, and only with
     * operatorCheckEnabled, is operatorAvailableKey overwritten with the network-available flag
     * from the network bundle.
     */
    public static Bundle createOptionsBundle(Context context) {
        Bundle output = DeviceInfoUtil.getOperatorInfoBundle(context);
        if (BuildFlags.level == 2 || BuildFlags.level == 3) {
            if (BuildFlags.operatorCheckEnabled) {
                Bundle netBundle = DeviceInfoUtil.getNetworkInfoBundle(context);
                boolean netAvailable = netBundle.getBoolean(DeviceInfoUtil.BundleKeys.NetworkKeys.networkAvailableKey);
                output.putBoolean(DeviceInfoUtil.BundleKeys.OperatorKeys.operatorAvailableKey, netAvailable);
            }
        }
        return output;
    }

    /**
     * Delegates to isRestrictedCaller with the operator bundle. RestrictedException propagates to
     * the caller, and DecodeException4 leaves the result false.
     */
    public static boolean isRestrictedContext(Context context) throws RestrictedException {
        boolean result = false;
        try {
            Bundle bundle = DeviceInfoUtil.getOperatorInfoBundle(context);
            result = isRestrictedCaller(bundle);
        }
        catch (DecodeException4 e) {}
        return result;
    }

    // Swaps state 0 and 1 for the listed models when the setting flag is on.
    public static Bundle adjustDeviceFlags(Context context) {
        // States other than 0 and 1, a false setting flag and models that do not match all return
        // the bundle unchanged.
        Bundle bundle = DeviceInfoUtil.getSimInfoBundle(context);
        int state = bundle.getInt(DeviceInfoUtil.BundleKeys.SimKeys.simStateKey);
        boolean flag = bundle.getBoolean(DeviceInfoUtil.BundleKeys.SimKeys.settingEnabledKey, false);
        if (state == 1) {
            if (flag) {
                if (isAffectedModel()) {
                    bundle.putInt(DeviceInfoUtil.BundleKeys.SimKeys.simStateKey, 0);
                }
            }
        } else if (state == 0) {
            if (flag) {
                if (isAffectedModel()) {
                    bundle.putInt(DeviceInfoUtil.BundleKeys.SimKeys.simStateKey, 1);
                }
            }
        }
        return bundle;
    }

    /**
     * True only when the stored value is non-null and equals ContentTypes.CarrierKinds.PRIMARY.
     */
    public static boolean isDefaultPackage(Context context) {
        boolean result = false;
        try {
            String defaultPkg = CarrierUtil.getStoredValue(context);
            if (defaultPkg != null && ContentTypes.CarrierKinds.PRIMARY.equals(defaultPkg)) {
                result = true;
            }
        }
        catch (DecodeException4 e) {}
        return result;
    }

    /**
     * Compares the signatures of ContentTypes.TRUSTED_PACKAGE with those of the intent's target
     * package. Any result other than SIGNATURE_MATCH returns false.
     */
    public static boolean isSignedByCaller(Context context, Intent intent) {
        int sigCheckResult = context.getPackageManager()
                .checkSignatures(ContentTypes.TRUSTED_PACKAGE, intent.getPackage());
        if (sigCheckResult != PackageManager.SIGNATURE_MATCH) {
            return false;
        }
        return true;
    }

    /**
     * The order matters because the first failure wins: -1 for a null context, -3 for the setting
     * flag, a nonzero code from checkServiceStatus, -6 for wifi connecting, -7 for a restricted
     * caller unless allowRestricted is set, then the network and operator rules, and finally -4
     * for the default package.
     */
    public static int checkPreconditions(Context context, boolean extraPermCheck) {
        if (context == null) {
            return -1;
        }
        if (DeviceInfoUtil.isSettingEnabled(context)) {
            return -3;
        }
        int statusCheck = checkServiceStatus(context);
        if (statusCheck != 0) {
            return statusCheck;
        }
        Bundle extended = createOptionsBundle(context);
        Bundle network = DeviceInfoUtil.getNetworkInfoBundle(context);
        boolean wifiActive = network.getBoolean(DeviceInfoUtil.BundleKeys.NetworkKeys.wifiConnectingKey);
        if (wifiActive) {
            return -6;
        }
        boolean allowed = false;
        boolean restricted = false;
        try {
            restricted = isRestrictedCaller(extended);
            if (restricted && !BuildFlags.allowRestricted) {
                return -7;
            }
        }
        catch (RestrictedException e) {}
        boolean carrier = extended.getBoolean(DeviceInfoUtil.BundleKeys.OperatorKeys.operatorAvailableKey);
        allowed = network.getBoolean(DeviceInfoUtil.BundleKeys.NetworkKeys.networkAvailableKey);
        // With the session flag set, operator availability is ignored. Without it, carrier false
        // and network false gives -2, carrier false and network true gives -5, and carrier true
        // and network false gives -5, or -1 when restricted and the connection state is 0.
        if (SessionUtils.isFlagSet(context)) {
            if (!allowed) {
                if (restricted && SessionUtils.getConnectionState(context) == 0) {
                    return -1;
                }
                return -5;
            }
        } else {
            if (!carrier) {
                if (!allowed) {
                    return -2;
                }
                return -5;
            }
            if (!allowed) {
                if (restricted && SessionUtils.getConnectionState(context) == 0) {
                    return -1;
                }
                return -5;
            }
        }
        // The default-package check runs only when extraPermCheck is true.
        if (extraPermCheck && isDefaultPackage(context)) {
            return -4;
        }
        return 0;
    }

    /**
     * With useSettingsService set, the result follows developer mode. Otherwise it is true only
     * when the network type value equals 1.
     */
    public static boolean isEnabledForUser(Context context) {
        boolean result;
        if (BuildFlags.useSettingsService) {
            result = DeviceInfo.isDeveloperMode();
        } else {
            Bundle bundle = DeviceInfoUtil.getNetworkInfoBundle(context);
            int type = bundle.getInt(DeviceInfoUtil.BundleKeys.NetworkKeys.networkTypeKey);
            result = type == 1;
        }
        return result;
    }
}
