/*
 * Checked OCSP library exception for a parameter error, with a message and optionally its cause.
 */
package com.ixvano.android.ocsplib.exception;

public class OcspParameterException extends OcspLibraryException {
    public OcspParameterException(String message) {
        super(message);
    }

    public OcspParameterException(String message, Throwable cause) {
        super(message, cause);
    }
}
