package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 SubjectPublicKeyInfo of a certificate: the key's algorithm and the encoded key.
 * <pre>
 * SubjectPublicKeyInfo ::= SEQUENCE {
 *     algorithm        AlgorithmIdentifier,
 *     subjectPublicKey BIT STRING }
 * </pre>
 */
public class EncodedKeyHolder extends Asn1Object {
    private final OutputSink algorithm;
    private final ChannelInput keyData;

    private EncodedKeyHolder(Asn1Sequence seq) {
        if (seq.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        algorithm = OutputSink.getInstance(seq.getObjectAt(0));
        keyData = ChannelInput.getInstance(seq.getObjectAt(1));
    }

    public static EncodedKeyHolder getInstance(Object obj) {
        if (obj == null || obj instanceof EncodedKeyHolder) {
            return (EncodedKeyHolder) obj;
        }
        return new EncodedKeyHolder(Asn1Sequence.getInstance(obj));
    }

    public OutputSink getAlgorithmIdentifier() {
        return algorithm;
    }

    /**
     * @return the bit string holding the encoded public key
     */
    public ChannelInput getKeyEncoding() {
        return keyData;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        AsnVector v = new AsnVector();
        v.add(algorithm);
        v.add(keyData);
        return new AsnDerSequence(v);
    }
}
