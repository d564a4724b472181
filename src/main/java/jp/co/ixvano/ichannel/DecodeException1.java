package jp.co.ixvano.ichannel;

/**
 * Unchecked exception type with no message, cause or state.
 */
public class DecodeException1 extends RuntimeException {
}
