package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 X.500 Name: a sequence of relative distinguished names ({@link Attribute}).
 * <pre>
 * Name ::= SEQUENCE OF RelativeDistinguishedName
 * </pre>
 */
public class DistinguishedName extends Asn1Object {
    /** The style the name was built with (null for a parsed name). */
    private final StringCodec style;
    private final Attribute[] rdns;

    public DistinguishedName(StringCodec style, Attribute[] rdns) {
        this.style = style;
        this.rdns = rdns;
    }

    private DistinguishedName(Asn1Sequence seq) {
        this.style = null;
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
