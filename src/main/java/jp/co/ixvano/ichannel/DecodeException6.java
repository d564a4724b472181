package jp.co.ixvano.ichannel;

/**
 * Unchecked exception type; created bare, without a message or cause.
 */
public class DecodeException6 extends RuntimeException {
}
