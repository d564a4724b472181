package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.math.BigInteger;

/**
 * ASN.1 INTEGER, held as its two's-complement content octets.
 */
public class IntegerValue extends ASN1Primitive {
    private final byte[] bytes;

    public IntegerValue(long value) {
        this.bytes = BigInteger.valueOf(value).toByteArray();
    }

    public IntegerValue(BigInteger value) {
        this.bytes = value.toByteArray();
    }

    public IntegerValue(byte[] bytes) {
        this.bytes = bytes;
    }

    public static IntegerValue getInstance(Object obj) {
        if (obj == null || obj instanceof IntegerValue) {
            return (IntegerValue) obj;
        }
        if (obj instanceof byte[]) {
            try {
                return (IntegerValue) fromByteArray((byte[]) obj);
            } catch (Exception e) {
                throw new IllegalArgumentException("encoding error in getInstance: " + e.toString());
            }
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public static IntegerValue getInstance(AbstractTaggedObject obj, boolean explicit) {
        ASN1Primitive o = obj.getObject();
        if (explicit || o instanceof IntegerValue) {
            return getInstance(o);
        }
        return new IntegerValue(Asn1StringSource.getInstance(o).getOctets());
    }

    public BigInteger getValue() {
        return new BigInteger(bytes);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength() {
        return 1 + LengthUtil.lengthOctetCount(bytes.length) + bytes.length;
    }

    @Override
    public void encode(ASN1OutputStream out) throws IOException {
        out.writeEncoded(0x02, bytes);
    }

    @Override
    public int hashCode() {
        return ByteArrays.hashCode(bytes);
    }

    @Override
    public boolean asn1Equals(ASN1Primitive o) {
        if (!(o instanceof IntegerValue)) {
            return false;
        }
        return ByteArrays.areEqual(bytes, ((IntegerValue) o).bytes);
    }
}
