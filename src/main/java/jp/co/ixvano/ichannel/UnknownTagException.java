/*
 * An IOException that keeps its cause in its own field and returns it from getCause; the
 * one-argument constructor leaves the cause null.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;

public class UnknownTagException extends IOException {

    private Throwable cause;

    public UnknownTagException(String message) {
        super(message);
    }

    public UnknownTagException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }

}
