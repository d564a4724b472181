/*
 * Unchecked exception with no message or cause; it needs no throws declaration.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class CryptoException extends RuntimeException {

    public CryptoException() {
        super();
    }

}
