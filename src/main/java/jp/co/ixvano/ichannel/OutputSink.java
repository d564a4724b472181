package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 AlgorithmIdentifier: an algorithm's object identifier with its optional parameters.
 * <pre>
 * AlgorithmIdentifier ::= SEQUENCE {
 *     algorithm  OBJECT IDENTIFIER,
 *     parameters ANY DEFINED BY algorithm OPTIONAL }
 * </pre>
 */
public class OutputSink extends Asn1Object {
    private final AttributeType algorithm;
    /** Null where the encoding leaves them out. */
    private final ASN1Encodable parameters;

    public OutputSink(AttributeType algorithm) {
        this(algorithm, null);
    }

    public OutputSink(AttributeType algorithm, ASN1Encodable parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    public static OutputSink getInstance(Object obj) {
        if (obj == null || obj instanceof OutputSink) {
            return (OutputSink) obj;
        }
        Asn1Sequence fields = sequenceOf(obj, 1, 2);
        return new OutputSink(AttributeType.getInstance(fields.getObjectAt(0)),
                fields.size() > 1 ? fields.getObjectAt(1) : null);
    }

    public static OutputSink getInstance(AbstractTaggedObject obj, boolean explicit) {
        return getInstance(Asn1Sequence.getInstance(obj, explicit));
    }

    public AttributeType getAlgorithm() {
        return algorithm;
    }

    public ASN1Encodable getParameters() {
        return parameters;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        if (parameters == null) {
            return new AsnDerSequence(algorithm);
        }
        return new AsnDerSequence(new ASN1Encodable[] {algorithm, parameters});
    }
}
