package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

/**
 * DER TaggedObject - in ASN.1 notation this is any object preceded by
 * a [n] where n is some number - these are assumed to follow the construction
 * rules (as with sequences).
 */
public class DerTaggedObject
        extends AbstractTaggedObject
{
    private static final byte[]  EMPTY_CONTENT;

    static {
        byte[] content = null;
        try {
            content = new byte[0];
        }catch (StorageException2 e){}
        EMPTY_CONTENT = content;
    }

    /**
     * @param tagNo the tag number for this object.
     * @param obj the tagged object.
     */
    public DerTaggedObject(
            int             tagNo,
            ASN1Encodable   obj)
    {
        super(true, tagNo, obj);
    }

    /**
     * @param explicit true if an explicitly tagged object.
     * @param tagNo the tag number for this object.
     * @param obj the tagged object.
     */
    public DerTaggedObject(
            boolean        explicit,
            int              tagNo,
            ASN1Encodable obj)
    {
        super(explicit, tagNo, obj);
    }

    @Override
    public final void encode(
            ASN1OutputStream out)
            throws IOException
    {
        if (constructed)
        {
            out.writeEncoded(160, tagNumber, EMPTY_CONTENT);
            return;
        }

        ASN1Primitive dObj = taggedObject.toASN1Primitive().toDERObject();

        if (explicit)
        {
            out.writeTag(160, tagNumber);       // explicitly tagged so write the tag and let the primitive do the rest
            out.writeLength(dObj.encodedLength());
            out.writeObject(dObj);
        }
        else
        {
            boolean constructed = dObj.isConstructed();

            out.writeTag(constructed ? 160 : 128, tagNumber);     // need to mark constructed types && add tag
            out.writeImplicitObject(dObj);                      // implicitly tagged so just encode it
        }
    }

    @Override
    public final int encodedLength()
            throws IOException
    {
        try {
            if (constructed) {
                return LengthUtil.encodedLengthSize(tagNumber) + 1;
            }

            int encodedLen = taggedObject.toASN1Primitive().toDERObject().encodedLength();

            if (explicit) {
                return LengthUtil.encodedLengthSize(tagNumber) + LengthUtil.lengthOctetCount(encodedLen) + encodedLen;
            } else {
                return LengthUtil.encodedLengthSize(tagNumber) + encodedLen - 1;
            }
        }catch (StorageException2 e){}
        return 0;
    }

    @Override
    public final boolean isConstructed()
    {
        try {
            if (constructed || explicit) {
                return true;
            }

            return taggedObject.toASN1Primitive().toDERObject().isConstructed();
        }catch (StorageException2 e){}
        return false;
    }
}
