/*
 * Unchecked exception that wraps a conversion failure's message and its cause.
 */
package jp.co.ixvano.ichannel;

public class Asn1ConversionException extends RuntimeException {
    public Asn1ConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
