/*
 * Unchecked exception that carries a message and, when given, the underlying cause.
 */
package jp.co.ixvano.ichannel;

public class VerificationException extends RuntimeException {
    public VerificationException(String message) {
        super(message);
    }

    public VerificationException(String message, Throwable cause) {
        super(message, cause);
    }
}
