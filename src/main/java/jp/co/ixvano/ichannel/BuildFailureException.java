/*
 * Checked exception holding a message and an optional cause, which its own getCause override
 * returns.
 */
package jp.co.ixvano.ichannel;

public class BuildFailureException extends Exception {
    private Throwable cause;

    public BuildFailureException(String message) {
        super(message);
    }

    public BuildFailureException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
