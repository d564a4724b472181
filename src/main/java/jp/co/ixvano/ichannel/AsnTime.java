/*
 * Wraps one time primitive, a DerUtcTime or a GeneralizedTime, and reports it as text or as a
 * Date. It can be built from an existing primitive, from the getInstance factories, or from a
 * Date. A Date is formatted in UTC and stored in a two-digit-year or a full form depending on its
 * year. Readers branch on the runtime type of the stored primitive.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

import org.apache.cordova.App;

public class AsnTime extends Asn1Object implements ExplicitOnlyEncodable {
	
	public ASN1Primitive time;

	public AsnTime(ASN1Primitive time) {
		
		// Any other primitive type is rejected with IllegalArgumentException, and a null argument
		// fails both instanceof tests, so it is rejected too.
		if ( !(time instanceof DerUtcTime) && !(time instanceof GeneralizedTime) ) {
			throw new IllegalArgumentException(StringDecoder.insert(4, ""));
		}
		
		this.time = time;
	}
	
	public AsnTime(Date d) {
		
		SimpleDateFormat simpledateformat = new SimpleDateFormat(StringDecoder.insert(95, ""));
		// A zero-offset zone makes the formatted fields UTC whatever the device zone is.
		simpledateformat.setTimeZone(new SimpleTimeZone(0, ""));
		String s = simpledateformat.format(d) + "";
		int year = Integer.parseInt(s.substring(0, 4));
		// years 1950 to 2049 use the two-digit year form
		if ( year >= 1950 && year <= 2049 ) {
			// Drops the first two year characters; for 2025 the text begins "25" instead of
			// "2025".
			time = new DateTimeValue(s.substring(2));
		} else {
			time = new DateTimeText(s);
		}
	}
	
	public AsnTime(Date d, Locale locale) {
		
		SimpleDateFormat simpledateformat = new SimpleDateFormat(App.substring("", 6), locale);
		simpledateformat.setTimeZone(new SimpleTimeZone(0, ""));
		String s = simpledateformat.format(d) + "";
		int year = Integer.parseInt(s.substring(0, 4));
		if ( year >= 1950 && year <= 2049 ) {
			time = new DateTimeValue(s.substring(2));
		} else {
			time = new DateTimeText(s);
		}
	}

	public static AsnTime getInstance(Object o) {
		try {
			// null maps to null, and an existing AsnTime comes back as the same instance.
			if ( o == null || o instanceof AsnTime ) {
				return (AsnTime)o;
			}
			if ( o instanceof DerUtcTime ) {
				return new AsnTime((DerUtcTime)o);
			}
			if ( o instanceof GeneralizedTime ) {
				return new AsnTime((GeneralizedTime)o);
			}
			throw new IllegalArgumentException(StringDecoder.insert(5, "") + o.getClass().getName());
		} catch ( ConversionException e ) {
			return null;
		}
	}
	
	public static AsnTime getInstance(AbstractTaggedObject abstracttaggedobject, boolean flag) {
		
		try {
			// The flag is not consulted; the tagged object's content goes through the untagged
			// factory.
			return getInstance(abstracttaggedobject.getObject());
		} catch ( ConversionException e ) {
			return null;
		}
	}
	
	public String getTimeString() {
		
		String s = null;
		try {
			// Anything that is not a DerUtcTime is treated as a GeneralizedTime; on
			// ConversionException the result stays null.
			if ( time instanceof DerUtcTime ) {
				s = ((DerUtcTime) time).getAdjustedTime();
			} else  {
				s = ((GeneralizedTime) time).getFormattedTime();
			}
		} catch (ConversionException e) {
		}
		return s;
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		// Returns the stored primitive itself, so callers share it with this object.
		return time;
	}
	
	@Override
	public String toString() {
		return getTimeString();
	}
	
	public Date getDate() {
		
		try {
			if ( time instanceof DerUtcTime ) {
				return ((DerUtcTime) time).toAdjustedDate();
			} else {
				return ((GeneralizedTime) time).parseDate();
			}
		} catch ( ParseException e ) {
			// Parse failures surface as an unchecked IllegalStateException that carries the
			// parser's message.
			throw new IllegalStateException(App.substring("", 106) + e.getMessage());
		}
	}
}
