package jp.co.ixvano.ichannel;

/**
 * Unchecked exception type with no fields or constructors of its own.
 */
public class CryptoError extends RuntimeException {
}
