/*
 * An Asn1Sequence whose encoder writes the indefinite-length form and whose length count matches
 * the bytes written. All four constructors only forward to the superclass.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;

import java.io.IOException;
import java.util.Enumeration;

// Sequence written in the indefinite-length form: constructed SEQUENCE tag,
// 0x80 length octet, the elements, then two zero end-of-contents octets.
public class IndefiniteLengthSequence extends Asn1Sequence {
	public IndefiniteLengthSequence() {
		super();
	}

	public IndefiniteLengthSequence(ASN1Encodable o) {
		super(o);
	}

	public IndefiniteLengthSequence(AsnVector v) {
		super(v);
	}

	public IndefiniteLengthSequence(ASN1Encodable[] a) {
		super(a);
	}

	@Override
	public final void encode(ASN1OutputStream out) throws IOException {
		out.write(48);
		out.write(128);
		Enumeration objs = getObjects();
		while (objs.hasMoreElements()) {
			ASN1Encodable obj = (ASN1Encodable)objs.nextElement();
			// Each element is written whole by the stream, so nested sequences carry their own
			// headers.
			out.writeObject(obj);
		}
		out.write(0);
		out.write(0);
	}

	@Override
	public final int encodedLength() throws IOException {
		int result = 0;
		try {
			Enumeration objs = getObjects();
			int childLength = 0;
			while (objs.hasMoreElements()) {
				ASN1Encodable obj = (ASN1Encodable)objs.nextElement();
				// Example: children encoding to 3 and 5 bytes give 3+5+2+2 = 12, the byte count
				// encode writes.
				childLength += obj.toASN1Primitive().encodedLength();
			}
			result = childLength+2+2; // elements + header + end-of-contents
		} catch (ChannelSessionException2 e) {
		}
		return result;
	}
}
