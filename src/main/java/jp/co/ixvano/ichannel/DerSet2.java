/*
 * Encodes a set of ASN.1 elements in DER form. The summed DER length of its members is computed
 * once and reused both for the length header in encode and for encodedLength. The constructors
 * pass straight to DerSet, and the vector and array forms pass true as its second argument.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;

import java.io.IOException;
import java.util.Enumeration;

public class DerSet2
        extends DerSet
{
    /**
     * -1 marks the member length as not yet computed; contentLength fills it on first use and
     * never recomputes it afterwards.
     */
    private int encodedLengthCache = -1;

    /**
     * create an empty set
     */
    public DerSet2()
    {
    }

    /**
     * create a immutable set with one object.
     */
    public DerSet2(
            ASN1Encodable obj)
    {
        super(obj);
    }

    /**
     * @param v - a vector of objects making up the set.
     */
    public DerSet2(
            AsnVector v)
    {
        super(v,true);
    }

    public DerSet2(
            AsnVector v,
            boolean isSorted)
    {
        super(v,isSorted);
    }

    /**
     * create a immutable set from an array of objects.
     */
    public DerSet2(
            ASN1Encodable[]    a)
    {
        super(a,true);
    }

    /**
     * Sums the DER encoded length of every member, so an empty set gives 0.
     */
    private int contentLength()
            throws IOException
    {
        if (encodedLengthCache < 0) {
            int toReturn = 0;
            Enumeration objects = getObjects();
            while (objects.hasMoreElements()) {
                Object o = objects.nextElement();
                toReturn += ((ASN1Encodable) o).toASN1Primitive().toDERObject().encodedLength();
            }
            encodedLengthCache = toReturn;
        }
        return encodedLengthCache;
    }

    public final void encode(
            ASN1OutputStream out)
            throws IOException
    {
        try {
            // Members are written through the DER sub-stream so that their bytes match the DER
            // lengths that contentLength summed for the header.
            ASN1OutputStream dos = out.getDERSubStream();
            int length = contentLength();

            out.write(49);    // constructed SET tag
            out.writeLength(length);

            Enumeration objects = getObjects();
            while (objects.hasMoreElements()) {
                dos.writeObject((ASN1Encodable) objects.nextElement());
            }
        }catch (SignatureException2 e){}
    }

    public final int encodedLength()
            throws IOException
    {
        try {
            int length = contentLength();

            // Total size is one tag octet, then the length field, then the content; for example, a
            // 5-octet body with a 1-octet length field gives 1 + 1 + 5 = 7.
            return 1 + LengthUtil.lengthOctetCount(length) + length;
        }catch (SignatureException2 e){}
        return 0;
    }
}
