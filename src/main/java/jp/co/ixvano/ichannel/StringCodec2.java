/*
 * Static helpers for ASN.1 string types. One pair maps each char to one octet and back, one pair
 * converts UTF-8, and one lowers ASCII letters. The line separator is read once when the class
 * loads.
 */
package jp.co.ixvano.ichannel;

import java.io.UnsupportedEncodingException;

/**
 * String conversions of the ASN.1 string types: one octet per char, UTF-8, and the line separator.
 */
public final class StringCodec2 {
    /**
     * Read once at class load; it is null if the property is not set.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private StringCodec2() {
    }

    /** Each char to one octet (its low 8 bits). */
    public static byte[] toByteArray(String string) {
        byte[] bytes = new byte[string.length()];
        for (int i = 0; i != bytes.length; i++) {
            bytes[i] = (byte) string.charAt(i);
        }
        return bytes;
    }

    /** Each octet to one char (0 to 255). */
    public static String fromByteArray(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i != chars.length; i++) {
            // The 0xff mask stops sign extension: byte -1 becomes char 255, not 0xFFFF.
            chars[i] = (char) (bytes[i] & 0xff);
        }
        return new String(chars);
    }

    public static byte[] toUtf8Bytes(String string) {
        try {
            return string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e.getMessage());
        }
    }

    public static String fromUtf8Bytes(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /** Lower case of the ASCII letters only. */
    public static String toLowerCase(String string) {
        char[] chars = string.toCharArray();
        for (int i = 0; i != chars.length; i++) {
            // Only A to Z change. Letters such as 'É' are kept, and unlike String.toLowerCase the
            // result does not depend on the default locale.
            if ('A' <= chars[i] && chars[i] <= 'Z') {
                chars[i] = (char) (chars[i] - 'A' + 'a');
            }
        }
        return new String(chars);
    }

    public static String separator() {
        return LINE_SEPARATOR;
    }
}
