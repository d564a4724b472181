/*
 * Maps a sequence of a required first element and an optional explicitly tagged [0] second element
 * to and from the keyAlgorithm and parameters fields. Parsing goes through getInstanceFromObject
 * into the private constructor, and toASN1Primitive rebuilds the same shape, adding the tag only
 * when parameters is non-null.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/*
 * ASN.1 Exchange
 */
public class Exchange extends Asn1Object {

    public static Exchange getInstanceFromObject(Object obj) {
        if (obj instanceof Exchange) {
            return (Exchange) obj;
        } else if (obj != null) {
            return new Exchange(Asn1Sequence.getInstance(obj));
        }

        return null;
    }

    /**
     * Returns null when Asn1Sequence.getInstance throws AsnTagException for the tagged object.
     */
    public static Exchange getInstance(AbstractTaggedObject tagObj,
            boolean isExplicit) {
        Exchange exchange = null;
        try {
            exchange = getInstanceFromObject(Asn1Sequence.getInstance(tagObj, isExplicit));
        } catch (AsnTagException ate) {
            // NOP
        }
        return exchange;
    }

    public AsnSequenceWrapper keyAlgorithm;
    public ResponseParser parameters;

    public Exchange(AsnSequenceWrapper keyAlgorithm, ResponseParser parameters) {
        this.keyAlgorithm = keyAlgorithm;
        this.parameters = parameters;
    }

    private Exchange(Asn1Sequence sequenceParser) {
        keyAlgorithm = AsnSequenceWrapper.getInstance(sequenceParser.getObjectAt(0));

        // Parameters are read only when the size is exactly 2, so a size of 1 or 3 leaves them
        // null. The second element must be an AbstractTaggedObject or the cast fails.
        if (sequenceParser.size() == 2) { // OPTIONAL
            parameters = ResponseParser.getInstance((AbstractTaggedObject)sequenceParser.getObjectAt(1), true);
        }
    }

    public AsnSequenceWrapper getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public ResponseParser getParameters() {
        return parameters;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        AsnVector v = new AsnVector();
        v.add(keyAlgorithm);
        if (parameters != null) {  // OPTIONAL
            v.add(new DerTaggedObject(true, 0, parameters));
        }

        return new AsnDerSequence(v);
    }
}
