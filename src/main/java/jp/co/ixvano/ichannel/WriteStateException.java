/*
 * Unchecked exception without message or cause, so callers need not declare it.
 */
package jp.co.ixvano.ichannel;

public class WriteStateException extends RuntimeException {

    public WriteStateException() {
        super();
    }

}
