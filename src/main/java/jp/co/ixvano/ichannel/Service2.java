package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 ResponderID of an OCSP response: the responder's name, or the hash of its public key.
 * <pre>
 * ResponderID ::= CHOICE {
 *     byName [1] Name,
 *     byKey  [2] KeyHash }
 *
 * KeyHash ::= OCTET STRING
 * </pre>
 */
public class Service2 extends Asn1Object implements ExplicitOnlyEncodable {
    private final ASN1Encodable value;

    public Service2(Asn1StringSource keyHash) {
        this.value = keyHash;
    }

    public Service2(DistinguishedName name) {
        this.value = name;
    }

    public static Service2 getInstance(Object obj) {
        if (obj == null || obj instanceof Service2) {
            return (Service2) obj;
        }
        if (obj instanceof AbstractTaggedObject) {
            AbstractTaggedObject tagged = (AbstractTaggedObject) obj;
            if (tagged.getTagNumber() == 1) {
                return new Service2(DistinguishedName.getInstance(tagged, true));
            }
            return new Service2(Asn1StringSource.getInstance(tagged, true));
        }
        return new Service2(DistinguishedName.getInstance(obj));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DerTaggedObject(true, value instanceof Asn1StringSource ? 2 : 1, value);
    }
}
