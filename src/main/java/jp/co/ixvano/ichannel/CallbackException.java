/*
 * Unchecked exception type with no fields or constructors.
 */
package jp.co.ixvano.ichannel;

public class CallbackException extends RuntimeException {
}
