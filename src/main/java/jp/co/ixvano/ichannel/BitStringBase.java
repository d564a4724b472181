/*
 * Holds a bit string as a private copy of its octets plus the count of unused low bits in the last
 * octet, checked on construction. Reads, hashing and equality go through getBytes, which clears
 * those unused bits, so strings differing only in pad bits compare equal. The DER and DL
 * conversions rebuild from the raw data.
 */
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
        // Pad bits need a last octet to sit in, so an empty string must have zero, and 0 to 7 is
        // the only valid range.
        if (padBits < 0 || padBits > 7 || (padBits != 0 && data.length == 0)) {
            throw new IllegalArgumentException("bit string of " + data.length + " octets cannot leave "
                    + padBits + " bits unused");
        }
        this.data = ByteArrays.clone(data);
        this.padBits = padBits;
    }

    /** The octets of a named-bit value, lowest octet first, without trailing zero octets. */
    protected static byte[] bytesFor(int namedBits) {
        // The octet count is the bit length rounded up to whole octets. Example: 0x180 has 9 bits,
        // giving 2 octets, 0x80 then 0x01.
        byte[] octets = new byte[(32 - Integer.numberOfLeadingZeros(namedBits) + 7) / 8];
        for (int i = 0; i < octets.length; i++) {
            octets[i] = (byte) (namedBits >>> (8 * i));
        }
        return octets;
    }

    /** The unused bits of a named-bit value: the zero bits below the set bits of its last octet. */
    protected static int padBitsFor(int namedBits) {
        byte[] octets = bytesFor(namedBits);
        // Example: a last octet 0x01 gives 0 pad bits, and 0x40 gives 6.
        return octets.length == 0 ? 0 : Integer.numberOfTrailingZeros(octets[octets.length - 1]);
    }

    /** A copy of the data with the pad bits cleared, as DER writes them. */
    protected static byte[] encodeData(byte[] data, int padBits) {
        byte[] rv = ByteArrays.clone(data);
        if (padBits > 0) {
            // Example: with 3 pad bits the mask is 0xF8, so a last octet 0xFF is written 0xF8.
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
            throw new IllegalStateException(padBits + " bits of the last octet are unused");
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
