/*
 * Ordered list of ASN.1 elements kept in a Vector that subclasses encode in their own form.
 * getInstance converts or unwraps input, ElementParser walks the elements as a stream parser
 * would, and the DER and DL conversions build new sequence objects over the very same Vector.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * ASN.1 SEQUENCE: an ordered list of objects. The DER, DL and BER forms are its subclasses.
 */
public abstract class Asn1Sequence extends ASN1Primitive {
    /**
     * Holds ASN1Encodable elements in order; a sequence from toDERObject or toDLObject shares this
     * Vector, so changes made through one show in the other.
     */
    protected Vector seq = new Vector();

    /**
     * null comes back as null, byte arrays are decoded, and any other object must have a sequence
     * as its primitive form.
     */
    public static Asn1Sequence getInstance(Object obj) {
        if (obj == null || obj instanceof Asn1Sequence) {
            return (Asn1Sequence) obj;
        }
        ASN1Primitive primitive = primitiveOf(obj);
        if (primitive == null || primitive instanceof Asn1Sequence) {
            return (Asn1Sequence) primitive;
        }
        throw new IllegalArgumentException("not a sequence: " + obj.getClass().getName());
    }

    /**
     * The sequence in a tagged object. With implicit tagging an explicitly built tagged object
     * holds the first element only, so that element becomes a one-element sequence.
     */
    public static Asn1Sequence getInstance(AbstractTaggedObject obj, boolean explicit) {
        // Explicit reading requires the tag to have been built explicitly.
        if (explicit) {
            if (!obj.isExplicit()) {
                throw new IllegalArgumentException("tag " + obj.getTagNumber() + " is implicit, not explicit");
            }
            return getInstance(obj.getObject());
        }
        // An explicitly built tag read as implicit holds only the first element, which is wrapped
        // as a one-element sequence: indefinite-length for a TaggedSequence, otherwise a DL
        // sequence.
        if (obj.isExplicit()) {
            if (obj instanceof TaggedSequence) {
                return new IndefiniteLengthSequence(obj.getObject());
            }
            return new SequenceReader(obj.getObject());
        }
        // An implicit tag must already hold a sequence.
        if (obj.getObject() instanceof Asn1Sequence) {
            return (Asn1Sequence) obj.getObject();
        }
        throw new IllegalArgumentException("tag " + obj.getTagNumber() + " holds no sequence");
    }

    protected Asn1Sequence() {
    }

    protected Asn1Sequence(ASN1Encodable obj) {
        seq.addElement(obj);
    }

    protected Asn1Sequence(AsnVector v) {
        // Elements are copied in order, the vector itself is not kept, and no element is checked
        // for null.
        for (int i = 0; i != v.size(); i++) {
            seq.addElement(v.get(i));
        }
    }

    protected Asn1Sequence(ASN1Encodable[] array) {
        for (int i = 0; i != array.length; i++) {
            seq.addElement(array[i]);
        }
    }

    public Enumeration getObjects() {
        return seq.elements();
    }

    public ASN1Encodable getObjectAt(int index) {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size()
        // - 1.
        return (ASN1Encodable) seq.elementAt(index);
    }

    public int size() {
        return seq.size();
    }

    /** A parser over the elements, as a stream parser would give them. */
    public EncodableSource asEncodable() {
        // Each call gives a new parser that starts at the first element.
        return new ElementParser(this, seq);
    }

    @Override
    public int hashCode() {
        // Vector.hashCode combines the elements' hash codes in order, the same order that
        // asn1Equals compares them in.
        return seq.hashCode();
    }

    @Override
    public boolean asn1Equals(ASN1Primitive o) {
        return o instanceof Asn1Sequence && elementsEqual(seq, ((Asn1Sequence) o).seq);
    }

    /** true if the two sequences' or sets' elements are equal, one by one in order. */
    static boolean elementsEqual(Vector elements, Vector others) {
        // Different sizes fail at once; then the elements are compared pairwise as primitives, and
        // identical instances pass without calling equals.
        if (elements.size() != others.size()) {
            return false;
        }
        Enumeration s1 = elements.elements();
        Enumeration s2 = others.elements();
        while (s1.hasMoreElements()) {
            ASN1Primitive o1 = ((ASN1Encodable) s1.nextElement()).toASN1Primitive();
            ASN1Primitive o2 = ((ASN1Encodable) s2.nextElement()).toASN1Primitive();
            if (o1 != o2 && !o1.equals(o2)) {
                return false;
            }
        }
        return true;
    }

    /** Parser over the elements of a sequence or set, nested ones given as parsers too. */
    static class ElementParser implements EncodableSource, Asn1Source {
        private final ASN1Primitive outer;
        private final Vector elements;
        private int index;

        ElementParser(ASN1Primitive outer, Vector elements) {
            this.outer = outer;
            this.elements = elements;
        }

        @Override
        public ASN1Encodable getEncodable() throws IOException {
            // null signals the end, as a stream parser would at the end of its contents.
            if (index == elements.size()) {
                return null;
            }
            ASN1Encodable obj = (ASN1Encodable) elements.elementAt(index++);
            // Nested sequences and sets are returned as their own parsers, so a caller walks them
            // the same way.
            if (obj instanceof Asn1Sequence) {
                return ((Asn1Sequence) obj).asEncodable();
            }
            if (obj instanceof DerSet) {
                return ((DerSet) obj).asEncodable();
            }
            return obj;
        }

        @Override
        public ASN1Encodable toAsn1Encodable() throws IOException {
            return getEncodable();
        }

        @Override
        public ASN1Primitive toAsn1Primitive() {
            // The primitive form is always the whole sequence or set being walked, whatever the
            // index.
            return outer;
        }

        @Override
        public ASN1Primitive toASN1Primitive() {
            return outer;
        }
    }

    @Override
    public ASN1Primitive toDERObject() {
        // The DER sequence reuses this Vector rather than copying it.
        Asn1Sequence derSeq = new AsnDerSequence();
        derSeq.seq = this.seq;
        return derSeq;
    }

    @Override
    public ASN1Primitive toDLObject() {
        Asn1Sequence dlSeq = new SequenceReader();
        dlSeq.seq = this.seq;
        return dlSeq;
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    @Override
    public abstract void encode(ASN1OutputStream out) throws IOException;

    @Override
    public String toString() {
        return seq.toString();
    }
}
