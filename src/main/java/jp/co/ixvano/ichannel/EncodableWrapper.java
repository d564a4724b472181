/*
 * Adapts an Asn1Reader to the ASN.1 encodable interfaces. toASN1Primitive wraps all objects read
 * from the reader in an EncryptedDataBlock and turns read and argument failures into unchecked
 * exceptions. readEncodable returns the reader's next single object, or null on ReadException.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class EncodableWrapper
    implements ASN1Encodable, Asn1Convertible
{

	private Asn1Reader source;

	public EncodableWrapper(Asn1Reader source)
    {
        this.source = source;
    }
	
	public ASN1Encodable readEncodable()
        throws IOException
    {
        try
		{
			return source.readObject();
        }
        catch(ReadException readexception)
        {
            return null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
		try
        {
            // The interface method declares no checked exceptions, so IOException and
            // IllegalArgumentException are rethrown as Asn1Exception3 with the original cause.
            return toAsn1Primitive();
        }
        catch(IOException ioexception)
        {
            throw new Asn1Exception3(App.substring("", 3), ioexception);
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            throw new Asn1Exception3(StringDecoder.insert(54, ""), illegalargumentexception);
        }
    }

	@Override
	public ASN1Primitive toAsn1Primitive() throws IOException
	{
		try
        {
			return new EncryptedDataBlock(source.readAllObjects());
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            // Keeps the original message and cause while changing the exception type.
            throw new UnknownTagException(illegalargumentexception.getMessage(), illegalargumentexception);
        }
	}
}
