package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

import org.apache.cordova.App;

public class DerUtcTime extends ASN1Primitive
{
    private byte[]      timeBytes;

    /**
     * return a UTC Time from the passed in object.
     *
     * @exception IllegalArgumentException if the object cannot be converted.
     */
    public static DerUtcTime fromObject(
        Object  obj)
    {
    	DerUtcTime time = null;
    	
        if (obj == null || obj instanceof DerUtcTime) {
            time = (DerUtcTime)obj;
        } else if (obj instanceof byte[]) {
            try {
                time = (DerUtcTime)fromByteArray((byte[])obj);
            } catch (Exception e) {
                throw new IllegalArgumentException(StringDecoder.insert(2475, "") + e.toString());
            }
        } else {
            throw new IllegalArgumentException(App.substring("", 675) + obj.getClass().getName());
        }

        return time;
    }

    /**
     * return an UTC Time from a tagged object.
     *
     * @param obj the tagged object holding the object we want
     * @param explicit true if the object is meant to be explicitly tagged,
     *          false otherwise.
     * @exception IllegalArgumentException if the tagged object cannot
     *               be converted.
     */
    public static DerUtcTime getInstance(
        AbstractTaggedObject obj,
        boolean explicit)
    {
    	DerUtcTime time = null;
    	
    	try {
	        ASN1Primitive o = obj.getObject();
	
	        if (explicit || o instanceof DerUtcTime) {
	        	time = fromObject(o);
	        } else {
	            time = new DerUtcTime(((Asn1StringSource)o).getOctets());
	        }
		} catch (LinkFailure e) {
		}

        return time;
    }
    
    /**
     * Creates a UTC time from a time string.
     *
     * @param time the time string.
     * @exception IllegalArgumentException if the string cannot be parsed as a date.
     */
    public DerUtcTime(
        String  time)
    {
        this.timeBytes = StringCodec2.toByteArray(time);
        
        //
        // validate the format.
        //
        try
        {
            getDate();
        }
        catch (ParseException e)
        {
            throw new IllegalArgumentException(StringDecoder.insert(1891, "") + e.getMessage());
        }
    }

    /**
     * base constructor from a java.util.date object
     */
    public DerUtcTime(
        Date time)
    {
        SimpleDateFormat dateF = new SimpleDateFormat(StringDecoder.insert(-59, ""));

        dateF.setTimeZone(new SimpleTimeZone(0,""));
        
        this.timeBytes = StringCodec2.toByteArray(dateF.format(time));
    }

    public DerUtcTime(
        Date time,
        Locale l)
    {
        SimpleDateFormat dateF = new SimpleDateFormat(StringDecoder.insert(6, ""),l);

        dateF.setTimeZone(new SimpleTimeZone(0,""));
        
        this.timeBytes = StringCodec2.toByteArray(dateF.format(time));
    }
    
    public DerUtcTime(
        byte[]  bytes)
    {
        this.timeBytes = bytes;
    }

    /**
     * return the time as a date parsed from the two digit year form.
     *
     * @return the resulting date
     * @exception ParseException if the date string cannot be parsed.
     */
    public Date getDate() throws ParseException
    {
    	Date out = null;
    	
    	try {
	        SimpleDateFormat dateF = new SimpleDateFormat(App.substring("", -36));
	
	        out = dateF.parse(getFullTimeString());
		} catch (LinkFailure e) {
		}

        return out;
    }

    /**
     * return the time as an adjusted date with a 4 digit year.
     * 
     * @return the resulting date
     * @exception ParseException if the date string cannot be parsed.
     */
    public Date toAdjustedDate() throws ParseException
    {
    	Date out = null;
    	
    	try {
	        SimpleDateFormat dateF = new SimpleDateFormat(App.substring("", 725));
	
	        dateF.setTimeZone(new SimpleTimeZone(0, ""));
	
	        out = dateF.parse(getAdjustedTime());
		} catch (LinkFailure e) {
		}

        return out;
    }

    /**
     * return a string representation of the time.
     */
    @Override
    public String toString()
    {
    	String out = null;
    	
    	try {
    		out = StringCodec2.fromByteArray(timeBytes);
		} catch (LinkFailure e) {
		}
    	
    	return out;
    }

    @Override
    public final boolean isConstructed()
    {
        return false;
    }

    @Override
    public final int encodedLength()
    {
    	int len = 0;
    	try {
	        int length = timeBytes.length;
	
	        return 1 + LengthUtil.lengthOctetCount(length) + length;
		} catch (LinkFailure e) {
		}
    	
    	return len;
    }

    @Override
    public final void encode(ASN1OutputStream out)
        throws IOException
    {
    	try {
	        int length = timeBytes.length;
	        // UTCTime tag
	        out.write(23);
	        
	        out.writeLength(length);
	        for (int i = 0; i != length; i++)
	        {
	            out.write(timeBytes[i]);
	        }
		} catch (LinkFailure e) {
		}
    }

    @Override
    public final boolean asn1Equals(
        ASN1Primitive  o)
    {
    	boolean equal = false;
    	
    	try {
	        if (!(o instanceof DerUtcTime))
	        {
	            return false;
	        }
	
	        equal = ByteArrays.areEqual(timeBytes, ((DerUtcTime)o).timeBytes);
		} catch (LinkFailure e) {
		}
        
        return equal;
    }

    @Override
    public int hashCode()
    {
    	int hash = 0;
    	
    	try {
    		hash = ByteArrays.hashCode(timeBytes);
		} catch (LinkFailure e) {
		}
    	
    	return hash;
    }
    
    /**
     * return the time with a 4 digit year, the century being chosen
     * from the first digit of the 2 digit year.
     */
    public String getAdjustedTime()
    {
    	String adjTime = null;
    	
    	try {
	        String  d = getFullTimeString();
	
	        if (d.charAt(0) < '5')
	        {
	            adjTime = App.substring("", 4) + d;
	        }
	        else
	        {
	            adjTime = App.substring("", 56) + d;
	        }
		} catch (LinkFailure e) {
		}
        
        return adjTime;
    }

    /**
     * return the stored time with a 2 digit year, with missing seconds
     * and time zone parts filled in.
     */
    public String getFullTimeString()
    {
    	String fullTime;
    	
        String  t = StringCodec2.fromByteArray(timeBytes);

        if (t.indexOf('-') < 0 && t.indexOf('+') < 0)
        {
            fullTime = t.length() == 11
                    ? t.substring(0, 10) + StringDecoder.insert(143, "")
                    : t.substring(0, 12) + App.substring("", -4);
        }
        else
        {
            int index = t.indexOf('-');
            if (index < 0)
            {
                index = t.indexOf('+');
            }
            if (index == t.length() - 3)
            {
                t = t + App.substring("", 32);
            }
            fullTime = index == 10
                    ? t.substring(0, 10) + App.substring("", 259) + t.substring(10, 13) + "" + t.substring(13, 15)
                    : t.substring(0, 12) + App.substring("", 2565) + t.substring(12, 15) + "" + t.substring(15, 17);
        }
    	
    	return fullTime;
    }
}
