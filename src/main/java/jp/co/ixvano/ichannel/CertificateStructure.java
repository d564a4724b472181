/*
 * Holds the three parts of an attribute certificate and rebuilds its sequence from them.
 * getInstance accepts an instance, or anything sequenceOf can read as a three-element sequence,
 * with both bounds passed as 3. Each element is converted with its type's getInstance.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 AttributeCertificate, held by {@link CertificateHolder}.
 * <pre>
 * AttributeCertificate ::= SEQUENCE {
 *     acinfo             AttributeCertificateInfo,
 *     signatureAlgorithm AlgorithmIdentifier,
 *     signatureValue     BIT STRING }
 * </pre>
 */
public class CertificateStructure extends Asn1Object {
    private final ChannelSettings info;
    private final OutputSink signatureAlgorithm;
    private final ChannelInput signature;

    private CertificateStructure(ChannelSettings info, OutputSink signatureAlgorithm, ChannelInput signature) {
        this.info = info;
        this.signatureAlgorithm = signatureAlgorithm;
        this.signature = signature;
    }

    public static CertificateStructure getInstance(Object obj) {
        if (obj == null || obj instanceof CertificateStructure) {
            return (CertificateStructure) obj;
        }
        // Fields are taken by position, info at 0, algorithm at 1 and signature bits at 2, so the
        // input must keep that order.
        Asn1Sequence fields = sequenceOf(obj, 3, 3);
        return new CertificateStructure(ChannelSettings.getInstance(fields.getObjectAt(0)),
                OutputSink.getInstance(fields.getObjectAt(1)), ChannelInput.getInstance(fields.getObjectAt(2)));
    }

    public ChannelSettings getTbsCertificate() {
        return info;
    }

    public OutputSink getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public ChannelInput getSignatureBits() {
        return signature;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Builds a new sequence in the same field order on each call, rather than returning the
        // one that was read.
        return new AsnDerSequence(new ASN1Encodable[] {info, signatureAlgorithm, signature});
    }
}
