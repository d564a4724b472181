/*
 * ASN.1 primitive that holds a raw byte array, writes it with tag 27, and converts it to and from
 * text through StringCodec2. fromObject passes null and existing instances through unchanged and
 * parses byte arrays. fromTagged unwraps a tagged object either explicitly or by taking the octets
 * of an implicit one. Equality and hashCode depend only on the contents bytes.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

/**
 * Module: ICChannelKit
 * FileName: ByteStringValue.java
 *
 * 説明 : ByteString
 *
 */
public class ByteStringValue extends ASN1Primitive implements Asn1StringValue
{
    /**
     * The byte[] constructor stores the array reference it is given, so the caller's array and
     * this instance share it.
     */
    private final byte[] contents;

    public ByteStringValue(String string)
    {
        this.contents = StringCodec2.toByteArray(string);
    }

    public ByteStringValue(byte[] contents)
    {
        this.contents = contents;
    }

    public static ByteStringValue fromObject(Object obj)
    {
        // Null comes back as null and an existing ByteStringValue as itself. A byte array is
        // parsed by fromByteArray and the result is cast. A parse that yields another primitive
        // type therefore fails the cast and ends in the IllegalArgumentException below.
        if ((obj == null) || (obj instanceof ByteStringValue))
        {
            return (ByteStringValue)obj;
        }

        if (obj instanceof byte[])
        {
            try
            {
                return (ByteStringValue)ByteStringValue.fromByteArray((byte[])obj);
            }
            catch (Exception e)
            {
                throw new IllegalArgumentException(
                        StringDecoder.insert(69, " ($'-#%+m+=\"> s=;v0=-\u00135/)?1#$xc")
                                + e.toString());
            }
        }

        // Any other argument type fails here, with its runtime class name appended to the message.
        throw new IllegalArgumentException(
                App.substring("9=>634:w7;0>?)~6.a%&0\f(4<($()wn", -48)
                        + obj.getClass().getName());
    }

    /**
     * Return a ByteStringValue from the passed in tagged object.
     *
     * @param obj tag containing a byte string object.
     * @param explicit true if the object is meant to be explicitly tagged, false otherwise.
     * @return a ByteStringValue instance.
     * @throws IllegalArgumentException if the tagged object cannot be converted.
     */
    public static ByteStringValue fromTagged(
        AbstractTaggedObject     obj,
        boolean               explicit) {
        ByteStringValue ret = null;
        try {
            ASN1Primitive o = obj.getObject();

            // Explicit tagging, or an inner object already of this type, goes through fromObject.
            // Otherwise the inner object must implement Asn1StringSource, and its octets become
            // the new contents. Returns null on EncodingException.
            if (explicit || (o instanceof ByteStringValue))
            {
                ret = ByteStringValue.fromObject(o);
            }
            else
            {
                ret = new ByteStringValue(((Asn1StringSource)o).getOctets());
            }
        }
        catch (EncodingException e) {}
        return ret;
    }

    @Override
    public final boolean asn1Equals(
        ASN1Primitive o){
        boolean ret = false;
        try {

            if (!(o instanceof ByteStringValue))
            {
                return false;
            }

            ByteStringValue other = (ByteStringValue)o;

            // Compares content bytes only. Any other ASN1Primitive type is unequal even when its
            // bytes match.
            ret = ByteArrays.areEqual(contents, other.contents);
        }
        catch (EncodingException e) {}
        return ret;
    }

    @Override
    public final void encode(
        ASN1OutputStream out
    ) throws IOException {

        try {
            // 27: GeneralString タグ
            out.writeEncoded(27, contents);
        }catch (EncodingException e) {}
    }

    @Override
    public final int encodedLength()
    {
        int ret = 0;
        try {
            // One tag byte, then the length octets, then the contents. For example, 5 content
            // bytes with lengthOctetCount(5) returning 1 give 1 + 1 + 5 = 7.
            ret = 1 + LengthUtil.lengthOctetCount(contents.length) + contents.length;
        }catch (EncodingException e) {}
        return ret;
    }

    @Override
    public int hashCode()
    {
        int ret = 0;
        try {
            ret = ByteArrays.hashCode(contents);
        }catch (EncodingException e) {}
        return ret;
    }

    @Override
    public final boolean isConstructed()
    {
        return false;
    }

    @Override
    public String toText()
    {
        String ret = null;
        try {
            // Counterpart of the String constructor: bytes are turned back into text with
            // StringCodec2.fromByteArray. toString returns the same text.
            ret = StringCodec2.fromByteArray(contents);
        }catch (EncodingException e) {}
        return ret;
    }

    @Override
    public String toString()
    {
        return toText();
    }

    /**
     * Returns ByteArrays.clone of the contents, or null if an EncodingException is caught.
     */
    public byte[] toByteArray()
    {
        byte[] ret = null;
        try {
            ret = ByteArrays.clone(contents);
        }catch (EncodingException e) {}
        return ret;
    }
}
