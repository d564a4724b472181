/*
 * Abstract ASN.1 SET that keeps its elements in a Vector. The getInstance methods turn plain and
 * tagged objects into sets, and the constructors sort when asked. toDERObject and toDLObject
 * return subclass copies, but only the DER copy is sorted, by the elements' encodings, each
 * encoded once.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * ASN.1 SET. In DER the elements are sorted by their DER encodings; the DER, DL and BER forms
 * are its subclasses.
 */
public abstract class DerSet extends ASN1Primitive {
    /**
     * toDLObject, and toDERObject once the set is sorted, give this same vector to the new object,
     * so changing one changes both.
     */
    protected Vector set = new Vector();
    /**
     * Set by sort, which then returns early on later calls.
     */
    private boolean isSorted = false;

    public static DerSet getInstance(Object obj) {
        if (obj == null || obj instanceof DerSet) {
            return (DerSet) obj;
        }
        ASN1Primitive primitive = primitiveOf(obj);
        if (primitive == null || primitive instanceof DerSet) {
            return (DerSet) primitive;
        }
        throw new IllegalArgumentException("not a set: " + obj.getClass().getName());
    }

    /**
     * The set in a tagged object; with implicit tagging a sequence held there gives its
     * elements, any other single object becomes a one-element set.
     */
    public static DerSet getInstance(AbstractTaggedObject obj, boolean explicit) {
        // The tag must be explicit and its content is cast directly, so content that is not a set
        // fails the cast.
        if (explicit) {
            if (!obj.isExplicit()) {
                throw new IllegalArgumentException("tag " + obj.getTagNumber() + " is implicit, not explicit");
            }
            return (DerSet) obj.getObject();
        }
        // An explicit tag read implicitly: its whole content becomes the single element of a new
        // set.
        if (obj.isExplicit()) {
            if (obj instanceof TaggedSequence) {
                return new Asn1PrimitiveWrapper(obj.getObject());
            }
            return new DLSet(obj.getObject());
        }
        if (obj.getObject() instanceof DerSet) {
            return (DerSet) obj.getObject();
        }
        // An implicit tag over a sequence: the sequence's elements are copied in order, unsorted,
        // into the new set.
        if (obj.getObject() instanceof Asn1Sequence) {
            Asn1Sequence s = (Asn1Sequence) obj.getObject();
            AsnVector v = new AsnVector();
            for (Enumeration e = s.getObjects(); e.hasMoreElements();) {
                v.add((ASN1Encodable) e.nextElement());
            }
            if (obj instanceof TaggedSequence) {
                return new Asn1PrimitiveWrapper(v);
            }
            return new DLSet(v);
        }
        throw new IllegalArgumentException("tag " + obj.getTagNumber() + " holds no set");
    }

    protected DerSet() {
    }

    protected DerSet(ASN1Encodable obj) {
        set.addElement(obj);
    }

    protected DerSet(AsnVector v, boolean doSort) {
        for (int i = 0; i != v.size(); i++) {
            set.addElement(v.get(i));
        }
        if (doSort) {
            sort();
        }
    }

    protected DerSet(ASN1Encodable[] array, boolean doSort) {
        for (int i = 0; i != array.length; i++) {
            set.addElement(array[i]);
        }
        if (doSort) {
            sort();
        }
    }

    public Enumeration getObjects() {
        return set.elements();
    }

    public ASN1Encodable getObjectAt(int index) {
        return (ASN1Encodable) set.elementAt(index);
    }

    public int size() {
        return set.size();
    }

    public ASN1Encodable[] toArray() {
        ASN1Encodable[] values = new ASN1Encodable[size()];
        for (int i = 0; i != size(); i++) {
            values[i] = getObjectAt(i);
        }
        return values;
    }

    /** A parser over the elements, as a stream parser would give them. */
    public Asn1Source asEncodable() {
        return new Asn1Sequence.ElementParser(this, set);
    }

    @Override
    public int hashCode() {
        // Vector hashing follows element order, so the same elements in a different order can hash
        // differently.
        return set.hashCode();
    }

    @Override
    public boolean asn1Equals(ASN1Primitive o) {
        // Any DerSet subclass can match another; the DER, DL and BER forms are not told apart.
        return o instanceof DerSet && Asn1Sequence.elementsEqual(set, ((DerSet) o).set);
    }

    @Override
    public ASN1Primitive toDERObject() {
        DerSet derSet = new DerSet2();
        if (isSorted) {
            derSet.set = this.set;
        } else {
            // Cloned before sorting so that this object's own order is left as it was.
            derSet.set = (Vector) this.set.clone();
            derSet.sort();
        }
        return derSet;
    }

    @Override
    public ASN1Primitive toDLObject() {
        DerSet dlSet = new DLSet();
        // No sorting: the DL form keeps the current element order.
        dlSet.set = this.set;
        return dlSet;
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    @Override
    public abstract void encode(ASN1OutputStream out) throws IOException;

    @Override
    public String toString() {
        return set.toString();
    }

    private static byte[] getDEREncoded(ASN1Encodable obj) {
        try {
            return obj.toASN1Primitive().getEncoded("DER");
        } catch (IOException e) {
            // Turned into an unchecked exception so that sort need not declare IOException.
            throw new IllegalArgumentException("set element without a DER encoding");
        }
    }

    /** DER set order: the first differing octet decides, read unsigned; else the shorter first. */
    private static int compareEncodings(byte[] x, byte[] y) {
        // Bytes are masked to 0..255 first: 0x05 against 0x80 gives 5 - 128 = -123, so 0x05 sorts
        // first, where signed bytes would give 5 - (-128) = 133. When one encoding is a prefix of
        // the other, as 04 00 against 04 00 01, the shorter comes first.
        for (int i = 0; i < x.length && i < y.length; i++) {
            if (x[i] != y[i]) {
                return (x[i] & 0xff) - (y[i] & 0xff);
            }
        }
        return x.length - y.length;
    }

    protected void sort() {
        if (isSorted) {
            return;
        }
        isSorted = true;
        int n = set.size();
        // Each element is encoded once up front; enc moves in step with set, so enc[k] always
        // belongs to element k.
        byte[][] enc = new byte[n][];
        for (int i = 0; i != n; i++) {
            enc[i] = getDEREncoded((ASN1Encodable) set.elementAt(i));
        }
        // insertion sort: the sets are short
        for (int i = 1; i < n; i++) {
            Object o = set.elementAt(i);
            byte[] key = enc[i];
            int j = i - 1;
            // Strict > keeps equal encodings in their original order. With first bytes 0C, 02, 04:
            // at i=1, 0C moves right, giving 02, 0C, 04; at i=2, 0C moves again and the scan stops
            // at 02, giving 02, 04, 0C.
            while (j >= 0 && compareEncodings(enc[j], key) > 0) {
                set.setElementAt(set.elementAt(j), j + 1);
                enc[j + 1] = enc[j];
                j--;
            }
            set.setElementAt(o, j + 1);
            enc[j + 1] = key;
        }
    }
}
