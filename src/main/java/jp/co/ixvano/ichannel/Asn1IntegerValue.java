package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.math.BigInteger;

/**
 * ASN.1 ENUMERATED, held as its two's-complement content octets.
 */
public class Asn1IntegerValue extends ASN1Primitive {
    private final byte[] bytes;

    public Asn1IntegerValue(int value) {
        this.bytes = BigInteger.valueOf(value).toByteArray();
    }

    public Asn1IntegerValue(byte[] bytes) {
        this.bytes = bytes;
    }

    /** From content octets the caller may reuse: they are copied. */
    public static Asn1IntegerValue fromOctets(byte[] enc) {
        return new Asn1IntegerValue(ByteArrays.clone(enc));
    }

    public static Asn1IntegerValue getInstance(Object obj) {
        if (obj == null || obj instanceof Asn1IntegerValue) {
            return (Asn1IntegerValue) obj;
        }
        if (obj instanceof byte[]) {
            try {
                return (Asn1IntegerValue) fromByteArray((byte[]) obj);
            } catch (Exception e) {
                throw new IllegalArgumentException("encoding error in getInstance: " + e.toString());
            }
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public static Asn1IntegerValue getInstance(AbstractTaggedObject obj, boolean explicit) {
        ASN1Primitive o = obj.getObject();
        if (explicit || o instanceof Asn1IntegerValue) {
            return getInstance(o);
        }
        return fromOctets(Asn1StringSource.getInstance(o).getOctets());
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
        out.writeEncoded(0x0a, bytes);
    }

    @Override
    public int hashCode() {
        return ByteArrays.hashCode(bytes);
    }

    @Override
    public boolean asn1Equals(ASN1Primitive o) {
        if (!(o instanceof Asn1IntegerValue)) {
            return false;
        }
        return ByteArrays.areEqual(bytes, ((Asn1IntegerValue) o).bytes);
    }
}
