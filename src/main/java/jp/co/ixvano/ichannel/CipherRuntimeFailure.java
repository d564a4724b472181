/*
 * Unchecked exception with only the implicit no-argument constructor, so it carries no message or
 * cause.
 */
package jp.co.ixvano.ichannel;

public class CipherRuntimeFailure extends RuntimeException {
}
