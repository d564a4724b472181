/*
 * Wraps an issuer given in its sequence form. It accepts an existing instance, anything
 * Asn1Sequence.getInstance can read, or a tagged object, and encodes back to exactly the stored
 * sequence.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * The sequence form of an attribute certificate's issuer (the choice implicitly tagged [0] in
 * ContextTaggedValue), kept as the sequence it was read from.
 */
public class AsnTaggedSource extends Asn1Object {
    private final Asn1Sequence seq;

    private AsnTaggedSource(Asn1Sequence seq) {
        this.seq = seq;
    }

    public static AsnTaggedSource getInstance(Object obj) {
        if (obj == null || obj instanceof AsnTaggedSource) {
            return (AsnTaggedSource) obj;
        }
        return new AsnTaggedSource(Asn1Sequence.getInstance(obj));
    }

    /**
     * The explicit flag goes straight to Asn1Sequence, which unwraps the tagged content.
     */
    public static AsnTaggedSource getTaggedInstance(AbstractTaggedObject obj, boolean explicit) {
        return getInstance(Asn1Sequence.getInstance(obj, explicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return seq;
    }
}
