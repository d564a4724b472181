/*
 * Represents an ASN.1 IA5String as raw content bytes and encodes it as a primitive with universal
 * tag 22. Instances come from a string, from bytes, or from getInstance and fromObject, which
 * accept tagged objects, existing instances or encoded bytes. StringCodec2 converts between text
 * and bytes in both directions. Equality and hashing both depend only on the content bytes, so
 * equal values share a hash.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class IA5StringValue extends ASN1Primitive implements Asn1StringValue {
    private final byte[] contents;

    public static IA5StringValue getInstance(AbstractTaggedObject element, boolean explicitInput) {
        try {
            ASN1Primitive basePrimitive = element.getObject();
            // With an explicit tag the inner object is already a complete value; with an implicit
            // tag that is not an IA5StringValue, the inner object's octets become this string's
            // content.
            if (explicitInput || basePrimitive instanceof IA5StringValue) {
                return fromObject(basePrimitive);
            } else {
                return new IA5StringValue(((Asn1StringSource) basePrimitive).getOctets());
            }
        } catch (EncodingException exception) {
            return null;
        }
    }
    
    public static IA5StringValue fromObject(Object object) {
        // Null and existing instances are returned unchanged; only a byte[] is parsed, and any
        // other type throws with its class name appended.
        if (object != null && !(object instanceof IA5StringValue)) {
            if (!(object instanceof byte[])) {
                throw new IllegalArgumentException(
                        StringDecoder.insert(11, "")
                                + object.getClass().getName());
            }
            try {
                // A parse failure, or bytes that decode to another type and fail this cast, ends
                // in the catch below as an IllegalArgumentException.
                return (IA5StringValue) fromByteArray((byte[]) object);
            } catch (Exception e) {
                throw new IllegalArgumentException(App.substring("", 3)
                        + e.toString());
            }
        }
        return (IA5StringValue) object;
    }

    public IA5StringValue(byte[] contents) {
        // The array is kept without copying, unlike getOctets, which hands out a clone.
        this.contents = contents;
    }
    
    public IA5StringValue(String content) {
        this(content, false);
    }
    
    public IA5StringValue(String content, boolean validate) {
        if (content == null) {
            throw new NullPointerException(StringDecoder.insert(70, ""));
        }
        // Validation is opt-in; the one-argument constructor passes false, so characters above
        // 0x7F are converted without this check.
        if (validate && !isIA5String(content)) {
            throw new IllegalArgumentException(StringDecoder.insert(4, ""));
        }
        contents = StringCodec2.toByteArray(content);
    }
    
    @Override
    public String toText() {
        try {
            return StringCodec2.fromByteArray(contents);
        } catch (EncodingException e) {
            return null;
        }
    }
    
    public byte[] getOctets() {
        try {
            return ByteArrays.clone(contents);
        } catch (EncodingException e) {
            return null;
        }
    }
    
    public static boolean isIA5String(String in) {
        // Any character above 0x7F fails: "abc" gives true, "é" (0xE9) gives false, and an empty
        // string gives true.
        for (int i = in.length() - 1; i >= 0; i--) {
            if (in.charAt(i) > 0x007f) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void encode(ASN1OutputStream out) throws IOException {
        try {
            out.writeEncoded(22, this.contents);
        } catch (EncodingException e) {
        }
    }

    @Override
    public final int encodedLength() {
        try {
            // One tag byte, then the length octets, then the contents; for 5 content bytes this is
            // 1 + lengthOctetCount(5) + 5.
            return 1 + LengthUtil.lengthOctetCount(contents.length) + contents.length;
        } catch (EncodingException e) {
            return 0;
        }
    }

    @Override
    public int hashCode() {
        try {
            return ByteArrays.hashCode(contents);
        } catch (EncodingException e) {
            return 0;
        }
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final boolean asn1Equals(ASN1Primitive o) {
        try {
            if (o instanceof IA5StringValue) {
                IA5StringValue other = (IA5StringValue) o;
                return ByteArrays.areEqual(this.contents, other.contents);
            }
        } catch (EncodingException e) {
        }
        
        return false;
    }
    
    @Override
    public String toString() {
    	// Returns null when toText hits an EncodingException.
    	return toText();
    }

}
