/*
 * Unchecked exception that always carries a message and optionally the underlying cause.
 */
package jp.co.ixvano.ichannel;

public class CodecBaseException extends RuntimeException {
    public CodecBaseException(String message) {
        super(message);
    }

    public CodecBaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
