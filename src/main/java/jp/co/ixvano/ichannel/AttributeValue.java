/*
 * Holds one key/value pair and converts it to and from a two-element ASN.1 sequence. fromObject
 * accepts an existing instance or anything Asn1Sequence.getInstance can read, and toASN1Primitive
 * writes the key and then the value back as a DER sequence.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class AttributeValue extends Asn1Object {

    private AttributeType key;
    private ASN1Encodable value;

    private AttributeValue(Asn1Sequence sequence) {
        // Element 0 must be an AttributeType; any other type makes this cast throw
        // ClassCastException.
        key = (AttributeType) sequence.getObjectAt(0);
        value = sequence.getObjectAt(1);
    }

    public AttributeValue(AttributeType key, ASN1Encodable value) {
        this.key = key;
        this.value = value;
    }

    /**
     * An existing AttributeValue is returned as is, with no copy made, and null input is rejected
     * with an exception.
     */
    public static AttributeValue fromObject(Object obj) {
        if (obj instanceof AttributeValue) {
            return (AttributeValue) obj;
        } else if (obj != null) {
            return new AttributeValue(Asn1Sequence.getInstance(obj));
        } else {
            throw new IllegalArgumentException(StringDecoder.insert(2091, ""));
        }
    }

    public ASN1Encodable getValue() {
        return value;
    }


    public AttributeType getKey() {
        return key;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        try {
            AsnVector assembler = new AsnVector();
            assembler.add(key);
            // The key goes in first, so the element order matches what the sequence constructor
            // reads back.
            assembler.add(value);
            return new AsnDerSequence(assembler);
        } catch (ContentException e) {
            return null;
        }
    }
}
