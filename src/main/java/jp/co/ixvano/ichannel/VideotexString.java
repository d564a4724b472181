/*
 * An immutable ASN.1 primitive string that holds raw octets and is encoded under universal tag 21.
 * The constructor and getOctets both copy the array, so callers never share the internal bytes.
 * Equality and hashCode depend only on the byte content. The getInstance methods accept an
 * existing instance, DER bytes, or a tagged object, and for implicit tagging they reinterpret
 * another string's octets. toText turns the stored bytes into a string through StringCodec2.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class VideotexString extends ASN1Primitive implements Asn1StringValue {
    private final byte[] data;

    public VideotexString(byte[] bytes) {
        this.data = ByteArrays.clone(bytes);
    }

    /**
     * A null argument returns null and an existing instance is returned as is. Bytes that parse to
     * some other type fail the cast, and that is reported as IllegalArgumentException too.
     */
    public static VideotexString getInstance(Object o) {
        if (o != null && !(o instanceof VideotexString)) {
            if (o instanceof byte[]) {
                try {
                    o = (VideotexString) ASN1Primitive.fromByteArray((byte[]) o);
                } catch (Exception e) {
                    throw new IllegalArgumentException((App.substring("", 549)).concat(e.toString()));
                }
            } else {
                throw new IllegalArgumentException((App.substring("", 225)).concat(o.getClass().getName()));
            }
        }
        return (VideotexString) o;
    }

    public static VideotexString getInstance(AbstractTaggedObject taggedObject, boolean explicit) {
        ASN1Primitive primitive = taggedObject.getObject();
        // With implicit tagging the inner object is another string type whose octets are reused as
        // this type's content; with explicit tagging the inner object is converted directly.
        if (!explicit && !(primitive instanceof VideotexString)) {
            return new VideotexString(((Asn1StringSource) primitive).getOctets());
        }
        return VideotexString.getInstance(primitive);
    }

    @Override
    public final boolean asn1Equals(ASN1Primitive o) {
        boolean result = false;
        try {
            if (o instanceof VideotexString) {
                VideotexString other = (VideotexString) o;
                result = ByteArrays.areEqual(this.data, other.data);
            }
        } catch (Asn1StateException e) {
            result = false;
        }
        return result;
    }

    @Override
    public final void encode(ASN1OutputStream o) throws IOException {
        try {
            // Writes tag 21 and then the content; encodedLength must stay consistent with this.
            o.writeEncoded(21, this.data);
        } catch (Asn1StateException e) {
        }
    }

    @Override
    public final int encodedLength() {
        int result = 0;
        try {
            // Counts one tag byte, then the length octets for the content size, then the content
            // bytes.
            result = 1 + LengthUtil.lengthOctetCount(this.data.length) + this.data.length;
        } catch (Asn1StateException e) {
            result = 0;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = 0;
        try {
           result = ByteArrays.hashCode(this.data);
        } catch (Asn1StateException e) {
            result = 0;
        }
        return result;
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    public byte[] getOctets() {
        byte[] result = null;
        try {
            result = ByteArrays.clone(this.data);
        } catch (Asn1StateException e) {
            result = null;
        }
        return result;
    }

    @Override
    public String toText() {
        String result = null;
        try {
            result = StringCodec2.fromByteArray(this.data);
        } catch (Asn1StateException e) {
            result = null;
        }
        return result;
    }
}
