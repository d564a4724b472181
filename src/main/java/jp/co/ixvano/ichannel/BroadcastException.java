/*
 * Unchecked exception type with no added fields or constructors.
 */
package jp.co.ixvano.ichannel;

public class BroadcastException extends RuntimeException {
}
