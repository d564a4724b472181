/*
 * Represents an ASN.1 UTF8String primitive holding its UTF-8 bytes, and exposes them as text
 * through Asn1StringValue. Static factories accept an existing instance, an encoded byte array or
 * a tagged object. Equality, hashing and encoding all work on the raw bytes. Failures inside
 * helpers become null, 0 or false instead of exceptions, except for unsupported input to
 * fromObject.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class Utf8Text extends ASN1Primitive implements Asn1StringValue
{
    /**
     * The byte-array constructor stores the caller's array itself.
     */
    private final byte[] bytes;

    public static Utf8Text fromTagged(AbstractTaggedObject obj, boolean explicit)
    {
        try {
            ASN1Primitive o = obj.getObject();

            // An explicit tag, or an inner object that is already a Utf8Text, holds a complete
            // string object. Otherwise, with implicit tagging, the inner object's octets are taken
            // as the UTF-8 content.
            if (explicit || o instanceof Utf8Text)
            {
                return fromObject(o);
            }
            else
            {
                return new Utf8Text(Asn1StringSource.getInstance(o).getOctets());
            }

        } catch (DigestException e) {
            return null;
        }
    }

    public static Utf8Text fromObject(Object obj)
    {
        // Null passes through as null.
        if (obj == null || obj instanceof Utf8Text)
        {
            return (Utf8Text)obj;
        }

        if (obj instanceof byte[])
        {
            try
            {
                // The array is parsed as a complete encoding, and the result is cast. A parse
                // error or a different primitive type becomes IllegalArgumentException.
                return (Utf8Text) Utf8Text.fromByteArray((byte[])obj);
            }
            catch (Exception e)
            {
                throw new IllegalArgumentException(App.substring("", 34) + e.toString());
            }
        }

        throw new IllegalArgumentException(StringDecoder.insert(2, "") + obj.getClass().getName());
    }

    public Utf8Text(String string)
    {
        this.bytes = StringCodec2.toUtf8Bytes(string);
    }

    public Utf8Text(byte[] string)
    {
        this.bytes = string;
    }

    /**
     * Decodes the stored bytes on each call; null if decoding fails.
     */
    @Override
    public String toText()
    {
        try {
            return StringCodec2.fromUtf8Bytes(bytes);

        } catch (DigestException e) {
            return null;
        }
    }

    @Override
    public String toString()
    {
        return toText();
    }

    @Override
    public int hashCode() {
        try {
            return ByteArrays.hashCode(this.bytes);

        } catch (DigestException e) {
            return 0;
        }
    }

    /**
     * Compares contents byte by byte, not array identity, matching hashCode.
     */
    @Override
    public final boolean asn1Equals(
        ASN1Primitive o)
    {
        try {
            if (!(o instanceof Utf8Text))
            {
                return false;
            }

            Utf8Text s = (Utf8Text)o;

            return ByteArrays.areEqual(bytes, s.bytes);

        } catch (DigestException e) {
            return false;
        }
    }

    @Override
    public final int encodedLength()
        throws IOException
    {
        try {
            // Sum of one tag byte, the octets of the length field and the content. For example, 5
            // content bytes with a one-octet length field give 1 + 1 + 5 = 7.
            return 1 + LengthUtil.lengthOctetCount(bytes.length) + bytes.length;

        } catch (DigestException e) {
            return 0;
        }
    }

    @Override
    public final void encode(ASN1OutputStream out)
        throws IOException
    {
        try {
            // Tag 12 is the ASN.1 universal tag for UTF8String.
            out.writeEncoded(12, bytes);

        } catch (DigestException e) {
        }
    }

    /**
     * Always a primitive encoding, since the content is written as a single octet string.
     */
    @Override
    public final boolean isConstructed()
    {
        return false;
    }
}
