/*
 * Stores a value as raw two's-complement content octets plus the tag it is written under. getValue
 * turns the octets into a BigInteger, encodedLength counts one tag octet, the length octets and
 * the content, and encode writes tag and octets. Equality needs the same tag and identical octets,
 * while hashCode uses the octets alone, so an INTEGER and an ENUMERATED with equal octets hash
 * alike yet are not equal.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Base of ASN.1 INTEGER and ENUMERATED: a value held as its two's-complement content octets,
 * written under the type's tag.
 */
public abstract class IntegerContent extends ASN1Primitive {
    private final int tag;
    private final byte[] bytes;

    protected IntegerContent(int tag, byte[] bytes) {
        this.tag = tag;
        this.bytes = bytes;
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
        out.writeEncoded(tag, bytes);
    }

    @Override
    public int hashCode() {
        return ByteArrays.hashCode(bytes);
    }

    @Override
    public boolean asn1Equals(ASN1Primitive o) {
        if (!(o instanceof IntegerContent) || ((IntegerContent) o).tag != tag) {
            return false;
        }
        return ByteArrays.areEqual(bytes, ((IntegerContent) o).bytes);
    }
}
