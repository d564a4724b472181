/*
 * Unchecked exception with only a no-argument constructor, so it carries no message.
 */
package jp.co.ixvano.ichannel;

public class ChannelStorageException extends RuntimeException {
	public ChannelStorageException() {
		return;
	}
}
