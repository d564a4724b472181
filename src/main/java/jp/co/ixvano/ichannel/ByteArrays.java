/*
 * Thin wrappers over java.util.Arrays: two null arrays are equal, and a null array hashes to 0.
 * clone returns null for null and a shallow copy otherwise.
 */
package jp.co.ixvano.ichannel;

/**
 * Null-safe comparison, hashing and copying of the arrays the ASN.1 objects hold.
 */
public final class ByteArrays {
    private ByteArrays() {
    }

    public static boolean areEqual(byte[] a, byte[] b) {
        return java.util.Arrays.equals(a, b);
    }

    public static boolean areEqual(char[] a, char[] b) {
        return java.util.Arrays.equals(a, b);
    }

    public static int hashCode(byte[] data) {
        return java.util.Arrays.hashCode(data);
    }

    public static int hashCode(char[] data) {
        return java.util.Arrays.hashCode(data);
    }

    public static byte[] clone(byte[] data) {
        return data == null ? null : (byte[]) data.clone();
    }
}
