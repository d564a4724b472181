/*
 * Unchecked exception with only a no-argument constructor, so it carries no message.
 */
package jp.co.ixvano.ichannel;

public class ChannelAccessException2 extends RuntimeException {
	public ChannelAccessException2() {
		return;
	}
}
