/*
 * Empty unchecked exception; callers identify it only by its class.
 */
package jp.co.ixvano.ichannel;

public class TimeoutException extends RuntimeException {
}
