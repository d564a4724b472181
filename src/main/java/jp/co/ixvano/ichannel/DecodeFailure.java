/*
 * Exception that passes a message, and optionally a cause, up to CodecBaseException.
 */
package jp.co.ixvano.ichannel;

public class DecodeFailure extends CodecBaseException {

	public DecodeFailure(String message) {

		super(message);
	}

	public DecodeFailure(String message, Throwable cause) {

		super(message, cause);
	}
}
