/*
 * Unchecked exception that stores its cause in its own field; getCause returns that field, because
 * the message-only super constructor is used.
 */
package jp.co.ixvano.ichannel;

public class Asn1Exception3 extends IllegalStateException {
    private Throwable cause;
    public Asn1Exception3(String msg) {
        super(msg);
    }

    public Asn1Exception3(String msg, Throwable cause) {
        super(msg);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
