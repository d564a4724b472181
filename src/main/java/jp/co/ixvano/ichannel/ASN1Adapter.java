/*
 * Adapts an Asn1Reader to EncodableSource. getEncodable reads one object, and toAsn1Primitive
 * reads every remaining object and wraps them in an AsnDerSequence. Both return null when the
 * reader throws ConversionException.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public class ASN1Adapter implements EncodableSource
{
    private Asn1Reader reader;

    public ASN1Adapter(Asn1Reader reader)
    {
        this.reader = reader;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        try
        {
            return toAsn1Primitive();
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }

    @Override
    public ASN1Encodable getEncodable() throws IOException
    {
        ASN1Encodable result = null;
        try
        {
            result = reader.readObject();
        }
        catch (ConversionException e1)
        {
        }
        return result;
    }

    @Override
    public ASN1Primitive toAsn1Primitive() throws IOException
    {
        ASN1Primitive result = null;
        try
        {
            result = new AsnDerSequence(reader.readAllObjects());
        }
        catch (ConversionException e1)
        {
        }
        return result;
    }
}
