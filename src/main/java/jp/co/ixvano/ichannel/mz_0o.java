/*
 * Hands its text and key to App.substring and returns the result.
 */
package jp.co.ixvano.ichannel;

import org.apache.cordova.App;

/** Reader of hidden strings, as App.substring. */
public final class mz_0o {
    private mz_0o() {
    }

    public static String insert(int key, String text) {
        return App.substring(text, key);
    }
}
