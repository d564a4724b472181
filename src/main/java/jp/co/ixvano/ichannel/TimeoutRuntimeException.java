/*
 * Unchecked exception with no body; only its type carries meaning.
 */
package jp.co.ixvano.ichannel;

public class TimeoutRuntimeException extends RuntimeException {
}
