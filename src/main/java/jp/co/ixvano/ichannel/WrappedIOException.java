package jp.co.ixvano.ichannel;

import java.io.IOException;

public class WrappedIOException extends IOException {
    private Throwable cause;

    /**
     * Creates an <code>IOException</code> with the specified detail message
     * and cause.
     *
     * @param message the detail message (which is saved for later retrieval
     *                by the {@link #getMessage()} method).
     * @param cause   the cause (which is saved for later retrieval by the
     *                {@link #getCause()} method).  (A <tt>null</tt> value is permitted,
     *                and indicates that the cause is nonexistent or unknown.)
     */
    public WrappedIOException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    /**
     * Returns the cause supplied to the constructor, or <code>null</code> if the
     * cause is nonexistent or unknown.
     *
     * @return the cause of this throwable or <code>null</code> if the
     * cause is nonexistent or unknown.
     */
    @Override
    public Throwable getCause() {
        return cause;
    }
}
