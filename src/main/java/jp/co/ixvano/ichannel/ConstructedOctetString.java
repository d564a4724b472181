/*
 * Octet string that keeps its whole value as one concatenated byte array in the parent. It may
 * also keep the segments it was built from. encode writes tag 36 (constructed OCTET STRING), the
 * indefinite-length marker 0x80, each segment, and then two zero bytes. Segments come from
 * getObjects, which uses the stored array when there is one. Otherwise getObjects splits the
 * octets into chunks of at most 1000 bytes on every call. encodedLength walks the same segments,
 * so it agrees with what encode writes.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.cordova.App;

/**
 * Constructed octet string, written in indefinite-length form as a series of
 * segments of at most 1000 bytes each.
 */
public class ConstructedOctetString
    extends Asn1StringSource
{
    /**
     * Stays null when built from a plain byte array, and that null is what makes getObjects split
     * the octets instead.
     */
    private Asn1StringSource[] segments;

    public ConstructedOctetString(byte[] string)
    {
        super(string);
    }

    public ConstructedOctetString(Asn1StringSource[] segments)
    {
        // The concatenated bytes go to the parent, and the given array itself is kept as the
        // segment list without being copied.
        super(concatenateSegments(segments));

        this.segments = segments;
    }

    /**
     * convert an array of octet strings into a single byte string
     */
    private static byte[] concatenateSegments(Asn1StringSource[] segments)
    {
        // Each segment must be an OctetValue; any other Asn1StringSource raises
        // IllegalArgumentException naming its class. Segments of 3 and 2 bytes yield 5 bytes in
        // that order.
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        for (int i = 0; i != segments.length; i++)
        {
            try
            {
                bOut.write(((OctetValue)segments[i]).getOctets());
            }
            catch (ClassCastException e)
            {
                throw new IllegalArgumentException(segments[i].getClass().getName() + App.substring("", 3));
            }
            catch (IOException e)
            {
                throw new IllegalArgumentException(StringDecoder.insert(5, "") + e.toString());
            }
        }

        return bOut.toByteArray();
    }

    /**
     * Gives the anonymous enumeration in getObjects access to the stored segment array, which is
     * null for instances built from bytes.
     */
    public static Asn1StringSource[] getSegments(ConstructedOctetString octs)
    {
        return octs.segments;
    }

    /**
     * Each sequence element is cast to Asn1StringSource, and concatenation then also requires it
     * to be an OctetValue. The method returns null if EncodeFailure3 is thrown.
     */
    public static ConstructedOctetString fromSequence(Asn1Sequence seq)
    {
        try
        {
            Asn1StringSource[] tmp = new Asn1StringSource[seq.size()];

            int index = 0;
            Enumeration         e = seq.getObjects();
            while (e.hasMoreElements())
            {
                tmp[index++] = (Asn1StringSource)e.nextElement();
            }

            return new ConstructedOctetString(tmp);
        }
        catch (EncodeFailure3 e)
        {

        }

        return null;
    }

    /**
     * Copies the octets into new chunks on each call. With 2500 bytes, i takes 0, 1000 and 2000,
     * giving chunks of 1000, 1000 and 500 bytes; empty octets give no chunks.
     */
    private final Vector splitIntoSegments()
    {
        Vector segs = new Vector();

        for (int i = 0; i < this.octets.length; i += 1000)
        {
            // Clips the last chunk to the array end; for 2500 bytes at i = 2000, end is 2500
            // rather than 3000.
            int end = (i + 1000) > this.octets.length ? this.octets.length : (i + 1000);

            byte[] nStr = new byte[end - i];

            System.arraycopy(this.octets, i, nStr, 0, nStr.length);

            segs.addElement(new OctetValue(nStr));
        }

        return segs;
    }

    @Override
    public void encode(ASN1OutputStream out)
    throws IOException
    {
        try
        {
            // constructed OCTET STRING tag, indefinite length
            out.write(36);

            out.write(0x80);

            Enumeration         e = this.getObjects();
            while (e.hasMoreElements())
            {
                // Each segment writes its own complete encoding inside the indefinite-length
                // wrapper.
                out.writeObject((ASN1Encodable)e.nextElement());
            }

            // These two zero bytes are the end-of-contents marker that closes the 0x80 length;
            // without them a reader cannot find the end.
            out.write(0x00);
            out.write(0x00);
        }
        catch (EncodeFailure3 e)
        {

        }
    }

    @Override
    public final int encodedLength()
    throws IOException
    {
        try
        {
            int length = 0;

            Enumeration         e = this.getObjects();
            while (e.hasMoreElements())
            {
                length += ((ASN1Encodable)e.nextElement()).toASN1Primitive().encodedLength();
            }

            // 2 covers the tag byte and the 0x80 marker, and 2 covers the end-of-contents bytes;
            // segment encodings totalling 2512 bytes give 2516.
            return length + 2 + 2;
        }
        catch (EncodeFailure3 e)
        {

        }

        return 0;
    }

    @Override
    public final boolean isConstructed()
    {
        // Always reports constructed, even when built from a plain byte array, since encode always
        // uses the segmented form.
        return true;
    }

    /**
     * return the octets that make up this string.
     */
    @Override
    public byte[] getOctets()
    {
        // Returns the parent's array itself, so a caller that changes it changes this string's
        // value.
        return this.octets;
    }

    /**
     * Built from segments, it returns an enumeration that walks the stored array by position.
     * Otherwise it returns a fresh split of the octets on every call.
     */
    public Enumeration getObjects()
    {
        try
        {
            if (segments == null)
            {
                return splitIntoSegments().elements();
            }

            return new Enumeration()
            {
                // Index of the next segment, advanced by each nextElement call.
                public int position = 0;

                @Override
                public boolean hasMoreElements()
                {
                    try
                    {
                        return position < ConstructedOctetString.getSegments(ConstructedOctetString.this).length;
                    }
                    catch (EncodeFailure3 e)
                    {

                    }

                    return false;
                }

                @Override
                public Object nextElement()
                {
                    try
                    {
                        return ConstructedOctetString.getSegments(ConstructedOctetString.this)[position++];
                    }
                    catch (EncodeFailure3 e)
                    {

                    }

                    return null;
                }
            };
        }
        catch (EncodeFailure3 e)
        {

        }

        return null;
    }
}
