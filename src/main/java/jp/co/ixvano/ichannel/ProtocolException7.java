/*
 * Unchecked exception without message or cause; no throws clause required.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class ProtocolException7 extends RuntimeException {

    public ProtocolException7() {
        super();
    }
}
