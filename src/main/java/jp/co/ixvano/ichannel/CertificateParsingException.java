/*
 * Unchecked exception that passes its message and cause straight to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class CertificateParsingException extends RuntimeException {
    public CertificateParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
