package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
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

    public static SequenceElement parse(Object obj) {
        if (obj == null || obj instanceof SequenceElement) {
            return (SequenceElement) obj;
        }
        Asn1Sequence fields = sequenceOf(obj, 2, 2);
        return new SequenceElement(AttributeType.getInstance(fields.getObjectAt(0)),
                ProtocolEncoder.getInstance(fields.getObjectAt(1)));
    }

    public AttributeType getAccessMethod() {
        return accessMethod;
    }

    public ProtocolEncoder getAccessLocation() {
        return accessLocation;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new AsnDerSequence(new ASN1Encodable[] {accessMethod, accessLocation});
    }
}
