/*
 * Models a two-element ASN.1 sequence that pairs an algorithm identifier (AttributeType) with a
 * DER set of key elements. getInstance returns an existing instance unchanged, parses any other
 * non-null object through Asn1Sequence, and returns null for null. toASN1Primitive writes the two
 * fields back in the same order, so parsing and encoding mirror each other.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class AlgorithmKeyPair extends Asn1Object {
    private AttributeType algorithm;
    private DerSet key;

    private AlgorithmKeyPair(Asn1Sequence sequence) {
        // The sequence must hold exactly two elements; any other size is rejected, with the actual
        // size appended to the message.
        if (sequence.size() != 2) {
            throw new IllegalArgumentException(StringDecoder.insert(6,"Dfl)yn}xkast2`}os-8") + sequence.size());
        }

        // Index 0 is the algorithm and index 1 is the key set, the same order toASN1Primitive
        // writes.
        this.algorithm = AttributeType .getInstance(sequence.getObjectAt(0));
        this.key = DerSet.getInstance(sequence.getObjectAt(1));
    }

    public AlgorithmKeyPair(AttributeType algorithm, DerSet key) {
        this.algorithm = algorithm;
        this.key = key;
    }

    public static AlgorithmKeyPair getInstance(Object obj) {
        if (obj instanceof AlgorithmKeyPair) {
            return (AlgorithmKeyPair)obj;
        } else if (obj != null) {
            return new AlgorithmKeyPair(Asn1Sequence.getInstance(obj));
        }

        return null;
    }

    public DerSet getKey() {
        return key;
    }

    public ASN1Encodable[] getKeyElements() {
        try {
            return key.toArray();
        } catch (ASN1EncodeException e) {
            return null;
        }
    }

    public AttributeType getAlgorithm() {
        try {
            // Builds a new AttributeType from the stored id rather than returning the field, and
            // returns null if that throws ASN1EncodeException.
            return new AttributeType(algorithm.getId());
        } catch (ASN1EncodeException e) {
            return null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // If building the sequence throws, this stays null and the method returns null.
        AsnDerSequence sequence = null;
        try {
            AsnVector v = new AsnVector();
            v.add(algorithm);
            v.add(key);
            sequence = new AsnDerSequence(v);
        } catch (ASN1EncodeException e) {
        }
        return sequence;
    }
}
