/*
 * Builds an ASN.1 tagged object whose content octets are computed when it is constructed and
 * written in indefinite-length form. One kind of constructor encodes a single ASN1Encodable,
 * optionally stripped to its contents. The other concatenates the encodings of all items in a
 * vector. Both pass the bytes to AbstractTaggedPrimitive, and encode then writes the tag, the
 * length marker, those contents and an end marker.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TaggedEncodingObject  extends AbstractTaggedPrimitive {

	public TaggedEncodingObject(
        int          tagNo,
        ASN1Encodable obj)
		throws IOException
    {
		
        // Uses explicit tagging, which keeps the inner object's own tag and length octets inside
        // the contents.
        this(true, tagNo, obj);
    }

    public TaggedEncodingObject(
            int          tagNo,
            AsnVector v)
    {
        super(true, tagNo, encodeVector(v));
    }

    public TaggedEncodingObject(
        boolean       constructed,
        int           tagNo,
        ASN1Encodable obj)
		throws IOException
    {
        // The result is marked constructed when this is requested or when the inner primitive is
        // itself constructed.
        super(constructed || obj.toASN1Primitive().isConstructed(), tagNo, encodeContent(constructed, obj));
        
    }
    
    private static byte[] encodeContent(boolean constructed, ASN1Encodable obj) throws IOException{
    	try {
    		byte[] content = obj.toASN1Primitive().getEncoded(mz_0o.insert(315, ""));
            // For implicit tagging, the header is removed: getHeaderLength counts the tag and
            // length octets (for example 2 for one tag byte and one short-form length byte), and
            // only the bytes after them are kept.
            if (!constructed){
                // strip the tag and length octets, keeping only the contents
        		int lenOctetsIndex = getHeaderLength(content);
        		byte[] tmpContent = new byte[content.length - lenOctetsIndex];
        		System.arraycopy(content, lenOctetsIndex, tmpContent,0,tmpContent.length);
        		content = tmpContent;
        	}
            return content;
    	} catch (ValueException e) {
    		return null;
    	}
    }
    
    private static byte[] encodeVector(AsnVector v) {
    	ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        int count = 0;
        // Encodings are appended in vector order; an IOException stops the loop and is rethrown as
        // Asn1Exception3 with the cause attached.
        while (count != v.size()){
			try {
				bOut.write(((Asn1Object) v.get(count)).getEncoded(mz_0o.insert(119, "")));
				count++;
			} catch (IOException e) {
				throw new Asn1Exception3(mz_0o.insert(3, "") + e, e);
			}
        }
        return bOut.toByteArray();
    }

    @Override
    public final void encode(
        ASN1OutputStream out)
		throws IOException
    {
		
        // The tag flags are application class 0x40 plus the constructed bit 0x20 (96), or
        // application class alone (64).
        if (constructed){
			out.writeTag(96, tagNo);
        } else {
        	out.writeTag(64, tagNo);
        }
		// 0x80 is the indefinite-length marker, so the two zero octets written after the contents
		// are needed to end the value.
		out.write(0x80);
		out.write(contents);
		out.write(0x00);
		out.write(0x00);
    }


}
