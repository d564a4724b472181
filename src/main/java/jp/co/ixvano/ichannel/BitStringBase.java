package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 BIT STRING: data octets and the count (0 to 7) of unused bits in the last one. The
 * DER form (pad bits written as zero) and the DL form are its subclasses.
 */
public abstract class BitStringBase extends ASN1Primitive {
    protected final byte[] data;
    protected final int padBits;

    public BitStringBase(byte[] data, int padBits) {
        if (data.length == 0 && padBits != 0) {
            throw new IllegalArgumentException("zero length data with non-zero pad bits");
        }
        if (padBits > 7 || padBits < 0) {
            throw new IllegalArgumentException("pad bits cannot be greater than 7 or less than 0");
        }
        this.data = ByteArrays.clone(data);
        this.padBits = padBits;
    }

    /** The unused bits after the highest set bit of a named-bit value (bit 0 is 0x80 of octet 0). */
    protected static int padBitsFor(int bitString) {
        int val = 0;
        for (int i = 3; i >= 0; i--) {
            if ((bitString >> (i * 8)) != 0) {
                val = (bitString >> (i * 8)) & 0xff;
                break;
            }
        }
        if (val == 0) {
            return 0;
        }
        int bits = 1;
        while (((val <<= 1) & 0xff) != 0) {
            bits++;
        }
        return 8 - bits;
    }

    /** The octets of a named-bit value, lowest octet first, without trailing zero octets. */
    protected static byte[] bytesFor(int bitString) {
        if (bitString == 0) {
            return new byte[0];
        }
        int bytes = 4;
        for (int i = 3; i >= 1; i--) {
            if ((bitString & (0xff << (i * 8))) != 0) {
                break;
            }
            bytes--;
        }
        byte[] result = new byte[bytes];
        for (int i = 0; i < bytes; i++) {
            result[i] = (byte) ((bitString >> (i * 8)) & 0xff);
        }
        return result;
    }

    /** A copy of the data with the pad bits cleared, as DER writes them. */
    protected static byte[] encodeData(byte[] data, int padBits) {
        byte[] rv = ByteArrays.clone(data);
        if (padBits > 0) {
            rv[data.length - 1] &= 0xff << padBits;
        }
        return rv;
    }

    public byte[] getBytes() {
        return encodeData(data, padBits);
    }

    /** The data octets; only a string of whole octets has them. */
    public byte[] getOctets() {
        if (padBits != 0) {
            throw new IllegalStateException("attempt to get non-octet aligned data from BIT STRING");
        }
        return ByteArrays.clone(data);
    }

    public int getPadBits() {
        return padBits;
    }

    @Override
    public int hashCode() {
        return padBits ^ ByteArrays.hashCode(getBytes());
    }

    @Override
    public boolean asn1Equals(ASN1Primitive o) {
        if (!(o instanceof BitStringBase)) {
            return false;
        }
        BitStringBase other = (BitStringBase) o;
        return padBits == other.padBits && ByteArrays.areEqual(getBytes(), other.getBytes());
    }

    @Override
    public ASN1Primitive toDERObject() {
        return new ChannelInput(data, padBits);
    }

    @Override
    public ASN1Primitive toDLObject() {
        return new PaddedBitString(data, padBits);
    }
}
