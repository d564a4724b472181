/*
 * Holds an X.500 name as an array of Attribute parts. The parts come either ready-parsed through
 * the constructor or, through getInstance, from a sequence whose elements Attribute.getInstance
 * converts one by one. toASN1Primitive writes the parts back as a DER sequence in the same order.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 X.500 Name: a sequence of relative distinguished names ({@link Attribute}).
 * <pre>
 * Name ::= SEQUENCE OF RelativeDistinguishedName
 * </pre>
 */
public class DistinguishedName extends Asn1Object {
    private final Attribute[] rdns;

    /**
     * @param style the style the name parts were parsed with; the name is written and compared
     *              by its encoding, so it is not kept
     */
    public DistinguishedName(StringCodec style, Attribute[] rdns) {
        // The array is kept as passed, not copied, so the caller must not change it afterwards.
        this.rdns = rdns;
    }

    private DistinguishedName(Asn1Sequence seq) {
        this.rdns = new Attribute[seq.size()];
        for (int i = 0; i != rdns.length; i++) {
            rdns[i] = Attribute.getInstance(seq.getObjectAt(i));
        }
    }

    public static DistinguishedName getInstance(Object obj) {
        if (obj == null || obj instanceof DistinguishedName) {
            return (DistinguishedName) obj;
        }
        return new DistinguishedName(Asn1Sequence.getInstance(obj));
    }

    /** A Name is a CHOICE, so the tagging around it is always explicit. */
    public static DistinguishedName getInstance(AbstractTaggedObject obj, boolean explicit) {
        // The explicit argument is not read; true is always passed on.
        return getInstance(Asn1Sequence.getInstance(obj, true));
    }

    /**
     * @return the relative distinguished names, in order
     */
    public Attribute[] getAttributes() {
        Attribute[] copy = new Attribute[rdns.length];
        System.arraycopy(rdns, 0, copy, 0, copy.length);
        return copy;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new AsnDerSequence(rdns);
    }
}
