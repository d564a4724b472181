/*
 * Unchecked exception that adds nothing beyond RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class RequestTimeoutException extends RuntimeException {
}
