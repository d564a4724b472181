/*
 * Turns a two-element sequence into an algorithm identifier (OutputSink) and key bits
 * (ChannelInput) through their getInstance methods. toASN1Primitive writes the same pair back as a
 * DER sequence in that order. getInstance passes null and an existing instance through unchanged.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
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

    private EncodedKeyHolder(OutputSink algorithm, ChannelInput keyData) {
        this.algorithm = algorithm;
        this.keyData = keyData;
    }

    public static EncodedKeyHolder getInstance(Object obj) {
        if (obj == null || obj instanceof EncodedKeyHolder) {
            return (EncodedKeyHolder) obj;
        }
        Asn1Sequence fields = sequenceOf(obj, 2, 2);
        // Fields are read by position, 0 the algorithm and 1 the key bits, the same order
        // toASN1Primitive writes them in.
        return new EncodedKeyHolder(OutputSink.getInstance(fields.getObjectAt(0)),
                ChannelInput.getInstance(fields.getObjectAt(1)));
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
        return new AsnDerSequence(new ASN1Encodable[] {algorithm, keyData});
    }
}
