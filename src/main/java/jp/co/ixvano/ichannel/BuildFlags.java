/*
 * Compile-time switches for the build. The static block derives the debug, test and verbose flags
 * from level and fixes the release, staging, production and analytics flags. toJson reports level,
 * some of these flags and the mode constants as one JSON object.
 */
package jp.co.ixvano.ichannel;

import org.apache.cordova.App;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ビルド毎のモード管理
 */
public final class BuildFlags {

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    // コンフィグレベル
    public static final int level = MODE_ONE;

    // リリースかどうか
    public static final boolean releaseBuild;

    /**
     * Unlike the other derived flags, debugEnabled, testEnabled and verboseEnabled are not final,
     * so they can be reassigned after class initialisation.
     */
    public static boolean debugEnabled;

    public static boolean testEnabled;

    public static final boolean productionEnabled;

    public static final boolean stagingEnabled;

    public static boolean verboseEnabled;

    public static final boolean analyticsEnabled;

    // 機能ごとの設定
    public static final boolean skipCheck = false;

    public static final boolean allowRestricted = false;

    public static final boolean operatorCheckEnabled = true;

    public static final boolean useSettingsService = false;

    public static final boolean USE_DEVICE_INFO = false;

    public static final boolean TRUST_ALL_CERTS = false;

    public static final boolean LARGE_CACHE = false;

    public static final boolean fullscreenEnabled = true;

    static {
        // 環境設定
        if (level == MODE_ZERO || level == MODE_ONE) {
            debugEnabled = false;
            testEnabled = false;
            verboseEnabled = false;
        } else if (level == MODE_THREE) {
            debugEnabled = true;
            testEnabled = true;
            verboseEnabled = true;
        } else {
            debugEnabled = true;
            testEnabled = true;
            verboseEnabled = true;
        }

        releaseBuild = false;
        stagingEnabled = false;
        productionEnabled = true;

        // アナリティクス
        analyticsEnabled = true;

    }

    /**
     * The object is built with chained put calls, and verboseEnabled, releaseBuild and
     * analyticsEnabled are left out. If a JsonBuildException is raised, the method returns null
     * rather than a partial object, so callers must handle null.
     */
    public static JSONObject toJson() throws JSONException {

        try {

            JSONObject j = new JSONObject();
            j.put(StringDecoder.insert(-17, ""), level).
                    put(StringDecoder.insert(2907, ""), debugEnabled).
                    put(App.substring("", 5), testEnabled).
                    put(App.substring("", 93), productionEnabled).
                    put(StringDecoder.insert(175, ""), stagingEnabled).
                    put(StringDecoder.insert(60, ""), MODE_ONE).
                    put(StringDecoder.insert(287, ""), MODE_TWO).
                    put(StringDecoder.insert(2501, ""), MODE_THREE);

            return j;
        } catch (JsonBuildException je) {
            return null;
        }
    }
}
