/*
 * getInstance sorts its input by runtime type and passes it to one of two constructors, and each
 * constructor builds the encoding once. toASN1Primitive only returns that stored primitive.
 * Reassigning the public value field later therefore changes the encoding only if primitive is
 * reassigned too.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 value that is either a sequence or an implicitly tagged [0] object.
 */
public class ContextTaggedValue extends Asn1Object implements ExplicitOnlyEncodable {
    public ASN1Encodable   value;
    public ASN1Primitive   primitive;

    /**
     * Null and existing instances come back unchanged, and a plain AbstractTaggedObject is read as
     * implicitly tagged (false). Any other type throws IllegalArgumentException with its class
     * name appended to the message, while an AsnParseException yields null.
     */
    public static ContextTaggedValue getInstance(Object obj) {
        try {
            if ( obj == null || obj instanceof ContextTaggedValue) {
                return (ContextTaggedValue)obj;
            } else if (obj instanceof AsnTaggedSource) {
                return new ContextTaggedValue(AsnTaggedSource.getInstance(obj));
            } else if (obj instanceof EntrySequence) {
                return new ContextTaggedValue((EntrySequence) obj);
            } else if (obj instanceof AbstractTaggedObject) {
                return new ContextTaggedValue(AsnTaggedSource.getTaggedInstance((AbstractTaggedObject)obj, false));
            } else if (obj instanceof Asn1Sequence ) {
                return new ContextTaggedValue(EntrySequence.fromObject(obj));
            }
            throw new IllegalArgumentException(EncodedStrings.insert(4, "")
                    + obj.getClass().getName());
        } catch (AsnParseException e) {
            // NOP
            return null;
        }
    }

    /**
     * Reads the tagged object's inner object and hands it to getInstance, so the result follows
     * getInstance's type rules, including null on AsnParseException.
     */
    public static ContextTaggedValue getInstanceTagged(AbstractTaggedObject taggedObj, boolean explicit) {
        try {
            return getInstance(taggedObj.getObject());
        } catch (AsnParseException e) {
            // NOP
            return null;
        }
    }

    public ContextTaggedValue(EntrySequence sequence) {
        this.value = sequence;
        this.primitive = sequence.toASN1Primitive();
    }

    public ContextTaggedValue(AsnTaggedSource tagValue) {
        this.value = tagValue;
        this.primitive = new DerTaggedObject(false , 0 , value);
    }

    public ASN1Encodable getValue() {
        return value;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return primitive;
    }
}
