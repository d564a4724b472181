/*
 * Maps algorithm AttributeType keys to names, filled once by the static initializer. lookup
 * returns the mapped name, or falls back to the key's identifier from getId. insert passes its
 * arguments to App.substring in reverse order.
 */
package jp.co.ixvano.ichannel;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.App;

public class StringTable {
    /** Reader of hidden strings, as App.substring. */
    public static String insert(int key, String text) {
        return App.substring(text, key);
    }

    private static Map<AttributeType, String> entries = new HashMap();

    /**
     * A key with no entry returns getId() rather than null, while a null key finds nothing in the
     * map and then fails on getId.
     */
    public static String lookup(AttributeType oid) {
        try {
            String result = entries.get(oid);
            if (result != null) {
                return result;
            }
            return oid.getId();
        } catch (ChannelErrorD2 unused) {
            return null;
        }
    }

    static {
        try {
            entries.put(KeyAlgorithms.RSA_KEY, App.substring("", 1275));
            entries.put(KeyAlgorithms.DSA_KEY, StringDecoder.insert(5, ""));
            entries.put(KeyAlgorithms.EC_KEY, StringDecoder.insert(-51, ""));
            entries.put(AlgorithmName.DIGEST, App.substring("", 1075));
            entries.put(CurveAlgorithms.CURVE_A, App.substring("", -50));
            entries.put(CurveAlgorithms.CURVE_B, App.substring("", 4));
            entries.put(CurveAlgorithms.CURVE_C, App.substring("", 5));
            entries.put(CurveAlgorithms.CURVE_D, App.substring("", 42));
            entries.put(PaddingAlgorithms.PADDING_A, App.substring("", 5));
            entries.put(PaddingAlgorithms.PADDING_B, StringDecoder.insert(4, ""));
            entries.put(PaddingAlgorithms.PADDING_C, App.substring("", 24));
            entries.put(SignatureAlgorithms.SIG_A, StringDecoder.insert(5, ""));
            entries.put(SignatureAlgorithms.SIG_B, App.substring("", 609));
            entries.put(EncodingAlgorithms.ENC_A, StringDecoder.insert(45, ""));
            entries.put(HashAlgorithms.HASH_A, App.substring("", -36));
            entries.put(SignatureAlgorithms.SIG_C, StringDecoder.insert(4, ""));
        } catch (ChannelErrorD2 unused) {
        }
    }
}
