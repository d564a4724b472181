package jp.co.ixvano.ichannel;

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

    private CertificateStructure(Asn1Sequence seq) {
        if (seq.size() != 3) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        info = ChannelSettings.getInstance(seq.getObjectAt(0));
        signatureAlgorithm = OutputSink.getInstance(seq.getObjectAt(1));
        signature = ChannelInput.getInstance(seq.getObjectAt(2));
    }

    public static CertificateStructure getInstance(Object obj) {
        if (obj == null || obj instanceof CertificateStructure) {
            return (CertificateStructure) obj;
        }
        return new CertificateStructure(Asn1Sequence.getInstance(obj));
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
        AsnVector v = new AsnVector();
        v.add(info);
        v.add(signatureAlgorithm);
        v.add(signature);
        return new AsnDerSequence(v);
    }
}
