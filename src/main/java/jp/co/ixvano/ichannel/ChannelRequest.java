package jp.co.ixvano.ichannel;

import android.content.Context;

/**
 * Creates channel authenticators and clears the stored channel values.
 */
public final class ChannelRequest {

    // Decoded when the class loads; not read anywhere in this class.
    private static final String DECODED_STRING;

    static {
        String value = null;
        try {
            value = new String(StringDecoder.insert(767, ""));
        } catch (WriteFailureException e) {
        }
        DECODED_STRING = value;
    }

    /**
     * Creates an AccountPasswordAuthenticator when the password service app
     * is installed and enabled, otherwise an AuthTokenLoader.
     * 
     * @param context
     *            Android Application Context
     * @param listener
     *            Status update callback
     * @return the authenticator, or null if creating it failed
     */
    public static StoredValueService createChannel(Context context,
            StatusListener listener) {
        try {
            if (ChannelPolicy.getAppEnabledState(context, AccountPasswordAuthenticator.getPasswordServicePackage()) == ChannelPolicy.APP_ENABLED) {
                return new AccountPasswordAuthenticator(context, listener);
            } else {
                return new AuthTokenLoader(context, listener);
            }
        } catch (WriteFailureException e) {
            return null;
        }

    }

    /**
     * Clears the values held by StoredValueHolder.
     */
    public static void reset() {
        StoredValueHolder.clear();
    }
}
