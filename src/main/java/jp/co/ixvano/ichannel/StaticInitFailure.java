/*
 * Unchecked exception with no fields or constructors of its own, so instances hold no message.
 */
package jp.co.ixvano.ichannel;

public class StaticInitFailure extends RuntimeException {
}
