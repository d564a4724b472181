package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

/**
 * ASN.1 PrintableString holding its encoded bytes; equality and hash depend only on those bytes.
 */
public class PrintableStringObject extends ASN1Primitive implements Asn1StringValue {
    private final byte[] contents;

    /**
     * Basic constructor - byte encoded string.
     */
    public PrintableStringObject(
            byte[] contents) {
        // The array is stored without a copy, so later changes by the caller show through.
        this.contents = contents;
    }

    /**
     * Constructor with optional validation.
     *
     * @param string the base string to wrap.
     * @param validate whether or not to check the string.
     * @throws IllegalArgumentException if validate is true and the string
     * contains characters that should not be in a PrintableString.
     */
    public PrintableStringObject(
            String string,
            boolean validate) {
        // Characters are checked only when validate is true; otherwise any string is encoded and
        // stored.
        if (validate && !isPrintableString(string)) {
            throw new IllegalArgumentException(App.substring("vruagm+ob`{qx|`4|z{}~{w<~v~r`awawu",5));
        }

        this.contents = StringCodec2.toByteArray(string);
    }

    /**
     * Constructor without validation.
     *
     * @param string the base string to wrap.
     */
    public PrintableStringObject(
            String string) {
        this(string, false);
    }

    /**
     * return true if the passed in String can be represented without
     * loss as an PrintableString, false otherwise.
     *
     * @return true if in printable set, false otherwise.
     */
    public static boolean isPrintableString(
            String str) {
        // Scan order does not matter because any bad character returns false at once. An empty
        // string returns true; null throws NullPointerException.
        for (int i = str.length() - 1; i >= 0; i--) {
            char ch = str.charAt(i);

            // Anything outside 7-bit ASCII is rejected before the range checks.
            if (ch > 0x007f) {
                return false;
            }

            if ('a' <= ch && ch <= 'z') {
                continue;
            }

            if ('A' <= ch && ch <= 'Z') {
                continue;
            }

            if ('0' <= ch && ch <= '9') {
                continue;
            }

            // Only this punctuation is allowed besides letters, digits and space, so "AB-12"
            // passes while "a@b" and "x*y" fail.
            switch (ch) {
                case ' ':
                case '\'':
                case '(':
                case ')':
                case '+':
                case '-':
                case '.':
                case ':':
                case '=':
                case '?':
                case '/':
                case ',':
                    continue;
            }

            return false;
        }

        return true;
    }

    /**
     * return a Printable String from the passed in object.
     *
     * @param obj a PrintableString or an object that can be converted into one.
     * @exception IllegalArgumentException if the object cannot be converted.
     * @return a PrintableString instance, or null.
     */
    public static PrintableStringObject getInstance(
            Object obj) {
        // A null argument returns null rather than throwing.
        if (obj == null || obj instanceof PrintableStringObject) {
            return (PrintableStringObject)obj;
        }

        if (obj instanceof byte[]) {
            try {
                // If the bytes parse to some other type, the cast fails, and the catch below
                // rethrows it as IllegalArgumentException.
                return (PrintableStringObject)fromByteArray((byte[])obj);
            } catch (Exception e) {
                throw new IllegalArgumentException(App.substring(";1#.&**\"f\":;%9l$ o74&\u001a:&\"66:?a|",-34) + e.toString());
            }
        }

        throw new IllegalArgumentException(App.substring(".$%/,-!n 2;70 u?9x>?/\u00153-+!/!&~e",1479) + obj.getClass().getName());
    }

    /**
     * return a Printable string from a tagged object.
     *
     * @param obj the tagged object holding the object we want.
     * @param explicit true if the object is meant to be explicitly
     *              tagged false otherwise.
     * @exception IllegalArgumentException if the object held by the
     *          tagged object cannot be converted.
     * @return a PrintableStringObject instance.
     */
    public static PrintableStringObject getInstance(
            AbstractTaggedObject obj,
            boolean explicit) {
        try {
            ASN1Primitive o = obj.getObject();

            // With explicit tagging, or when the inner object already has this type, it is used as
            // is. With implicit tagging, the inner octets are wrapped again as a PrintableString.
            if (explicit || o instanceof PrintableStringObject) {
                return getInstance(o);
            } else {
                return new PrintableStringObject(Asn1StringSource.getInstance(o).getOctets());
            }
        } catch (ChannelTimeoutException7 e) {
            // Null is returned, not thrown, when ChannelTimeoutException7 occurs.
            return null;
        }
    }

    public byte[] getOctets() {
        try {
            return ByteArrays.clone(contents);
        } catch (ChannelTimeoutException7 e) {
            return null;
        }
    }

    @Override
    public final boolean asn1Equals(
            ASN1Primitive o) {
        try {
            if (!(o instanceof PrintableStringObject)) {
                return false;
            }

            PrintableStringObject other = (PrintableStringObject) o;

            return ByteArrays.areEqual(this.contents, other.contents);
        } catch (ChannelTimeoutException7 e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        try {
            return ByteArrays.hashCode(this.contents);
        } catch (ChannelTimeoutException7 e) {
            return 0;
        }
    }

    @Override
    public final void encode(
            ASN1OutputStream out) throws IOException {
        try {
            // PrintableString tag
            out.writeEncoded(19, this.contents);
        } catch (ChannelTimeoutException7 e) {
            return;
        }
    }

    @Override
    public final int encodedLength() {
        try {
            // One tag octet, then the length octets, then the content. With a one-octet length, as
            // DER uses below 128, five content bytes give 1 + 1 + 5 = 7.
            return 1 + LengthUtil.lengthOctetCount(contents.length) + contents.length;
        } catch (ChannelTimeoutException7 e) {
            return 0;
        }
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public String toText() {
        try {
            return StringCodec2.fromByteArray(contents);
        } catch (ChannelTimeoutException7 e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Same as toText, so this can return null when decoding hits ChannelTimeoutException7.
        return toText();
    }
}
