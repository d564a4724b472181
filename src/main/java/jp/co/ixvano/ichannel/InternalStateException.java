/*
 * Unchecked exception type; declares nothing, so has no message or cause.
 */
package jp.co.ixvano.ichannel;

public class InternalStateException extends RuntimeException {
}
