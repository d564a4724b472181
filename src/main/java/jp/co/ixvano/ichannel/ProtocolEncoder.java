package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 GeneralName: a name of one of several forms, told apart by its context tag.
 * <pre>
 * GeneralName ::= CHOICE {
 *     otherName                 [0] OtherName,
 *     rfc822Name                [1] IA5String,
 *     dNSName                   [2] IA5String,
 *     x400Address               [3] ORAddress,
 *     directoryName             [4] Name,
 *     ediPartyName              [5] EDIPartyName,
 *     uniformResourceIdentifier [6] IA5String,
 *     iPAddress                 [7] OCTET STRING,
 *     registeredID              [8] OBJECT IDENTIFIER }
 * </pre>
 * The directory name is tagged explicitly (Name is a CHOICE), the other forms implicitly; an
 * x400Address is not read.
 */
public class ProtocolEncoder extends Asn1Object implements ExplicitOnlyEncodable {
    private static final int DIRECTORY_NAME = 4;

    private final int tag;
    private final ASN1Encodable name;

    public ProtocolEncoder(int tag, ASN1Encodable name) {
        this.tag = tag;
        this.name = name;
    }

    public ProtocolEncoder(DistinguishedName directoryName) {
        this(DIRECTORY_NAME, directoryName);
    }

    public static ProtocolEncoder getInstance(Object obj) {
        if (obj == null || obj instanceof ProtocolEncoder) {
            return (ProtocolEncoder) obj;
        }
        if (!(obj instanceof AbstractTaggedObject)) {
            throw new IllegalArgumentException("a general name is a tagged object, not a " + obj.getClass().getName());
        }
        AbstractTaggedObject tagged = (AbstractTaggedObject) obj;
        int form = tagged.getTagNumber();
        ASN1Encodable content;
        if (form == DIRECTORY_NAME) {
            content = DistinguishedName.getInstance(tagged, true);
        } else if (form == 1 || form == 2 || form == 6) {
            content = IA5StringValue.getInstance(tagged, false);
        } else if (form == 7 || form == 8) {
            Asn1StringSource octets = Asn1StringSource.getInstance(tagged, false);
            content = form == 7 ? octets : AttributeType.fromOctets(octets.getOctets());
        } else if (form == 0 || form == 5) {
            content = Asn1Sequence.getInstance(tagged, false);
        } else {
            throw new IllegalArgumentException("no form of general name is tagged [" + form + "]");
        }
        return new ProtocolEncoder(form, content);
    }

    /**
     * A general name is a CHOICE, so the tagging around it is always explicit.
     */
    public static ProtocolEncoder getInstance(AbstractTaggedObject obj, boolean explicit) {
        return getInstance(obj.getObject());
    }

    public int getTagNo() {
        return tag;
    }

    public ASN1Encodable getName() {
        return name;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DerTaggedObject(tag == DIRECTORY_NAME, tag, name);
    }
}
