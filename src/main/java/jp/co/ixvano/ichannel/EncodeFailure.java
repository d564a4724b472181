package jp.co.ixvano.ichannel;

public class EncodeFailure extends IllegalStateException {
    private Throwable cause;

    /**
     * Constructs an IllegalStateException with the specified detail message
     * and cause.
     *
     * @param s     the detail message.
     * @param cause the cause (which is saved for later retrieval by the
     *              {@link #getCause()} method).  (A <tt>null</tt> value is permitted,
     *              and indicates that the cause is nonexistent or unknown.)
     */
    public EncodeFailure(String s, Throwable cause) {
        super(s);
        this.cause = cause;
    }

    /**
     * Returns the cause of this throwable or <code>null</code> if the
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
