package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class NumericString extends ASN1Primitive implements Asn1StringValue {
    private final byte[] content;

    /**
     * Basic constructor - with string to encode.
     *
     * @param string the string to be carried in this object.
     */
    public NumericString(
        String  string)
    {
        this(string, false);
    }

    /**
     * Constructor with optional validation.
     *
     * @param string the base string to wrap.
     * @param validate whether or not to check the string.
     * @throws IllegalArgumentException if validate is true and the string
     * contains characters that should not be in a NumericString.
     */
    public NumericString(
    		String  string,
        boolean validate)
    {
        if (validate && !isNumericString(string))
        {
            throw new IllegalArgumentException(StringDecoder.insert(-36, ""));
        }
        content = StringCodec2.toByteArray(string);
    }

    public NumericString(
        byte[] string)
    {
        this.content = string;
    }

    /**
     * Return a NumericString from the passed in object.
     *
     * @param obj a NumericString or a byte array that can be converted into one.
     * @return return a NumericString instance, or null.
     * @exception IllegalArgumentException if the object cannot be converted.
     */
    public static NumericString fromObject(
        Object  obj)
    {
    	NumericString ret = null;
    	
    	if ((obj == null) || (obj instanceof NumericString)) {
    		ret = (NumericString)obj;
    	}else if (!(obj instanceof byte[]))
        {
            throw new IllegalArgumentException(StringDecoder.insert(221, "") + obj.getClass().getName());
        }else {
            try
            {
                ret = (NumericString)ASN1Primitive.fromByteArray((byte[])obj);
            }
            catch (Exception e)
            {
                throw new IllegalArgumentException(App.substring("", 79) + e.toString());
            }
        }
        return ret;
    }

    /**
     * Return an NumericString from a tagged object.
     *
     * @param obj      the tagged object holding the object we want
     * @param explicit true if the object is meant to be explicitly
     *                 tagged false otherwise.
     * @return an NumericString instance.
     */
    public static NumericString fromTagged(
        AbstractTaggedObject obj,
        boolean explicit)
    {
        ASN1Primitive o = obj.getObject();

        if (explicit || o instanceof NumericString)
        {
            return fromObject(o);
        }
        else
        {
            return new NumericString(Asn1StringSource.getInstance(o).getOctets());
        }
    }
    
    /**
     * Validate the passed in string.
     *
     * @param str the string to be validated.
     * @return true if only digits and spaces are found, false otherwise.
     */
    public static boolean isNumericString(
        String  str)
    {
    	boolean ret = false;
        for (int i = str.length() - 1; i >= 0; --i)
        {
            char  ch = str.charAt(i);
            if (ch > 0x007f)
            {
            	return ret;
            }
            if ('0' <= ch && ch <= '9') {
            	continue;
            }
            if (ch != ' ') {
            	return ret;
            }
        }
        ret = true;
        return ret;
    }

    @Override
    public final boolean asn1Equals(
        ASN1Primitive  o)
    {
    	boolean ret = false;
    	try {
	        if (o instanceof NumericString) {
	        	NumericString  that = (NumericString)o;
	
	            ret = ByteArrays.areEqual(this.content, that.content);
	        }
        } catch (RequestTimeoutException e) {
		}
        return ret;
    }

    @Override
    public final void encode(
        ASN1OutputStream  out) throws IOException 
    {
    	try {
    		out.writeEncoded(18, content);
    	} catch (RequestTimeoutException e) {
		}
    }

    @Override
    public final int encodedLength()
    {
    	int ret = 0;
    	try {
    		ret = 1 + LengthUtil.lengthOctetCount(content.length) + content.length;
    	} catch (RequestTimeoutException e) {
		}
    	return ret;
    }
    
    @Override
    public int hashCode()
    {
    	int ret = 0;
    	
    	try {
    		ret = ByteArrays.hashCode(content);
    	} catch (RequestTimeoutException e) {
		}
        return ret;
    }

    @Override
    public final boolean isConstructed()
    {
        return false;
    }
    
    public byte[] getOctets() {
    	byte[] ret = null;
    	try {
    		ret = ByteArrays.clone(content);
    	} catch (RequestTimeoutException e) {
		}
    	return ret;
    }

    @Override
    public String toText()
    {
    	String ret = null;
    	try {
    		ret = StringCodec2.fromByteArray(content);
    	} catch (RequestTimeoutException e) {
		}
    	return ret;
    }

    @Override
    public String toString()
    {
        return toText();
    }
}
