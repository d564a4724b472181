/*
 * Wraps a sequence of ProtocolEncoder elements as an ASN.1 object. It can be built from a parsed
 * Asn1Sequence, a single element, or an array. The factories return an existing EntrySequence
 * unchanged, otherwise parse the input, and give null on null input or ParseException.
 * toASN1Primitive writes the elements back out as an AsnDerSequence.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import org.apache.cordova.App;

public class EntrySequence extends Asn1Object {

	private final ProtocolEncoder[] elements;

	/**
	 * Converts each item with ProtocolEncoder.getInstance, keeping the sequence order.
	 */
	private EntrySequence(Asn1Sequence sequenceData) {
		this.elements = new ProtocolEncoder[sequenceData.size()];

		for (int i = 0; i != sequenceData.size(); i++) {
			this.elements[i] = ProtocolEncoder.getInstance(sequenceData.getObjectAt(i));
		}
	}

	public EntrySequence(ProtocolEncoder element) {
		this.elements = new ProtocolEncoder[] { element };
	}

	/**
	 * Stores the caller's array without copying it, so later changes to that array show through.
	 * copyElements, by contrast, returns a fresh array.
	 */
	public EntrySequence(ProtocolEncoder[] data) {
		this.elements = data;
	}

	public static EntrySequence fromObject(Object o) {
		try {
			if (o instanceof EntrySequence) {
				return (EntrySequence) o;
			}

			return o != null ? new EntrySequence(Asn1Sequence.getInstance(o)) : null;
		} catch (ParseException e) {
			return null;
		}
	}

	public static EntrySequence fromContext(EntryBundle bundle, AttributeType oid) {
		try {
			return fromObject(bundle.getEncodable(oid));
		} catch (ParseException e) {
			return null;
		}
	}

	public static EntrySequence fromTagged(AbstractTaggedObject taggedObject, boolean isExplicit) {
		try {
			return fromObject(Asn1Sequence.getInstance(taggedObject, isExplicit));
		} catch (ParseException e) {
			return null;
		}
	}

	public ProtocolEncoder[] copyElements() {
		try {
			ProtocolEncoder[] rv = new ProtocolEncoder[elements.length];

			System.arraycopy(elements, 0, rv, 0, elements.length);

			return rv;
		} catch (ParseException e) {
			return null;
		}
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		try {
			return new AsnDerSequence(elements);
		} catch (ParseException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		try {
			StringBuffer buf = new StringBuffer();
			String nl = StringCodec2.separator();
			// Writes a header line, then each element on its own line behind a fixed prefix.
			buf.append(App.substring("", 29));
			buf.append(nl);
			for (int i = 0; i != elements.length; i++) {
				buf.append(App.substring("", 319));
				buf.append(elements[i]);
				buf.append(nl);
			}
			return buf.toString();
		} catch (ParseException e) {
			return null;
		}
	}
}
