/*
 * Unchecked exception with only a no-argument constructor, so it carries no message.
 */
package jp.co.ixvano.ichannel;

public class ChannelTimeoutException3 extends RuntimeException {
	public ChannelTimeoutException3() {
		return;
	}
}
