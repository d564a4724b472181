/*
 * Unchecked exception; it declares no members, so instances carry no message or cause.
 */
package jp.co.ixvano.ichannel;

public class ChannelSecurityException2 extends RuntimeException {
}
