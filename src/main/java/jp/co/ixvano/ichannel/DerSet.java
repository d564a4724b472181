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
    protected Vector set = new Vector();
    private boolean isSorted = false;

    public static DerSet getInstance(Object obj) {
        if (obj == null || obj instanceof DerSet) {
            return (DerSet) obj;
        } else if (obj instanceof Asn1Source) {
            return getInstance(((Asn1Source) obj).toASN1Primitive());
        } else if (obj instanceof byte[]) {
            try {
                return getInstance(fromByteArray((byte[]) obj));
            } catch (IOException e) {
                throw new IllegalArgumentException("failed to construct set from byte[]: " + e.getMessage());
            }
        } else if (obj instanceof ASN1Encodable) {
            ASN1Primitive primitive = ((ASN1Encodable) obj).toASN1Primitive();
            if (primitive instanceof DerSet) {
                return (DerSet) primitive;
            }
        }
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
    }

    /**
     * The set in a tagged object; with implicit tagging a sequence held there gives its
     * elements, any other single object becomes a one-element set.
     */
    public static DerSet getInstance(AbstractTaggedObject obj, boolean explicit) {
        if (explicit) {
            if (!obj.isExplicit()) {
                throw new IllegalArgumentException("object implicit - explicit expected.");
            }
            return (DerSet) obj.getObject();
        }
        if (obj.isExplicit()) {
            if (obj instanceof TaggedSequence) {
                return new Asn1PrimitiveWrapper(obj.getObject());
            }
            return new DLSet(obj.getObject());
        }
        if (obj.getObject() instanceof DerSet) {
            return (DerSet) obj.getObject();
        }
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
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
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
        return Asn1Sequence.hashOf(set);
    }

    @Override
    public boolean asn1Equals(ASN1Primitive o) {
        return o instanceof DerSet && Asn1Sequence.elementsEqual(set, ((DerSet) o).set);
    }

    @Override
    public ASN1Primitive toDERObject() {
        DerSet derSet = new DerSet2();
        if (isSorted) {
            derSet.set = this.set;
        } else {
            derSet.set = (Vector) this.set.clone();
            derSet.sort();
        }
        return derSet;
    }

    @Override
    public ASN1Primitive toDLObject() {
        DerSet dlSet = new DLSet();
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
            throw new IllegalArgumentException("cannot encode object added to SET");
        }
    }

    /** true if a sorts before or equal to b: unsigned octets compared, the shorter first on a tie. */
    private static boolean lessThanOrEqual(byte[] a, byte[] b) {
        int len = Math.min(a.length, b.length);
        for (int i = 0; i != len; ++i) {
            if (a[i] != b[i]) {
                return (a[i] & 0xff) < (b[i] & 0xff);
            }
        }
        return len == a.length;
    }

    protected void sort() {
        if (isSorted) {
            return;
        }
        isSorted = true;
        int n = set.size();
        byte[][] enc = new byte[n][];
        for (int i = 0; i != n; i++) {
            enc[i] = getDEREncoded((ASN1Encodable) set.elementAt(i));
        }
        // insertion sort: the sets are short
        for (int i = 1; i < n; i++) {
            Object o = set.elementAt(i);
            byte[] key = enc[i];
            int j = i - 1;
            while (j >= 0 && !lessThanOrEqual(enc[j], key)) {
                set.setElementAt(set.elementAt(j), j + 1);
                enc[j + 1] = enc[j];
                j--;
            }
            set.setElementAt(o, j + 1);
            enc[j + 1] = key;
        }
    }
}
