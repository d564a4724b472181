/*
 * Makes INTEGER values with tag 0x02 from a long, a BigInteger or raw content octets. The numeric
 * constructors use BigInteger.toByteArray, the minimal two's-complement form: 128 becomes 00 80
 * and -1 becomes ff.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.math.BigInteger;

/**
 * ASN.1 INTEGER.
 */
public class IntegerValue extends IntegerContent {

    public IntegerValue(long value) {
        super(0x02, BigInteger.valueOf(value).toByteArray());
    }

    public IntegerValue(BigInteger value) {
        super(0x02, value.toByteArray());
    }

    public IntegerValue(byte[] bytes) {
        super(0x02, bytes);
    }

    public static IntegerValue getInstance(Object obj) {
        if (obj == null || obj instanceof IntegerValue) {
            return (IntegerValue) obj;
        }
        ASN1Primitive primitive = primitiveOf(obj);
        if (primitive instanceof IntegerValue) {
            return (IntegerValue) primitive;
        }
        throw new IllegalArgumentException("not an INTEGER: " + obj.getClass().getName());
    }

    public static IntegerValue getInstance(AbstractTaggedObject obj, boolean explicit) {
        ASN1Primitive o = obj.getObject();
        // When tagged explicitly, or already holding an INTEGER, the object converts as is;
        // otherwise the implicit content is read as an octet string whose octets become the value.
        if (explicit || o instanceof IntegerValue) {
            return getInstance(o);
        }
        return new IntegerValue(Asn1StringSource.getInstance(o).getOctets());
    }
}
