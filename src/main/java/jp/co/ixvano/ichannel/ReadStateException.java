/*
 * Unchecked exception with no message or cause; callers need not declare it.
 */
package jp.co.ixvano.ichannel;

public class ReadStateException extends RuntimeException {

    public ReadStateException() {
        super();
    }

}
