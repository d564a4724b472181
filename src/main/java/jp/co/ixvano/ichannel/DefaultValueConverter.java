/*
 * Converts a textual attribute value into an ASN.1 primitive. A value starting with '#' is read as
 * hex-encoded DER through decodeHexPrimitive. Any other value loses one leading backslash and is
 * wrapped as an IA5, date, printable or UTF-8 string, depending on the attribute identifier.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class DefaultValueConverter extends ValueConverter {
	public DefaultValueConverter() {
	}

	@Override
	public ASN1Primitive convertValue(AttributeType oid, String value) {
		if (value.length() != 0 && value.charAt(0) == '#') {
			try {
				// Offset 1 skips the '#' marker before the hex digits.
				return decodeHexPrimitive(value, 1);
			} catch (IOException e) {
				// A malformed hex body becomes an unchecked exception whose message includes the
				// attribute identifier.
				throw new RuntimeException(App.substring("", -41) + oid.getId());
			}
		}

		// The hex check has already run, so an escaped value such as "\#12" becomes the plain text
		// "#12" rather than decoded hex.
		if (value.length() != 0 && value.charAt(0) == '\\') {
			value = value.substring(1);
		}

		if (oid.equals(OidRegistry.IA5_TYPE_A) || oid.equals(OidRegistry.IA5_TYPE_B)) {
			return new IA5StringValue(value);
		} else if (oid.equals(OidRegistry.DATE_TYPE)) {
			return new DateTimeText(value);
		} else if (oid.equals(OidRegistry.PRINTABLE_TYPE_A) ||
				oid.equals(OidRegistry.PRINTABLE_TYPE_B) ||
				oid.equals(OidRegistry.PRINTABLE_TYPE_C) ||
				oid.equals(OidRegistry.PRINTABLE_TYPE_D)) {
			return new PrintableStringObject(value);
		} else {
			// Identifiers not listed above default to UTF-8 text.
			return new Utf8Text(value);
		}
	}
}
