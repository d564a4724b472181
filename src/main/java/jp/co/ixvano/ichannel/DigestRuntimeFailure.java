/*
 * Unchecked exception that callers need not declare; it holds no message or cause.
 */
package jp.co.ixvano.ichannel;

public class DigestRuntimeFailure extends RuntimeException {
}
