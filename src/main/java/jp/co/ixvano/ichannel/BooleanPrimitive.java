package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class BooleanPrimitive
    extends ASN1Primitive
{
    private final byte   value[];

    /**
     * return a boolean from the passed in object.
     *
     * @param obj a BooleanPrimitive or an encoded byte array.
     * @exception IllegalArgumentException if the object cannot be converted.
     */
    public static BooleanPrimitive getInstance(
    	     Object obj)
    	    {
    	        BooleanPrimitive result = null;
				    if (obj == null || obj instanceof BooleanPrimitive)
				    {
				        result = (BooleanPrimitive)obj;
				    }	    
				    else if (obj instanceof byte[])
				    {
				        byte[] encoded = (byte[])obj;
				        try
				        {
				            result = (BooleanPrimitive)BooleanPrimitive.fromByteArray(encoded);
				        }
				        catch (IOException e)
				        {
				            throw new IllegalArgumentException(StringDecoder.insert(81, "") + e.getMessage());
				        }
				    }
				    else
				    {
				        throw new IllegalArgumentException(StringDecoder.insert(51, "") + obj.getClass().getName());
				    }
	        return result;
	    }

	    /**
	     * return a boolean from a tagged object.
	     *
	     * @param obj the tagged object holding the object we want
	     * @param explicit true if the object is meant to be explicitly
	     *              tagged false otherwise.
	     * @exception IllegalArgumentException if the tagged object cannot
	     *               be converted.
	     */
	    public static BooleanPrimitive getInstanceTagged(
	        AbstractTaggedObject obj,
	        boolean              explicit)
	    {
	        BooleanPrimitive result = null;
			try {
				ASN1Primitive primitive = obj.getObject();
			    if (explicit || primitive instanceof BooleanPrimitive)
			    {
			        result = getInstance(primitive);
			    }
			    else
			    {
			        result = BooleanPrimitive.fromOctets(((Asn1StringSource)primitive).getOctets());
			    }
			} catch (BooleanRuntimeException e) {

			}
	        return result;
	    }

    private static final byte[] trueOctets = {(byte)0xff};
    private static final byte[] falseOctets = {0};

    public static final BooleanPrimitive FALSE = new BooleanPrimitive(false);
    public static final BooleanPrimitive TRUE = new BooleanPrimitive(true);

    public static BooleanPrimitive fromInt(int i)
    {
    	if (!(i != 0))
    		return FALSE;
    	else
    		return TRUE;
    }
    
    /**
     * return a boolean from the passed in boolean.
     *
     * @param value the boolean representation required.
     * @return a BooleanPrimitive instance.
     */
    public static BooleanPrimitive fromBoolean(boolean value)
    {
        return (value) ? TRUE : FALSE;
    }

    /**
     * return a Boolean from a byte array.
     *
     * @param bytes the byte array holding the Boolean
     * @return a BooleanPrimitive instance.
     */
    public static BooleanPrimitive fromOctets(byte[] bytes)
    {
        BooleanPrimitive result = null;
		try {
			if (bytes.length != 1)
	        {
	            throw new IllegalArgumentException(StringDecoder.insert(4, ""));
	        }

	        if (bytes[0] == 0)
	        {
	            result = FALSE;
	        }
	        else if ((bytes[0] & 0xff) == 0xff)
	        {
	            result = TRUE;
	        }
	        else
	        {
	            result = new BooleanPrimitive(bytes);            
	        }
		} catch (BooleanRuntimeException e) {

		}
        return result;
    }

    public BooleanPrimitive(
        byte[] value)
    {
        if (value.length != 1)
        {
            throw new IllegalArgumentException(App.substring("", -74));
        }

        if (value[0] == 0)
        {
            this.value = falseOctets;
        }
        else if ((value[0] & 0xff) == 0xff)
        {
            this.value = trueOctets;
        }        
        else
        {
            this.value = ByteArrays.clone(value);
        }
    }

    public BooleanPrimitive(
        boolean value)
    {
        this.value = (value) ? trueOctets : falseOctets;
    }

    public boolean isTrue()
    {
        return (value[0] != 0);
    }

    @Override
    public final boolean isConstructed()
    {
        return false;
    }

    @Override
    public final int encodedLength()
    {
        return 3;
    }

    @Override
    public final void encode(
        ASN1OutputStream out)
        throws IOException
    {
    	try {
    		out.writeEncoded(1, this.value);
		} catch (BooleanRuntimeException e) {
				
		}
    }

    @Override
    public boolean asn1Equals(
        ASN1Primitive  o)
    {
        boolean result = false;
    	try {
    		if (!(!(o instanceof BooleanPrimitive) || value[0] != ((BooleanPrimitive)o).value[0]))
                result = true;
		} catch (BooleanRuntimeException e) {
				
		}
        return result;
    }

    @Override
    public int hashCode()
    {
        byte result = 0;
		try {
			result = value[0];
		} catch (BooleanRuntimeException e) {

		}
        return result;
    }

    @Override
    public String toString()
    {
    	String text;
    	if (value[0] != 0)
    	{
    		text = App.substring("", 65);
    	}
    	else
    	{
    		text = App.substring("", 1035);
    	}
        return text;
    }
}
