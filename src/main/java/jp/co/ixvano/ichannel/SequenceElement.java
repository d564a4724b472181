package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 AccessDescription, one entry of the authority information access extension
 * ({@link ElementSequence}): how (access method) and where (access location) to reach a service
 * of the issuer, such as its OCSP responder.
 * <pre>
 * AccessDescription ::= SEQUENCE {
 *     accessMethod   OBJECT IDENTIFIER,
 *     accessLocation GeneralName }
 * </pre>
 */
public class SequenceElement extends Asn1Object {
    private final AttributeType accessMethod;
    private final ProtocolEncoder accessLocation;

    public SequenceElement(AttributeType accessMethod, ProtocolEncoder accessLocation) {
        this.accessMethod = accessMethod;
        this.accessLocation = accessLocation;
    }

    private SequenceElement(Asn1Sequence seq) {
        if (seq.size() != 2) {
            throw new IllegalArgumentException("wrong number of elements in sequence");
        }
        accessMethod = AttributeType.getInstance(seq.getObjectAt(0));
        accessLocation = ProtocolEncoder.getInstance(seq.getObjectAt(1));
    }

    public static SequenceElement parse(Object obj) {
        if (obj == null || obj instanceof SequenceElement) {
            return (SequenceElement) obj;
        }
        return new SequenceElement(Asn1Sequence.getInstance(obj));
    }

    public AttributeType getAccessMethod() {
        return accessMethod;
    }

    public ProtocolEncoder getAccessLocation() {
        return accessLocation;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        AsnVector v = new AsnVector();
        v.add(accessMethod);
        v.add(accessLocation);
        return new AsnDerSequence(v);
    }
}
