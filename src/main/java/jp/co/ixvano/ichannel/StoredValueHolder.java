/*
 * Keeps one static string shared by all callers. setValue replaces it, getValue reads it and clear
 * resets it to null.
 */
package jp.co.ixvano.ichannel;

public final class StoredValueHolder {

    private static String STORED_VALUE = null;
    
    public static void setValue(String value) {
        STORED_VALUE = value;
    }
    
    public static String getValue() {
        return STORED_VALUE;
    }
    
    public static void clear() {
        STORED_VALUE = null;
    }

}
