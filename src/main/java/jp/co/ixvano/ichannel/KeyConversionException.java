/*
 * Unchecked exception passing its message and underlying cause straight to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class KeyConversionException extends RuntimeException {
    public KeyConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
