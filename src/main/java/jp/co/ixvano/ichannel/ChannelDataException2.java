/*
 * Unchecked exception with only a no-argument constructor, so it carries no message.
 */
package jp.co.ixvano.ichannel;

public class ChannelDataException2 extends RuntimeException {
	public ChannelDataException2() {
		return;
	}
}
