/*
 * ASN.1 primitive holding raw bytes, encoded under universal tag 25, the GraphicString type. The
 * constructor and getContents each copy the bytes, so the held array is never shared with callers.
 * Equality and hash codes depend only on the byte content. fromObject and fromTagged turn an
 * existing object, an encoding or a tagged value into an instance.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class GraphicString
extends ASN1Primitive
implements Asn1StringValue
{
    private final byte[] content;

    public GraphicString(byte[] bytes)
    {
        // The copy keeps later changes to the caller's array from reaching this object.
        content = ByteArrays.clone(bytes);
    }

    /**
     * Null or an existing instance is returned as it is. A byte array is parsed as an encoding,
     * and a parse failure or a different decoded type becomes IllegalArgumentException. Any other
     * type raises IllegalArgumentException naming its class.
     */
    public static GraphicString fromObject(Object o)
    {
        if ((o == null) || (o instanceof GraphicString))
        {
            return (GraphicString)o;
        }

        if (o instanceof byte[])
        {
            try
            {
                return (GraphicString)fromByteArray((byte[])o);
            }
            catch (Exception e)
            {
                throw new IllegalArgumentException(StringDecoder.insert(465, "") + e.toString());
            }
        }

        throw new IllegalArgumentException(App.substring("", 6)
                                           + o.getClass().getName());
    }

    /**
     * Explicit tagging, or an inner object that is already a GraphicString, goes through
     * fromObject. Implicit tagging rebuilds the value from the inner string's octets.
     */
    public static GraphicString fromTagged(AbstractTaggedObject taggedObject, boolean explicit)
    {
        ASN1Primitive o = taggedObject.getObject();

        if (explicit || (o instanceof GraphicString))
        {
            return GraphicString.fromObject(o);
        }

        return new GraphicString(((Asn1StringSource)o).getOctets());
    }

    @Override
    public final boolean asn1Equals(ASN1Primitive other)
    {
        try
        {
            if (other instanceof GraphicString)
            {
                GraphicString  s = (GraphicString)other;
                // Only the bytes are compared, so two instances with the same content are equal.
                return ByteArrays.areEqual(this.content, s.content);
            }
            return false;
        }
        catch (SpareRuntimeException11 e)
        {

            return false;
        }
    }

    @Override
    public final void encode(ASN1OutputStream out)
    throws IOException
    {
        try
        {
            // Writes tag 25 followed by the length and the held bytes.
            out.writeEncoded(25, this.content);
        }
        catch (SpareRuntimeException11 e)
        {

        }
    }

    @Override
    public final int encodedLength()
    {
        try
        {
            // The count is one tag byte plus the length octets plus the content bytes, which
            // matches what encode writes.
            return 1 + LengthUtil.lengthOctetCount(this.content.length) + this.content.length;
        }
        catch (SpareRuntimeException11 e)
        {

        }

        return 0;
    }

    @Override
    public int hashCode()
    {
        try
        {
            return ByteArrays.hashCode(this.content);
        }
        catch (SpareRuntimeException11 e)
        {

        }

        return 0;
    }

    @Override
    public String toText()
    {
        try
        {
            // The text form is produced from the held bytes by StringCodec2.
            return StringCodec2.fromByteArray(this.content);
        }
        catch (SpareRuntimeException11 e)
        {

        }

        return null;
    }

    /**
     * Returns a copy of the bytes that make up this string.
     */
    public byte[] getContents()
    {
        try
        {
            return ByteArrays.clone(this.content);
        }
        catch (SpareRuntimeException11 e)
        {

        }

        return null;
    }

    @Override
    public final boolean isConstructed()
    {
        // Always primitive, since encode writes the bytes directly under one tag.
        return false;
    }
}
