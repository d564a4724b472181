/*
 * Unchecked exception with only a no-argument constructor, so it carries no message.
 */
package jp.co.ixvano.ichannel;

public class ChannelSessionException extends RuntimeException {
	public ChannelSessionException() {
		return;
	}
}
