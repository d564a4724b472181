/*
 * Unchecked exception that carries a message and the underlying cause.
 */
package jp.co.ixvano.ichannel;

public class CertificateParseException extends RuntimeException {
    public CertificateParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
