/*
 * Holds a pair of GeneralizedTime bounds, read from and written back to a two-element sequence.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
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

    private AlgorithmInfo(GeneralizedTime notBefore, GeneralizedTime notAfter) {
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    /**
     * null and existing instances come back unchanged; anything else must be a sequence of exactly
     * two elements, or sequenceOf throws IllegalArgumentException, and the elements are converted
     * in order as the lower, then the upper bound.
     */
    public static AlgorithmInfo getInstance(Object obj) {
        if (obj == null || obj instanceof AlgorithmInfo) {
            return (AlgorithmInfo) obj;
        }
        Asn1Sequence fields = sequenceOf(obj, 2, 2);
        return new AlgorithmInfo(GeneralizedTime.fromObject(fields.getObjectAt(0)),
                GeneralizedTime.fromObject(fields.getObjectAt(1)));
    }

    public GeneralizedTime getNotBefore() {
        return notBefore;
    }

    public GeneralizedTime getNotAfter() {
        return notAfter;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // A new DER sequence is built on each call, keeping the fields in the order they were
        // read.
        return new AsnDerSequence(new ASN1Encodable[] {notBefore, notAfter});
    }
}
