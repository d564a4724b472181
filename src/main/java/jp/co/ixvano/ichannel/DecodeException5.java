package jp.co.ixvano.ichannel;

/**
 * Unchecked exception adding nothing to its RuntimeException base.
 */
public class DecodeException5 extends RuntimeException {
}
