/*
 * Unchecked exception with only a no-argument constructor, so it carries no message.
 */
package jp.co.ixvano.ichannel;

public class ChannelIoException2 extends RuntimeException {
	public ChannelIoException2() {
		return;
	}
}
