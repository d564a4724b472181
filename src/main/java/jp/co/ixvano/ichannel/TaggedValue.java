/*
 * Pairs a tag number with an ASN.1 value and encodes them as a DerTaggedObject, passing false as
 * its first argument. An instance is built either directly, from a SingleRequest (tag 1), or from
 * a parsed tagged object, whose tag picks how the value is decoded. coerce accepts null, an
 * existing TaggedValue or an AbstractTaggedObject, and rejects anything else with
 * IllegalArgumentException naming the class.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class TaggedValue extends Asn1Object implements ExplicitOnlyEncodable {
    private int tagNumber;
    private ASN1Encodable value;

    /**
     * The default is tag 0 holding KeyParameters.INSTANCE, the same result the tagged-object
     * constructor gives for tag 0.
     */
    public TaggedValue() {
        this.tagNumber = 0;
        this.value = KeyParameters.INSTANCE;
    }

    public TaggedValue(int tagNumber, ASN1Encodable value) {
        this.tagNumber = tagNumber;
        this.value = value;
    }

    public TaggedValue(SingleRequest value) {
        this.tagNumber = 1;
        this.value = value;
    }

    public TaggedValue(AbstractTaggedObject taggedObject) {
        this.tagNumber = taggedObject.getTagNumber();
        switch (taggedObject.getTagNumber()) {
            case 0:
                this.value = KeyParameters.INSTANCE;
                return;
            case 1:
                // Only tag 1 decodes its contents, through SingleRequest.fromTagged with false;
                // tags 0 and 2 both use the shared KeyParameters.INSTANCE.
                this.value = SingleRequest.fromTagged(taggedObject, false);
                return;
            case 2:
                this.value = KeyParameters.INSTANCE;
                return;
            // Other tags keep their number but leave value null, and toASN1Primitive passes that
            // null on to DerTaggedObject.
            default:
                return;
        }
    }

    /**
     * Coerces the tagged object's inner object, so that object must itself be null, a TaggedValue
     * or a tagged object.
     */
    public static TaggedValue getInstance(AbstractTaggedObject taggedObject, boolean explicit) {
        try {
            return coerce(taggedObject.getObject());
        } catch (TimeoutException3 e) {
            return null;
        }
    }

    public static TaggedValue coerce(Object obj) {
        try {
            if (obj == null || (obj instanceof TaggedValue)) {
                return (TaggedValue) obj;
            }
            if (obj instanceof AbstractTaggedObject) {
                return new TaggedValue((AbstractTaggedObject) obj);
            }
            throw new IllegalArgumentException(StringDecoder.insert(4, "") + obj.getClass().getName());
        } catch (TimeoutException3 e) {
            return null;
        }
    }

    public int getTagNumber() {
        return this.tagNumber;
    }

    public ASN1Encodable getValue() {
        return this.value;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        try {
            return new DerTaggedObject(false, this.tagNumber, this.value);
        } catch (TimeoutException3 e) {
            return null;
        }
    }
}
