/*
 * Encodes an ASN.1 SET, writing each element through the stream's DL substream. The constructors
 * pass false to DerSet. The content length is the sum of the elements' DL encoded lengths. It is
 * computed once and cached in contentLength, so encode and encodedLength rely on the same figure.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;

import java.io.IOException;
import java.util.Enumeration;

public class DLSet extends DerSet
{
    /**
     * -1 marks the length as not yet computed; computeContentLength fills it on first use.
     */
    private int contentLength = -1;

    public DLSet()
    {
    }

    public DLSet(ASN1Encodable convertible)
    {
        super(convertible);
    }

    public DLSet(AsnVector convertibleVector)
    {
        super(convertibleVector, false);
    }

    public DLSet(ASN1Encodable[] convertibles)
    {
        super(convertibles, false);
    }

    private final int computeContentLength()
            throws IOException
    {
        if (contentLength < 0) {
            int contentLength = 0;
            Enumeration enumeration = this.getObjects();

            while (enumeration.hasMoreElements()) {
                Object obj = enumeration.nextElement();

                // Each element is measured in its DL form, so the sum matches the bytes that
                // encode writes through the DL substream.
                contentLength += ((ASN1Encodable) obj).toASN1Primitive()
                        .toDLObject().encodedLength();
            }

            this.contentLength = contentLength;
        }

        return contentLength;
    }

    @Override
    public final void encode(ASN1OutputStream out)
            throws IOException
    {
        try {
            ASN1OutputStream derOut = out.getDLSubStream();
            int length = computeContentLength();

            // SET tag with the constructed bit
            out.write(49);
            // The cached content length must be known before any element is written, because the
            // length octets come first.
            out.writeLength(length);

            for (Enumeration e = getObjects(); e.hasMoreElements();) {
                derOut.writeObject((ASN1Encodable) e.nextElement());
            }
        } catch (EncodingFailure e) {
        }
    }

    @Override
    public final int encodedLength()
            throws IOException
    {
        try {
            int contentsLength = computeContentLength();
            // Total size is one tag byte, plus the length octets for the content length, plus the
            // content itself; 0 is returned if the caught failure occurs.
            return 1 + LengthUtil.lengthOctetCount(contentsLength)
                    + contentsLength;
        } catch (EncodingFailure e) {
        }
        return 0;
    }
}
