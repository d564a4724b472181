/*
 * Checked exception at the root of the OCSP library's parameter, request and response errors.
 */
package com.ixvano.android.ocsplib.exception;

public class OcspLibraryException extends Exception {
    public OcspLibraryException(String message) {
        super(message);
    }

    public OcspLibraryException(String message, Throwable cause) {
        super(message, cause);
    }
}
