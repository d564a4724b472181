/*
 * ASN.1 sequence of a required SignedRequestHolder followed by an optional EntryBundle carried
 * under tag 0. The private constructor reads element 0, and reads element 1 as a tagged object
 * only when the sequence has exactly two elements. toASN1Primitive writes the same shape, adding
 * the tagged element only when it is non-null. getInstance and getInstanceFromTagged return null
 * for null input or when an EmptyRuntimeException is caught.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class SourceChannel extends Asn1Object {
	public SignedRequestHolder policyIdentifier;
	public EntryBundle policyQualifiers;

	private SourceChannel(Asn1Sequence encodableSequence) {
		policyIdentifier = SignedRequestHolder.getInstance(encodableSequence
				.getObjectAt(0));
		// Any size other than 2 skips the qualifiers; element 1 must be a tagged object, or the
		// cast throws ClassCastException.
		if (encodableSequence.size() == 2) {
			policyQualifiers = EntryBundle
					.getInstance((AbstractTaggedObject) encodableSequence
							.getObjectAt(1), true);
		}
	}

	public SourceChannel(SignedRequestHolder policyIdentifier,
			EntryBundle policyQualifiers) {
		this.policyIdentifier = policyIdentifier;
		this.policyQualifiers = policyQualifiers;
	}

	public static SourceChannel getInstanceFromTagged(
			AbstractTaggedObject taggedObject, boolean explicit) {
		Object channel = null;
		try {
			channel = getInstance(Asn1Sequence.getInstance(taggedObject,
					explicit));
		} catch (EmptyRuntimeException e) {
		}
		return (SourceChannel) channel;
	}

	public static SourceChannel getInstance(Object object) {
		Object channel = null;
		try {
			if (object instanceof SourceChannel) {
				return (SourceChannel) object;
			}
			if (object != null) {
				channel = new SourceChannel(Asn1Sequence.getInstance(object));
			}
		} catch (EmptyRuntimeException e) {
		}

		return (SourceChannel) channel;
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		AsnVector vector = new AsnVector();
		vector.add(policyIdentifier);

		if (policyQualifiers != null) {
			vector.add(new DerTaggedObject(true, 0, policyQualifiers));
		}

		return new AsnDerSequence(vector);
	}

	public EntryBundle getPolicyQualifiers() {
		return policyQualifiers;
	}

	public SignedRequestHolder getPolicyIdentifier() {
		return policyIdentifier;
	}
}
