/*
 * Base for attribute-value converters. Subclasses choose the ASN.1 type, and the shared helper
 * turns a hex string into bytes and reads one ASN.1 object from them.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public abstract class ValueConverter {
	public ValueConverter() {
	}

	public  abstract ASN1Primitive convertValue(AttributeType type, String value);

	/**
	 * offset counts leading characters to skip before the hex digits start.
	 */
	public ASN1Primitive decodeHexPrimitive(String val, int offset) throws IOException {
		val = StringCodec2.toLowerCase(val);

		// Integer division drops an unpaired trailing digit, e.g. "#abc" with offset 1 leaves 3
		// digits and yields 1 byte.
		byte[] raw = new byte[(val.length() - offset) / 2];

		for (int i = 0; i != raw.length; i++) {
			char hex1 = val.charAt(offset + 2 * i);
			char hex2 = val.charAt(offset + 2 * i + 1);

			// Digits below 'a' are read as decimal digits, the rest as lowercase hex letters.
			int p1 = (hex1 < 'a') ? (hex1 - '0') : (hex1 - 'a' + 10);
			// Example "3f": p1 is 3, giving 0x30, then p2 is 15, making the byte 0x3F.
			raw[i] = (byte) (p1 << 4);

			int p2 = (hex2 < 'a') ? (hex2 - '0') : (hex2 - 'a' + 10);
			raw[i] |= (byte) p2;
		}

		Asn1InputStream inStream = new Asn1InputStream(raw);

		// Only the first object in the decoded bytes is returned.
		return inStream.readObject();
	}

}
