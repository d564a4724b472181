/*
 * Single-method contract for deciding whether two byte arrays match.
 */
package jp.co.ixvano.ichannel;

public interface ByteArrayMatcher {
    boolean matches(byte[] first, byte[] second);
}
