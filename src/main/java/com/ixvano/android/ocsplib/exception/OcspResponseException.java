/*
 * Checked OCSP library exception for response errors, with a message and optionally the underlying
 * cause.
 */
package com.ixvano.android.ocsplib.exception;

public class OcspResponseException extends OcspLibraryException {
    public OcspResponseException(String message) {
        super(message);
    }

    public OcspResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
