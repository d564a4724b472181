/*
 * Unchecked exception that has no message and no wrapped cause.
 */
package jp.co.ixvano.ichannel;

public class UnsupportedStateException extends RuntimeException{

    public UnsupportedStateException() {
    }
}
