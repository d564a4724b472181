package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class T61String
        extends ASN1Primitive
        implements Asn1StringValue {
    private final byte[] contents;

    /**
     * return a T61 string from the passed in object. The object can be a T61String
     * or a tagged object.
     *
     * @param obj the tagged object holding the object we want to recover.
     * @param explicit true if the object is meant to be explicitly tagged, false otherwise.
     * @return a T61String instance.
     */
    public static T61String getTagged(AbstractTaggedObject obj, boolean explicit) {
        ASN1Primitive o = obj.getObject();

        if (explicit || o instanceof T61String) {
            return getInstance(o);
        } else {
            return new T61String(Asn1StringSource.getInstance(o).getOctets());
        }
    }

    /**
     * Return a T61 String from the passed in object.
     *
     * @param o the object we want converted.
     * @return a T61String instance, or null if the object is null.
     */
    public static T61String getInstance(
            Object o) {

        if (o == null || o instanceof T61String) {
            return (T61String) o;
        }

        if (o instanceof byte[]) {
            try {
                return (T61String) fromByteArray((byte[]) o);
            } catch (Exception e) {
                throw new IllegalArgumentException(StringDecoder.insert(131, "") + e.toString());
            }
        }

        throw new IllegalArgumentException(App.substring("", 987) + o.getClass().getName());
    }

    /**
     * Base constructor from string.
     *
     * @param string a string in a suitable form for T61String conversion.
     */
    public T61String(
            String string) {
        this(StringCodec2.toByteArray(string));
    }

    /**
     * Base constructor from a block of bytes, the string represented
     * by the byte array is not checked for correctness.
     *
     * @param string the byte encoding of the string in question.
     */
    public T61String(
            byte[] string) {
        this.contents = string;
    }

    @Override
    public final boolean asn1Equals(
            ASN1Primitive o) {
        boolean result = false;
        try {
            if (!(o instanceof T61String)) {
                result = false;
            } else {
                result = ByteArrays.areEqual(this.contents, ((T61String) o).contents);
            }
        } catch (ChannelErrorE channelError) {
        }
        return result;
    }

    public byte[] getOctets() {
        byte[] octet = null;
        try {
            octet = ByteArrays.clone(contents);
        } catch (ChannelErrorE channelError) {
        }
        return octet;
    }

    @Override
    public final void encode(
            ASN1OutputStream out)
            throws IOException {
        try {
            out.writeEncoded(20, this.contents);
        } catch (ChannelErrorE channelError) {
        }
    }

    @Override
    public final int encodedLength() {
        int length = 0;
        try {
            length = 1 + LengthUtil.lengthOctetCount(contents.length) + contents.length;
        } catch (ChannelErrorE channelError) {
        }
        return length;
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        try {
            hash = ByteArrays.hashCode(contents);
        } catch (ChannelErrorE channelError) {
        }
        return hash;
    }

    /**
     * return the contents of this object as a string.
     *
     * @return the contents of this object as a string.
     */
    @Override
    public String toString() {
        return toText();
    }

    @Override
    public String toText() {
        String text = null;
        try {
            text = StringCodec2.fromByteArray(contents);
        } catch (ChannelErrorE channelError) {
        }
        return text;
    }
}
