/*
 * Collects encodable elements in insertion order in a synchronized Vector and reads them back by
 * index.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;

import java.util.Vector;

/**
 * Growing list of encodable objects, the contents of a sequence or set under construction.
 */
public class AsnVector {
    private final Vector v = new Vector();

    public void add(ASN1Encodable obj) {
        v.addElement(obj);
    }

    /**
     * An index outside 0 to size minus 1 throws ArrayIndexOutOfBoundsException.
     */
    public ASN1Encodable get(int i) {
        return (ASN1Encodable) v.elementAt(i);
    }

    public int size() {
        return v.size();
    }
}
