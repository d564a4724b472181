/*
 * Passes its key and text to App.substring in the order that method expects.
 */
package jp.co.ixvano.ichannel;

import org.apache.cordova.App;

/** Reader of hidden strings, as App.substring. */
public final class TextCodec {
    private TextCodec() {
    }

    public static String insert(int key, String text) {
        return App.substring(text, key);
    }
}
