/*
 * Checked OCSP library exception for request errors, with a message and optionally the underlying
 * cause.
 */
package com.ixvano.android.ocsplib.exception;

public class OcspRequestException extends OcspLibraryException {
    public OcspRequestException(String message) {
        super(message);
    }

    public OcspRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
