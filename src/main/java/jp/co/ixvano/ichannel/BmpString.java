/*
 * Holds an ASN.1 BMPString as UTF-16 code units and writes it in DER form: tag 30, a byte length,
 * then each char as two big-endian bytes. Values come from a String, a char array, raw byte pairs,
 * encoded bytes via getInstance, or a tagged object's contents. toText and toString turn the chars
 * back into a Java String.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public class BmpString extends ASN1Primitive implements Asn1StringValue {
    /**
     * The char[] constructor keeps the caller's array itself, so later changes to that array show
     * through here.
     */
    private final char[] chars;

    public BmpString(String str) {
        this.chars = str.toCharArray();
    }

    /**
     * Pairs bytes high-then-low, e.g. {0x00, 0x41} gives 'A'; an odd trailing byte is dropped
     * because the length is bytes.length / 2, and & 0xff stops a negative low byte from setting
     * high bits.
     */
    public BmpString(byte[] bytes) {
        char[] chars = new char[(bytes.length / 2)];
        for (int i = 0; i != chars.length; i++) {
            chars[i] = (char) ((bytes[2 * i] << 8) | (bytes[(2 * i) + 1] & 0xff));
        }
        this.chars = chars;
    }

    public BmpString(char[] chars) {
        this.chars = chars;
    }

    @Override
    public String toText() {
        try {
            return new String(this.chars);
        } catch (ChannelProtocolException e) {
            return null;
        }
    }

    @Override
    public boolean asn1Equals(ASN1Primitive o) {
        boolean result = false;
        try {
            if (o instanceof BmpString) {
                result = ByteArrays.areEqual(this.chars, ((BmpString) o).chars);
            }
        } catch (ChannelProtocolException e) {
        }
        return result;
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength() {
        try {
            // One tag byte, then the length octets, then two bytes per char; for 3 chars that is 1
            // + lengthOctetCount(6) + 6.
            return (LengthUtil.lengthOctetCount(this.chars.length << 1) + 1) + (this.chars.length << 1);
        } catch (ChannelProtocolException e) {
            return 0;
        }
    }

    @Override
    public final void encode(ASN1OutputStream out) throws IOException {
        try {
            // 30 is the universal BMPString tag; the length written is the byte count, twice the
            // char count, matching encodedLength.
            out.write(30);
            out.writeLength(this.chars.length << 1);
            for (int i = 0; i != this.chars.length; i++) {
                char c = this.chars[i];
                out.write((byte) (c >> 8));
                out.write((byte) c);
            }
        } catch (ChannelProtocolException e) {
        }
    }

    @Override
    public int hashCode() {
        try {
            return ByteArrays.hashCode(this.chars);
        } catch (ChannelProtocolException e) {
            return 0;
        }
    }

    public static BmpString getInstance(Object obj) {
        if (obj == null || (obj instanceof BmpString)) {
            return (BmpString) obj;
        }
        if (obj instanceof byte[]) {
            try {
                return (BmpString) fromByteArray((byte[]) obj);
            } catch (Exception e) {
                throw new IllegalArgumentException(StringDecoder.insert(-106, "sy{v~rrz>zrsmq$lh'ol~Bb~zn~rw)4") + e.toString());
            }
        }
        throw new IllegalArgumentException(StringDecoder.insert(805, "ljkmnkg,bleurf3}{6p}mSuoi\u007fq#$xc") + obj.getClass().getName());
    }

    public static BmpString getInstance(AbstractTaggedObject obj, boolean explicit) {
        BmpString result = null;
        try {
            ASN1Primitive primitive = obj.getObject();
            // An explicit tag, or an inner BmpString, is taken as is; under an implicit tag the
            // inner octets are read as char pairs, and a ChannelProtocolException leaves null.
            if (explicit || (primitive instanceof BmpString)) {
                result = getInstance(primitive);
            } else {
                result = new BmpString(Asn1StringSource.getInstance(primitive).getOctets());
            }
        } catch (ChannelProtocolException e) {
        }
        return result;
    }

    @Override
    public String toString() {
        return toText();
    }
}
