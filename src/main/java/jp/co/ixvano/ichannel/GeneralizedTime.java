/*
 * Holds an ASN.1 GeneralizedTime value as the raw bytes of its time text and converts between that
 * text, java.util.Date and the encoded form. Encoding, equality and hashing all work on those
 * bytes alone. To get a Date, parseDate chooses a SimpleDateFormat from the text's zone suffix and
 * from whether a fraction starts at index 14, then trims or pads that fraction before parsing.
 * getFormattedTime rewrites the zone suffix; when the text has none, it appends the default zone's
 * offset from getLocalOffset, which itself calls parseDate.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.apache.cordova.App;

public class GeneralizedTime extends ASN1Primitive {
	/**
	 * Raw characters of the time text and the only state; it is compared, hashed and encoded as it
	 * is.
	 */
	private byte[] contents;

	/**
	 * Returns null and existing instances unchanged, decodes a byte array through fromByteArray
	 * and casts the result, and rejects any other type with IllegalArgumentException naming its
	 * class; decode errors are rewrapped with their text.
	 */
	public static GeneralizedTime fromObject(Object obj) {
		if (obj == null || obj instanceof GeneralizedTime) {
			return (GeneralizedTime) obj;
		}

		if (obj instanceof byte[]) {
			try {
				return (GeneralizedTime) fromByteArray((byte[]) obj);
			} catch (Exception e) {
				throw new IllegalArgumentException(StringTable.insert(2379, "")
						+ e.toString());
			}
		}

		throw new IllegalArgumentException(StringTable.insert(567, "")
				+ obj.getClass().getName());
	}

	/**
	 * With explicit tagging, or when the inner object is already this type, this defers to
	 * fromObject; otherwise the inner object is taken as an Asn1StringSource and its octets become
	 * the contents. A ValueFailure yields null.
	 */
	public static GeneralizedTime fromTagged(
			AbstractTaggedObject taggedObject, boolean explicit) {

		try {
			ASN1Primitive object = taggedObject.getObject();

			if (explicit || object instanceof GeneralizedTime) {
				return fromObject(object);
			} else {
				return new GeneralizedTime(((Asn1StringSource) object)
						.getOctets());
			}
		} catch(ValueFailure f) {
			return null;
		}
	}

	/**
	 * The text is stored first and then parsed, so malformed text ends in IllegalArgumentException
	 * rather than a kept value.
	 */
	public GeneralizedTime(String time) {
		this.contents = StringCodec2.toByteArray(time);

		try {
			this.parseDate();
		} catch (ParseException e) {
			throw new IllegalArgumentException(App.substring("", 5)
					+ e.getMessage());
		}
	}

	/**
	 * Formats with a zero-offset zone, so the stored text is in UTC whatever the default zone is.
	 */
	public GeneralizedTime(Date time) {
		SimpleDateFormat dateF = new SimpleDateFormat(App.substring("", 6));

		dateF.setTimeZone(new SimpleTimeZone(0, ""));

		this.contents = StringCodec2.toByteArray(dateF.format(time));
	}

	public GeneralizedTime(Date time, Locale locale) {
		SimpleDateFormat dateF = new SimpleDateFormat(App.substring("", 228), locale);

		dateF.setTimeZone(new SimpleTimeZone(0, ""));

		this.contents = StringCodec2.toByteArray(dateF.format(time));
	}

	public String getRawString() {
		String rawString = "";
		try {
			rawString = StringCodec2.fromByteArray(contents);
		} catch (ValueFailure vf) {
			return null;
		}
		return rawString;
	}

	/**
	 * Keeps the given array itself without checking it, so later changes to that array change this
	 * value.
	 */
	public GeneralizedTime(byte[] bytes) {
		this.contents = bytes;
	}

	public String getFormattedTime() {
		String stime = "";
		try {
			stime = StringCodec2.fromByteArray(contents);
			if (stime.charAt(stime.length() - 1) == 'Z') {
				return stime.substring(0, stime.length() - 1) + StringTable.insert(-52, "");
			} else {
				// A sign five from the end means sign, two hour digits and two minute digits; for
				// example, a 19-character text gives signPos 14, splitting it into 14 date-time
				// characters, then the sign with the hours, then the minutes.
				int signPos = stime.length() - 5;
				char sign = stime.charAt(signPos);
				if ((sign == '-') || (sign == '+')) {
					return stime.substring(0, signPos)
							+ StringTable.insert(6, "")
							+ stime.substring(signPos, signPos + 3)
							+ ""
							+ stime.substring(signPos
									+ 3);
				} else {
					signPos = stime.length() - 3;
					sign = stime.charAt(signPos);
					if ((sign == '-') || (sign == '+')) {
						return stime.substring(0, signPos) + StringTable.insert(6, "")
								+ stime.substring(signPos) + App.substring("", 5);
					} else {
						// With no zone marker, the default zone's offset is appended.
						return stime + getLocalOffset();
					}
				}
			}
		} catch (ValueFailure vf) {
			stime = null;
		}
		return stime;
	}

	/**
	 * Builds the default zone's offset from its raw offset; for example, 19800000 ms gives 5 hours
	 * and (19800000 - 18000000) / 60000 = 30 minutes. If the zone observes daylight time and this
	 * value's parsed date falls in it, the hour count shifts by one, and a ParseException skips
	 * that shift.
	 */
	private String getLocalOffset() {
		String signStr = "";
		String hourStr = null;
		int offset = 0;
		TimeZone zone = TimeZone.getDefault();
		offset = zone.getRawOffset();
		if (offset < 0) {
			signStr = "";
			offset = -offset;
		}
		int hours = offset / 3600000;
		int minutes = (offset - hours * 60 * 60 * 1000) / (60 * 1000);
		try {
			if (zone.useDaylightTime()) {
				if (zone.inDaylightTime(parseDate())) {
					hours = hours + (signStr.equals("") ? 1 : -1);
				}
			}
		} catch (ParseException e) {
		}
		hourStr = accquireTiming(hours);
		return StringTable.insert(5, "")
			+ signStr
			+ hourStr
			+ ""
			+ accquireTiming(minutes);
	}

	private String accquireTiming(int value) {
		String temp = null;
		try {
			temp = value < 10 ? "" + value : Integer
					.toString(value);
		} catch(ValueFailure f){
		}
		return temp;
	}

	/**
	 * True only when a '.' byte sits at index 14, directly after the first 14 characters; a '.'
	 * anywhere else is ignored.
	 */
	private boolean hasFractionalSeconds() {

		int count = 0;
		boolean fractional = false;
		try {
			for (count = 0; count != contents.length; count++) {
				if (contents[count] == '.' && count == 14) {
					fractional = true;
					break;
				}
			}
		} catch(ValueFailure f) {
			count = 0;
		}

		return fractional;
	}

	public Date parseDate() throws ParseException {

		Date d = null;
		try {
			String tempTime = StringCodec2.fromByteArray(contents);
			SimpleDateFormat dateF;

			if (tempTime.endsWith("")) {
				if (hasFractionalSeconds()) {
					dateF = new SimpleDateFormat(
							App.substring("", 957));
				} else {
					dateF = new SimpleDateFormat(StringTable.insert(5, ""));
				}
				dateF.setTimeZone(new SimpleTimeZone(0, ""));
			} else if (tempTime.indexOf('-') > 0 || tempTime.indexOf('+') > 0) {
				tempTime = this.getFormattedTime();
				if (this.hasFractionalSeconds()) {
					dateF = new SimpleDateFormat(
						StringTable.insert(1023, ""));
				} else {
					dateF = new SimpleDateFormat(StringTable.insert(6, ""));
				}
				dateF.setTimeZone(new SimpleTimeZone(0, ""));
			} else {
				if (this.hasFractionalSeconds()) {
					dateF = new SimpleDateFormat(
							App.substring("", 63));
				} else {
					dateF = new SimpleDateFormat(App.substring("", 3087));
				}
				dateF.setTimeZone(new SimpleTimeZone(0, TimeZone.getDefault()
						.getID()));
			}
			// The fraction starts with '.' at index 14, and ind stops at the first non-digit, so
			// there are ind - 1 digits. More than three digits are cut to three, so '.123456Z'
			// gives ind 7 and becomes '.123Z'; a single digit gets StringTable text inserted after
			// it.
			if (this.hasFractionalSeconds()) {
				int ind;
				String frac = tempTime.substring(14);
				for (ind = 1; ind < frac.length(); ind++) {
					char ch = frac.charAt(ind);
					if ('0' > ch || ch > '9') {
						break;
					}
				}
				if (ind - 1 > 3) {
					frac = frac.substring(0, 4) + frac.substring(ind);
					tempTime = tempTime.substring(0, 14) + frac;
				} else if (ind - 1 == 1) {
					frac = frac.substring(0, ind) + StringTable.insert(2475, "") + frac.substring(ind);
					tempTime = tempTime.substring(0, 14) + frac;
				} else if (ind - 1 == 2) {
					frac = frac.substring(0, ind) + "" + frac.substring(ind);
					tempTime = tempTime.substring(0, 14) + frac;
				}
			}
			d = dateF.parse(tempTime);
		} catch(ValueFailure f) {
			d = null;
		}
		return d;
	}

	@Override
	public final boolean isConstructed() {
		return false;
	}

	@Override
	public final int encodedLength() {
		int len = 0;
		try {
			int length = contents.length;
			// One tag byte, plus the octets LengthUtil reports for the length, plus the content
			// bytes.
			len = 1 + LengthUtil.lengthOctetCount(length) + length;
		} catch(ValueFailure f) {
			len = 0;
		}
		return len;
	}

	@Override
	public final void encode(ASN1OutputStream out) throws IOException {
		try {
			// Tag 24 is the ASN.1 universal tag for GeneralizedTime.
			out.writeEncoded(24, contents);
		} catch(ValueFailure f) {

		}
	}

	@Override
	public final boolean asn1Equals(ASN1Primitive o) {
		boolean res = false;
		try {
			if (!(o instanceof GeneralizedTime)) {
				res = false;
			} else {
				res = ByteArrays.areEqual(this.contents, ((GeneralizedTime) o).contents);
			}
		} catch (ValueFailure f) {
			res = false;
		}
		return res;
	}

	@Override
	public int hashCode() {
		int code = 0;
		try {
			// Hashes the same bytes that asn1Equals compares, which keeps the two consistent.
			code = ByteArrays.hashCode(contents);
		} catch (ValueFailure f) {
			code = 0;
		}
		return code;
	}
}
