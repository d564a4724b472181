/*
 * Bare RuntimeException subclass; it adds nothing to its parent type.
 */
package jp.co.ixvano.ichannel;

public class ValueFailure extends RuntimeException {
}
