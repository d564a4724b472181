/*
 * Bit string stored as data bytes plus a count of unused pad bits, and encoded with that count as
 * the first content octet ahead of the data. fromPaddedBytes splits such content back into count
 * and data. getTaggedInstance falls back on fromPaddedBytes when a non-explicit tagged value holds
 * raw octets, and otherwise defers to getInstanceOrNull, which converts loose objects. encode
 * writes the content under tag number 3, and encodedLength counts the same layout.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class PaddedBitString extends BitStringBase {
	public PaddedBitString(int namedBits) {
		super(bytesFor(namedBits), padBitsFor(namedBits));
	}

	public PaddedBitString(ASN1Encodable aSN1Encodable) throws IOException {
		super(aSN1Encodable.toASN1Primitive().getEncoded(
				App.substring("", 203)), 0);
	}

	public PaddedBitString(byte[] data) {
		this(data, 0);
	}

	public PaddedBitString(byte[] data, int padBits) {
		super(data, padBits);
	}

	// first byte holds the pad bit count, the rest is the bit data
	public static PaddedBitString fromPaddedBytes(byte[] bytes) {
		// An empty array has no pad-count byte and is rejected.
		if (bytes.length < 1)
			throw new IllegalArgumentException(
					App.substring("", 53));
		// Example: input {0x03, 0xA8} gives padBits 3 and data {0xA8}.
		int padBits = bytes[0];
		byte[] data = new byte[bytes.length - 1];
		// A one-byte input yields empty data and skips the copy.
		if (data.length != 0)
			System.arraycopy(bytes, 1, data, 0,
					bytes.length - 1);
		return new PaddedBitString(data, padBits);
	}

	public static BitStringBase getTaggedInstance(
			AbstractTaggedObject obj, boolean explicit) {
		try {
			ASN1Primitive localASN1Primitive = obj
					.getObject();
			// In the non-explicit case, a primitive that is not already a PaddedBitString is read
			// as raw octets and re-split; it must implement Asn1StringSource, or the cast throws
			// ClassCastException.
			if ((!explicit)
					&& (!(localASN1Primitive instanceof PaddedBitString))){
				return fromPaddedBytes(((Asn1StringSource) localASN1Primitive)
						.getOctets());
			}
			return getInstanceOrNull(localASN1Primitive);
		} catch (StorageFailure localStorageFailure) {
		}
		
		return null;
	}

	public static BitStringBase getInstanceOrNull(Object paramObject) {
		try {
			if (paramObject != null) {
				// A PaddedBitString is returned as is, a ChannelInput after a cast; any other
				// non-null type throws with its class name appended to the message.
				if ((paramObject instanceof PaddedBitString)){
					return (PaddedBitString) paramObject;
				}else if (!(paramObject instanceof ChannelInput))
					throw new IllegalArgumentException(
							App.substring("", 689)
									+ paramObject.getClass().getName());
				return (ChannelInput) paramObject;
			}
			
			return null;
		} catch (StorageFailure localStorageFailure) {
		}
		return null;
	}

	@Override
	public final void encode(ASN1OutputStream paramASN1OutputStream) throws IOException {
		try {
			byte[] arrayOfByte1 = this.data;
			byte[] encoded = new byte[arrayOfByte1.length + 1];
			// Example: two data bytes with 4 pad bits produce content {0x04, b0, b1}.
			encoded[0] = ((byte) getPadBits());
			System.arraycopy(arrayOfByte1, 0, encoded, 1,
					encoded.length - 1);

			paramASN1OutputStream.writeEncoded(3, encoded); } catch (StorageFailure localStorageFailure) {
		}
	}

	@Override
	public final int encodedLength() {
		try {
			// Counts the tag octet, the length octets for data.length + 1 content bytes, then the
			// content itself; with 10 data bytes this is 1 + lengthOctetCount(11) + 11.
			return 1 + LengthUtil.lengthOctetCount(this.data.length + 1)
					+ this.data.length + 1;
		} catch (StorageFailure localStorageFailure) {
		}
		return 0;
	}

	@Override
	public final boolean isConstructed() {
		// Always primitive, matching the single writeEncoded call in encode.
		return false;
	}
}
