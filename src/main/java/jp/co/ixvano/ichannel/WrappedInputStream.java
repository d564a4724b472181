/*
 * Abstract InputStream that holds an inner stream and a limit. propagateFlag passes the flag to
 * setDetectEof only when the inner stream is an IndefiniteLengthInputStream, and otherwise does
 * nothing.
 */
package jp.co.ixvano.ichannel;

import java.io.InputStream;

public abstract class WrappedInputStream extends InputStream {
    public final InputStream inner;
    private int limit;
    
    public WrappedInputStream(InputStream inner, int limit) {
        this.inner=inner;
        this.limit=limit;
    }
    
    public int getLimit() {
        return limit;
    }
    
    public void propagateFlag(boolean isSkiped) {
        if (inner instanceof IndefiniteLengthInputStream) {
            ((IndefiniteLengthInputStream)inner).setDetectEof(isSkiped);
        }
    }
}
