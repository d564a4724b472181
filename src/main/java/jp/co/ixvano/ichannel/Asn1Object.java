/*
 * Base of the ASN.1 structures: subclasses supply toASN1Primitive, and encoding, hashing and
 * equality all go through that form, so a structure and its primitive compare equal. The
 * getInstance methods share primitiveOf and sequenceOf to check their input.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base of the ASN.1 structures: each gives its primitive form, and is encoded and compared
 * through it.
 */
public abstract class Asn1Object implements ASN1Encodable {

    public abstract ASN1Primitive toASN1Primitive();

    /**
     * What the getInstance methods look at: a byte[] decoded, else the object's primitive form.
     * @throws IllegalArgumentException if the bytes don't decode or the object is no ASN.1 object
     */
    protected static ASN1Primitive primitiveOf(Object obj) {
        // Precondition: obj is not null; the getInstance methods shown return null before calling
        // this, and a null here would fail at getClass.
        if (obj instanceof byte[]) {
            try {
                return ASN1Primitive.fromByteArray((byte[]) obj);
            } catch (IOException e) {
                throw new IllegalArgumentException("bytes do not decode: " + e.getMessage());
            }
        }
        if (obj instanceof ASN1Encodable) {
            return ((ASN1Encodable) obj).toASN1Primitive();
        }
        throw new IllegalArgumentException("not an ASN.1 object: " + obj.getClass().getName());
    }

    /**
     * @return the object as the SEQUENCE a structure is read from
     * @throws IllegalArgumentException if it is no sequence, or holds fewer than {@code least} or
     *         more than {@code most} elements
     */
    protected static Asn1Sequence sequenceOf(Object obj, int least, int most) {
        // With least = most = 2 and three elements, the message reads "a sequence of 3 elements
        // where 2 belong"; with 1 and 3 and an empty sequence, it reads "where 1 to 3 belong".
        Asn1Sequence seq = Asn1Sequence.getInstance(obj);
        if (seq.size() < least || seq.size() > most) {
            throw new IllegalArgumentException("a sequence of " + seq.size() + " elements where "
                    + (least == most ? "" : least + " to ") + most + " belong");
        }
        return seq;
    }

    /** The encoding as each object writes itself (BER where an object asks for it). */
    public byte[] getEncoded() throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        // writeObject calls this object's primitive encode, which picks the form for each object.
        new ASN1OutputStream(bOut).writeObject(this);
        return bOut.toByteArray();
    }

    /** The encoding in the form named ("DER" or "DL"); any other name gives getEncoded(). */
    public byte[] getEncoded(String encoding) throws IOException {
        // The name match is case-sensitive, so "der" falls through to getEncoded().
        if (encoding.equals("DER")) {
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            new DerOutputStream(bOut).writeObject(this);
            return bOut.toByteArray();
        } else if (encoding.equals("DL")) {
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            new DlOutputStream(bOut).writeObject(this);
            return bOut.toByteArray();
        }
        return getEncoded();
    }

    @Override
    public int hashCode() {
        return toASN1Primitive().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ASN1Encodable)) {
            return false;
        }
        // Comparison delegates to the primitive forms, matching hashCode above, so equal objects
        // hash alike.
        return toASN1Primitive().equals(((ASN1Encodable) o).toASN1Primitive());
    }
}
