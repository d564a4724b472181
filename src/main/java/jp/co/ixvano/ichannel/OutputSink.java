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
    private ASN1Encodable parameters;

    public OutputSink(AttributeType algorithm) {
        this.algorithm = algorithm;
    }

    public OutputSink(AttributeType algorithm, ASN1Encodable parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    private OutputSink(Asn1Sequence seq) {
        if (seq.size() < 1 || seq.size() > 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        algorithm = AttributeType.getInstance(seq.getObjectAt(0));
        if (seq.size() == 2) {
            parameters = seq.getObjectAt(1);
        }
    }

    public static OutputSink getInstance(Object obj) {
        if (obj == null || obj instanceof OutputSink) {
            return (OutputSink) obj;
        }
        return new OutputSink(Asn1Sequence.getInstance(obj));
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
        AsnVector v = new AsnVector();
        v.add(algorithm);
        if (parameters != null) {
            v.add(parameters);
        }
        return new AsnDerSequence(v);
    }
}
