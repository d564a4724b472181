/*
 * Unchecked exception with only a no-argument constructor, so it carries no message.
 */
package jp.co.ixvano.ichannel;

public class ChannelConfigException extends RuntimeException {
	public ChannelConfigException() {
		return;
	}
}
