/*
 * Root of the self-encoding ASN.1 objects: subclasses supply their length, encoding, hash and
 * content comparison, while this class parses a byte array into one object and routes equals
 * through asn1Equals on the other side's primitive form.
 */
package com.ixvano.android.ocsplib.bouncycastle.asn1;

import java.io.IOException;

import jp.co.ixvano.ichannel.Asn1InputStream;
import jp.co.ixvano.ichannel.Asn1Object;

/**
 * Base of the ASN.1 objects that encode themselves (a universal type, a tagged object ...).
 */
public abstract class ASN1Primitive extends Asn1Object {

    public ASN1Primitive() {
    }

    /**
     * Parse one encoded object; trailing bytes after it are an error.
     */
    public static ASN1Primitive fromByteArray(byte[] data) throws IOException {
        Asn1InputStream aIn = new Asn1InputStream(data);
        try {
            ASN1Primitive o = aIn.readObject();
            // available() reaches the byte array stream, so any unread byte fails; an empty array
            // gives a null object and no error.
            if (aIn.available() != 0) {
                throw new IOException("bytes left over after the object");
            }
            return o;
        } catch (ClassCastException e) {
            throw new IOException("parts of the object are of the wrong type");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return (o instanceof ASN1Encodable) && asn1Equals(((ASN1Encodable) o).toASN1Primitive());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this;
    }

    /** The object in its DER form (sorted sets, definite lengths). */
    public ASN1Primitive toDERObject() {
        // By default the object already counts as both forms; Asn1Sequence overrides these.
        return this;
    }

    /** The object in its DL form (definite lengths, unsorted sets). */
    public ASN1Primitive toDLObject() {
        return this;
    }

    @Override
    public abstract int hashCode();

    public abstract boolean isConstructed();

    public abstract int encodedLength() throws IOException;

    public abstract void encode(ASN1OutputStream out) throws IOException;

    public abstract boolean asn1Equals(ASN1Primitive o);
}
