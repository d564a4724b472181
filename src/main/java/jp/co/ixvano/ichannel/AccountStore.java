/*
 * Keeps a handful of account settings in named preferences via PrefsBase: two on/off switches, a
 * flag, a token string and an integer count. Every accessor wraps one PrefsBase get or put and
 * handles ProtocolException2 locally, so no checked failure reaches callers. Setters return this
 * so calls can be chained; on failure they return null, and a chain continued from that result
 * throws NullPointerException.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

public class AccountStore extends PrefsBase {

    private static String prefsName;
    private static String optionKey;
    private static String enabledKey;
    private static String flagKey;
    private static String tokenKey;
    private static String countKey;


    static {
        // Each key and the preferences file name are built once, at class load. If a decode
        // throws, the assignments after it are skipped and those names stay null.
        try {
            prefsName  = new String(StringDecoder.insert(64, ""));
            optionKey  = new String(StringDecoder.insert(-87, ""));
            enabledKey = new String(StringDecoder.insert(116, ""));
            flagKey    = new String(StringDecoder.insert(-37, ""));
            tokenKey   = new String(StringDecoder.insert(3, ""));
            countKey   = new String(StringDecoder.insert(1643, ""));

        } catch (ProtocolException2 e) {
        }
    }

    public static final int MODE_DEFAULT = 0;

    public static final int MODE_ON = 1;

    public static final int MODE_OFF = 2;

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public AccountStore(Context context)
    {
        super(context);
    }

    /**
     * Supplies the file name resolved in the static block, so every instance reads and writes the
     * same preferences set.
     */
    @Override
    public String getPrefsName()
    {
        return AccountStore.prefsName;
    }

    /**
     * On failure returns null rather than this, so check the result before chaining further calls.
     */
    public AccountStore setEnabled(boolean enable) {
        try {
            putBoolean(enabledKey, enable);
            return this;

        } catch (ProtocolException2 e) {
            return null;
        }
    }

    public AccountStore setOption(boolean optionStatus) {
        try {
            putBoolean(optionKey, optionStatus);
            return this;

        } catch (ProtocolException2 e) {
            return null;
        }
    }

    public boolean isOption() {
        try {
            return getBoolean(optionKey, false);

        } catch (ProtocolException2 e) {
            return false;
        }
    }

    /**
     * An unset key reads as true. A read failure reads as false, so "never stored" and "failed"
     * give opposite answers here.
     */
    public boolean isEnabled() {
        try {
            return getBoolean(enabledKey, true);

        } catch (ProtocolException2 e) {
            return false;
        }
    }


    public boolean isFlag() {
        try {
            return getBoolean(flagKey, false);

        } catch (ProtocolException2 e) {
            return false;
        }
    }


    /**
     * An unset token gives an empty string and a failed read gives null; callers must handle both.
     */
    public String getToken() {
        try {
            return getString(tokenKey, "");

        } catch (ProtocolException2 e) {
            return null;
        }
    }

    public AccountStore setCount(int count) {
        try {
            putInt(countKey, count);
            return this;

        } catch (ProtocolException2 e) {
            return null;
        }
    }

    /**
     * Both a missing value and a read failure give 0.
     */
    public int getCount() {
        try {
            return getInt(countKey, 0);

        } catch (ProtocolException2 e) {
            return 0;
        }
    }

    public AccountStore setFlag(boolean flag) {
        try {
            putBoolean(flagKey, flag);
            return this;

        } catch (ProtocolException2 e) {
            return null;
        }
    }

    public AccountStore setToken(String token){
        try {
            putString(tokenKey, token);
            return this;

        } catch (ProtocolException2 e) {
            return null;
        }
    }
}
