/*
 * Stand-in for jp.co.ixvano.authmodule.AuthManager, the sign-in module library the app links
 * (outside code that cannot be had). No sign-in service is contacted or rebuilt: a request is
 * answered at once from its own input. Only the members the app uses are here.
 */
package jp.co.ixvano.authmodule;

import android.content.Context;

import jp.co.ixvano.ichannel.ChannelListener;
import jp.co.ixvano.ichannel.TimedEntry;

public final class AuthManager {

    public static final String LOG_TAG = "AuthManager";

    /** Returned when the request was taken. */
    private static final int RESULT_ACCEPTED = 1101;

    /** Lifetime given to an answered entry: one hour. */
    private static final long LIFETIME_MILLIS = 60L * 60L * 1000L;

    private AuthManager() {
    }

    /**
     * Requests authentication for a service. The listener gets an entry whose key is the secret
     * key and whose value is the token given with the request.
     */
    public static int requestAuthentication(Context context, String serviceTag, String secretKey,
            String token, int requestCode, ChannelListener listener) {
        listener.onResult(new TimedEntry(secretKey, token, LIFETIME_MILLIS));
        return RESULT_ACCEPTED;
    }
}
