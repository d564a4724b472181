/*
 * Holds one name component as a DER set of type and value pairs. The constructors build the set
 * from one or several pairs, and getInstance reads an existing set. getFirst and getValues convert
 * set elements back to pairs on each call. The set itself is what gets encoded.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 RelativeDistinguishedName: a set of attribute type and value pairs.
 * <pre>
 * RelativeDistinguishedName ::= SET OF AttributeTypeAndValue
 * </pre>
 */
public class Attribute extends Asn1Object {
    private final DerSet values;

    private Attribute(DerSet values) {
        this.values = values;
    }

    public Attribute(AttributeType type, ASN1Encodable value) {
        // A single pair gives a set of size one, so isMultiValued is false.
        this(new AttributeValue(type, value));
    }

    public Attribute(AttributeValue value) {
        this.values = new DerSet2(value);
    }

    /**
     * @param values the pairs of a multi-valued name part
     */
    public Attribute(AttributeValue[] values) {
        this.values = new DerSet2(values);
    }

    public static Attribute getInstance(Object obj) {
        if (obj == null || obj instanceof Attribute) {
            return (Attribute) obj;
        }
        return new Attribute(DerSet.getInstance(obj));
    }

    public boolean isMultiValued() {
        // Only more than one pair counts; an empty set is not multi-valued.
        return values.size() > 1;
    }

    /**
     * @return the first pair, or null for an empty set
     */
    public AttributeValue getFirst() {
        if (values.size() == 0) {
            return null;
        }
        return AttributeValue.fromObject(values.getObjectAt(0));
    }

    public AttributeValue[] getValues() {
        AttributeValue[] result = new AttributeValue[values.size()];
        // An empty set yields an empty array.
        for (int i = 0; i != result.length; i++) {
            result[i] = AttributeValue.fromObject(values.getObjectAt(i));
        }
        return result;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return values;
    }
}
