package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 validity period of an attribute certificate ({@link ChannelSettings}).
 * <pre>
 * AttCertValidityPeriod ::= SEQUENCE {
 *     notBeforeTime GeneralizedTime,
 *     notAfterTime  GeneralizedTime }
 * </pre>
 */
public class AlgorithmInfo extends Asn1Object {
    private final GeneralizedTime notBefore;
    private final GeneralizedTime notAfter;

    private AlgorithmInfo(Asn1Sequence seq) {
        if (seq.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        notBefore = GeneralizedTime.fromObject(seq.getObjectAt(0));
        notAfter = GeneralizedTime.fromObject(seq.getObjectAt(1));
    }

    public static AlgorithmInfo getInstance(Object obj) {
        if (obj == null || obj instanceof AlgorithmInfo) {
            return (AlgorithmInfo) obj;
        }
        return new AlgorithmInfo(Asn1Sequence.getInstance(obj));
    }

    public GeneralizedTime getNotBefore() {
        return notBefore;
    }

    public GeneralizedTime getNotAfter() {
        return notAfter;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        AsnVector v = new AsnVector();
        v.add(notBefore);
        v.add(notAfter);
        return new AsnDerSequence(v);
    }
}
