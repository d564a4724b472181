/*
 * ENUMERATED value stored through IntegerContent under universal tag 0x0a, built from an int, from
 * content octets, or by converting another object.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.math.BigInteger;

/**
 * ASN.1 ENUMERATED.
 */
public class Asn1IntegerValue extends IntegerContent {

    public Asn1IntegerValue(int value) {
        // toByteArray gives minimal two's-complement octets: 1 becomes 0x01, and 128 becomes 0x00
        // 0x80.
        super(0x0a, BigInteger.valueOf(value).toByteArray());
    }

    public Asn1IntegerValue(byte[] bytes) {
        super(0x0a, bytes);
    }

    /** From content octets the caller may reuse: they are copied. */
    public static Asn1IntegerValue fromOctets(byte[] enc) {
        return new Asn1IntegerValue(ByteArrays.clone(enc));
    }

    public static Asn1IntegerValue getInstance(Object obj) {
        if (obj == null || obj instanceof Asn1IntegerValue) {
            return (Asn1IntegerValue) obj;
        }
        ASN1Primitive primitive = primitiveOf(obj);
        if (primitive instanceof Asn1IntegerValue) {
            return (Asn1IntegerValue) primitive;
        }
        throw new IllegalArgumentException("not an ENUMERATED value: " + obj.getClass().getName());
    }

    /**
     * Under implicit tagging the inner object is read as an octet string, and its octets are
     * copied into a new value.
     */
    public static Asn1IntegerValue getInstance(AbstractTaggedObject obj, boolean explicit) {
        ASN1Primitive o = obj.getObject();
        if (explicit || o instanceof Asn1IntegerValue) {
            return getInstance(o);
        }
        return fromOctets(Asn1StringSource.getInstance(o).getOctets());
    }
}
