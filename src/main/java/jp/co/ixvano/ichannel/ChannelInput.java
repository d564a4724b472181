/*
 * Holds a bit string as data octets plus a count of unused pad bits, and encodes it under tag 3.
 * Instances come from the constructors, from getInstance (which accepts an existing instance, a
 * PaddedBitString, or a tagged object), or from parseBytes, which reads raw content octets. encode
 * writes the same layout that parseBytes reads: the pad count octet first, then the data.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class ChannelInput extends BitStringBase {

    public ChannelInput(int namedBits) {
        super(bytesFor(namedBits), padBitsFor(namedBits));
    }

    public ChannelInput(ASN1Encodable obj) throws IOException {
        // The wrapped object's full encoding becomes the data, with no pad bits.
        super(obj.toASN1Primitive().getEncoded(App.substring("GAW", 3)), 0);
    }

    /**
     * Base constructor.
     *
     * @param data the octets making up the bit string.
     * @param padBits the number of extra bits at the end of the string.
     */
    public ChannelInput(byte[] data, int padBits) {
        super(data, padBits);
    }

    /**
     * Constructor with no pad bits.
     *
     * @param data the octets making up the bit string.
     */
    public ChannelInput(byte[] data) {
        this(data, 0);
    }

    public static ChannelInput getInstance(Object obj) {
        if (obj == null || obj instanceof ChannelInput) {
            return (ChannelInput)obj;
        } else if (obj instanceof PaddedBitString) {
            // Builds a new instance from the PaddedBitString's data and padBits fields.
            return new ChannelInput(((PaddedBitString)obj).data, ((PaddedBitString)obj).padBits);
        } else {
            throw new IllegalArgumentException(StringDecoder.insert(90,"37089>,a-!. %3h $k+(:\006>\"&2:63mx") + obj.getClass().getName());
        }
    }

    public static ChannelInput parseBytes(byte[] bytes) {
        try {
            // An empty input has no pad-count octet and is rejected.
            if (bytes.length < 1) {
                throw new IllegalArgumentException(StringDecoder.insert(5, "qtrfjk\177ii.MYE2@@G_Y_9~~hx}kee"));
            }
            // first octet holds the pad bit count
            byte padBits = bytes[0];
            byte[] data = new byte[bytes.length - 1];
            // A one-octet input yields an empty data array that carries only the pad count.
            if (data.length != 0) {
                System.arraycopy(bytes, 1, data, 0, bytes.length - 1);
            }
            return new ChannelInput(data, padBits);
        } catch (AsnEncodeException e) {
            return null;
        }
    }

    public static ChannelInput getInstance(
            AbstractTaggedObject obj,
            boolean explicit) {
        try {
            ASN1Primitive o = obj.getObject();

            // With explicit tagging, or when the inner object already has this type, the inner
            // object is converted directly. Otherwise its octets are raw bit-string content and go
            // through parseBytes. AsnEncodeException yields null.
            if (explicit || o instanceof ChannelInput) {
                return getInstance(o);
            } else {
                return parseBytes(((Asn1StringSource)o).getOctets());
            }
        } catch (AsnEncodeException e) {
            return null;
        }
    }

    @Override
    public final void encode(
            ASN1OutputStream out) throws IOException {
        try {
            byte[] string = encodeData(this.data, this.padBits);
            byte[] bytes = new byte[string.length + 1];
            // The pad count goes in front of the data octets, the layout that parseBytes reads
            // back.
            bytes[0] = (byte)getPadBits();
            System.arraycopy(string, 0, bytes, 1, bytes.length - 1);
            // BIT STRING tag
            out.writeEncoded(3, bytes);
        } catch (AsnEncodeException e) {
            return;
        }
    }

    @Override
    public final int encodedLength() {
        try {
            // Tag octet, length octets, then content (one pad-count octet plus the data). For
            // example, 4 data bytes with a one-octet length field give 1 + 1 + 4 + 1 = 7.
            return 1 + LengthUtil.lengthOctetCount(data.length + 1) + data.length + 1;
        } catch (AsnEncodeException e) {
            return 0;
        }
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }
}
