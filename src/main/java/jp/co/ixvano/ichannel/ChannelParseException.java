/*
 * Unchecked exception that can be thrown bare, with a message, or with a message and an underlying
 * cause.
 */
package jp.co.ixvano.ichannel;

public class ChannelParseException extends RuntimeException {
	public ChannelParseException() {
		return;
	}

	public ChannelParseException(String message) {
		super(message);
	}

	public ChannelParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
