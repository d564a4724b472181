/*
 * Unchecked exception with no fields or message of its own.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * ASN.1 OCTET STRING; the DER and BER forms are its subclasses.
 */
public abstract class Asn1StringSource extends ASN1Primitive implements StreamConvertible {
    /**
     * getOctets and openStream hand out this array without copying it.
     */
    protected byte[] octets;

    public Asn1StringSource(byte[] octets) {
        this.octets = octets;
    }

    public static Asn1StringSource getInstance(Object obj) {
        // Null passes through as null rather than failing.
        if (obj == null || obj instanceof Asn1StringSource) {
            return (Asn1StringSource) obj;
        }
        ASN1Primitive primitive = primitiveOf(obj);
        if (primitive instanceof Asn1StringSource) {
            return (Asn1StringSource) primitive;
        }
        throw new IllegalArgumentException("not an OCTET STRING: " + obj.getClass().getName());
    }

    /**
     * The octet string in a tagged object; implicitly tagged, a constructed string arrives as a
     * sequence of its segments.
     */
    public static Asn1StringSource getInstance(AbstractTaggedObject obj, boolean explicit) {
        ASN1Primitive o = obj.getObject();
        // Explicit tagging, or a primitive string already in place, needs no rebuilding; anything
        // else is read as a sequence of segments.
        if (explicit || o instanceof Asn1StringSource) {
            return getInstance(o);
        }
        return ConstructedOctetString.fromSequence(Asn1Sequence.getInstance(o));
    }

    public byte[] getOctets() {
        return octets;
    }

    @Override
    public InputStream openStream() {
        return new ByteArrayInputStream(octets);
    }

    /** A parser over the content, as a stream parser would give it. */
    public StreamConvertible asEncodable() {
        return this;
    }

    @Override
    public ASN1Primitive toAsn1Primitive() {
        return toASN1Primitive();
    }

    @Override
    public int hashCode() {
        // Hashes by content so that strings equal under asn1Equals hash alike.
        return ByteArrays.hashCode(getOctets());
    }

    @Override
    public boolean asn1Equals(ASN1Primitive o) {
        if (!(o instanceof Asn1StringSource)) {
            return false;
        }
        return ByteArrays.areEqual(octets, ((Asn1StringSource) o).octets);
    }

    @Override
    public ASN1Primitive toDERObject() {
        return new OctetValue(octets);
    }

    @Override
    public ASN1Primitive toDLObject() {
        return new OctetValue(octets);
    }
}
