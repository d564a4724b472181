/*
 * Pairs an algorithm identifier with its parameters and converts between that pair and a
 * two-element ASN.1 sequence. The conversion methods return null when ResponseException2 is
 * thrown.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class KeyUsageRecord extends Asn1Object {
    public AttributeType algorithm;
    public Asn1StringSource parameters;

    /**
     * Element 0 must be an AttributeType and element 1 an Asn1StringSource. A cast failure
     * propagates, since only ResponseException2 is caught.
     */
    public KeyUsageRecord(Asn1Sequence seq) {
        this.algorithm = (AttributeType) seq.getObjectAt(0);
        this.parameters = (Asn1StringSource) seq.getObjectAt(1);
    }

    /**
     * Returns the same object if it is already a record, null for null, and otherwise parses it as
     * a sequence.
     */
    public static KeyUsageRecord getInstance(Object obj) {
        try {
            if (obj instanceof KeyUsageRecord) {
                return (KeyUsageRecord) obj;
            } else {
                return obj != null ? new KeyUsageRecord(Asn1Sequence.getInstance(obj)) : null;
            }
        } catch (ResponseException2 e) {
            return null;
        }
    }

    /**
     * isExplicit is passed through to decide how the tagged object is unwrapped into a sequence.
     */
    public static KeyUsageRecord getInstanceFromTagged(AbstractTaggedObject obj, boolean isExplicit) {
        try {
            return getInstance(Asn1Sequence.getInstance(obj, isExplicit));
        } catch (ResponseException2 e) {
            return null;
        }
    }

    public KeyUsageRecord(AttributeType algorithm, Asn1StringSource parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    public AttributeType getAlgorithm() {
        return algorithm;
    }

    public Asn1StringSource getParameters() {
        return parameters;
    }

    /**
     * Encodes this record as a sequence of the algorithm followed by the parameters.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        try {
            AsnVector v = new AsnVector();

            v.add(algorithm);
            v.add(parameters);

            // Element order matches what the sequence constructor reads back: algorithm first,
            // then parameters.
            return new AsnDerSequence(v);
        } catch (ResponseException2 e) {
            return null;
        }
    }
}
