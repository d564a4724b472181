/*
 * Unchecked exception with no members of its own, so only the implicit no-argument constructor
 * exists.
 */
package jp.co.ixvano.ichannel;

public class ChannelConnectException extends RuntimeException {
}
