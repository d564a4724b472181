/*
 * Unchecked exception carrying neither message nor cause; it needs no declaration.
 */
package jp.co.ixvano.ichannel;

public class StreamLimitException extends RuntimeException {

    public StreamLimitException() {
        super();
    }
}
