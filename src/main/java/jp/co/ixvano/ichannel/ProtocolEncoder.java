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
 * The directory name is tagged explicitly (Name is a CHOICE), the other forms implicitly.
 */
public class ProtocolEncoder extends Asn1Object implements ExplicitOnlyEncodable {
    public static final int OTHER_NAME = 0;
    public static final int RFC822_NAME = 1;
    public static final int DNS_NAME = 2;
    public static final int DIRECTORY_NAME = 4;
    public static final int EDI_PARTY_NAME = 5;
    public static final int URI = 6;
    public static final int IP_ADDRESS = 7;
    public static final int REGISTERED_ID = 8;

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
        if (obj instanceof AbstractTaggedObject) {
            AbstractTaggedObject tagged = (AbstractTaggedObject) obj;
            int tag = tagged.getTagNumber();
            switch (tag) {
            case OTHER_NAME:
            case EDI_PARTY_NAME:
                return new ProtocolEncoder(tag, Asn1Sequence.getInstance(tagged, false));
            case RFC822_NAME:
            case DNS_NAME:
            case URI:
                return new ProtocolEncoder(tag, IA5StringValue.getInstance(tagged, false));
            case DIRECTORY_NAME:
                return new ProtocolEncoder(tag, DistinguishedName.getInstance(tagged, true));
            case IP_ADDRESS:
                return new ProtocolEncoder(tag, Asn1StringSource.getInstance(tagged, false));
            case REGISTERED_ID:
                return new ProtocolEncoder(tag, AttributeType.fromOctets(
                        Asn1StringSource.getInstance(tagged, false).getOctets()));
            default:
                throw new IllegalArgumentException("unknown tag: " + tag);
            }
        }
        if (obj instanceof byte[]) {
            try {
                return getInstance(ASN1Primitive.fromByteArray((byte[]) obj));
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException("unable to parse encoded general name");
            }
        }
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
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
