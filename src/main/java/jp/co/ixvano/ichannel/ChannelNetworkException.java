/*
 * Unchecked exception with only a no-argument constructor, so it carries no message.
 */
package jp.co.ixvano.ichannel;

public class ChannelNetworkException extends RuntimeException {
	public ChannelNetworkException() {
		return;
	}
}
