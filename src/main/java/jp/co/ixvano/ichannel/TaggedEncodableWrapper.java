/*
 * Pairs a tag number with an Asn1Reader and builds encodables from that reader on demand.
 * readEncodable returns the reader's next object, while toAsn1Primitive wraps
 * source.readAllObjects() in a TaggedEncodingObject under the stored tag. toASN1Primitive rethrows
 * that method's IOException as an unchecked Asn1Exception3. A ChannelDataException caught in
 * either read yields null.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public class TaggedEncodableWrapper implements Asn1Readable{
	private final int tagNumber;
    private final Asn1Reader source;

    public TaggedEncodableWrapper(int tag, Asn1Reader source)
    {
        this.tagNumber = tag;
        this.source = source;
    }

    @Override
    public ASN1Encodable readEncodable()
        throws IOException
    {
    	try{
    		return source.readObject();
    	}catch(ChannelDataException e){
    		
    	}
    	return null;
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
            throw new Asn1Exception3(e.getMessage(), e);
        }
    }

    @Override
    public ASN1Primitive toAsn1Primitive() throws IOException{
    	try{
    		return new TaggedEncodingObject(tagNumber,source.readAllObjects());
    	}catch(ChannelDataException e){
    		
    	}
    	return null;
    }
}
