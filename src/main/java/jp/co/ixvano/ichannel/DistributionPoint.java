/*
 * ASN.1 object holding up to three optional parts, an AlgorithmIdentifier, an EntrySequence and a
 * TbsRequest, under tag numbers 0, 1 and 2. getInstance picks a parser by input type: a tagged
 * object is read as one single choice in IMPLICIT_TAGGING mode, and anything else is read as a
 * sequence in EXPLICIT_TAGGING mode. toASN1Primitive mirrors that choice. EXPLICIT_TAGGING mode
 * emits a DER sequence of the present fields, each tagged with the flag false, and
 * IMPLICIT_TAGGING mode emits a single tagged field with the flag true. The tagMode field
 * therefore links how a value was read to how it is written.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import org.apache.cordova.App;

public class DistributionPoint extends Asn1Object {
	public static final int EXPLICIT_TAGGING = 1;
	public static final int IMPLICIT_TAGGING = 0;
	/**
	 * Defaults to EXPLICIT_TAGGING; besides the two-argument constructors, only the tagged-object
	 * parser sets IMPLICIT_TAGGING.
	 */
	private int tagMode = EXPLICIT_TAGGING;
	public AlgorithmIdentifier distributionPoint;
	public EntrySequence reasons;
	public TbsRequest cRLIssuer;

	/**
	 * Leaves tagMode at EXPLICIT_TAGGING, so encoding produces a sequence holding only the tag 2
	 * field.
	 */
	public DistributionPoint(TbsRequest cRLIssuer) {
		this.cRLIssuer = cRLIssuer;
	}

	public DistributionPoint(EntrySequence reasons) {
		this(reasons, EXPLICIT_TAGGING);
	}

	public DistributionPoint(EntrySequence reasons, int tagMode) {
		this.reasons = reasons;
		this.tagMode = tagMode;
	}

	private DistributionPoint(Asn1Sequence encodableSequence) {
		// More than three elements cannot map onto tags 0 to 2; the actual size is appended to the
		// message.
		if (encodableSequence.size() > 3) {
			throw new IllegalArgumentException(App.substring("", 4)
					+ encodableSequence.size());
		}
		// Elements may come in any order, and a repeated tag overwrites the earlier value, so the
		// last one wins; any tag number outside 0 to 2 throws.
		for (int i = 0; i != encodableSequence.size(); i++) {
			AbstractTaggedObject taggedObject = AbstractTaggedObject
					.getInstance(encodableSequence.getObjectAt(i));
			switch (taggedObject.getTagNumber()) {
			default:
				throw new IllegalArgumentException(StringDecoder.insert(32, ""));
			case 0:
				distributionPoint = AlgorithmIdentifier.getInstance(
						taggedObject, false);
				break;
			case 1:
				reasons = EntrySequence.fromTagged(taggedObject, false);
				break;
			case 2:
				cRLIssuer = TbsRequest.fromTagged(taggedObject, false);
				break;
			}
		}
		tagMode = EXPLICIT_TAGGING;
	}

	public DistributionPoint(AlgorithmIdentifier distributionPointName) {
		this(distributionPointName, EXPLICIT_TAGGING);
	}

	public DistributionPoint(AlgorithmIdentifier distributionPointName,
			int tagMode) {
		this.distributionPoint = distributionPointName;
		this.tagMode = tagMode;
	}

	/**
	 * A lone tagged value carries one choice; tag 2 is not accepted here and throws like any other
	 * unknown tag.
	 */
	private DistributionPoint(AbstractTaggedObject taggedObject) {

		switch (taggedObject.getTagNumber()) {
		default:
			throw new IllegalArgumentException(App.substring("", 174));
		case 0:
			distributionPoint = AlgorithmIdentifier.getInstance(taggedObject,
					true);
			break;
		case 1:
			reasons = EntrySequence.fromTagged(taggedObject, true);
			break;
		}
		tagMode = IMPLICIT_TAGGING;
	}

	/**
	 * The tagged-object test must come before the sequence fallback so that tagged input takes the
	 * single-choice path; null input, or a caught ConfigurationException, returns null.
	 */
	public static DistributionPoint getInstance(Object object) {
		Object point = null;

		try {
			if (object instanceof DistributionPoint) {
				point = ((DistributionPoint) object);
			} else if (object instanceof AbstractTaggedObject) {
				point = new DistributionPoint(
						AbstractTaggedObject.getInstance(object));
			} else if (object != null) {
				point = new DistributionPoint(
						Asn1Sequence.getInstance(object));
			}
		} catch (ConfigurationException e) {
		}

		return (DistributionPoint) point;
	}

	public AlgorithmIdentifier getDistributionPoint() {
		return distributionPoint;
	}

	public EntrySequence getReasons() {
		return reasons;
	}

	public int getTagMode() {
		return tagMode;
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		Object object = null;
		if (tagMode == EXPLICIT_TAGGING) {
			AsnVector vector = new AsnVector();
			if (distributionPoint != null) {
				// Fields are added in tag order 0, 1, 2 and absent ones are left out, so a point
				// with all three null encodes as an empty sequence.
				vector.add(new DerTaggedObject(false, 0, distributionPoint));
			}
			if (reasons != null) {
				vector.add(new DerTaggedObject(false, 1, reasons));
			}
			if (cRLIssuer != null) {
				vector.add(new DerTaggedObject(false, 2, cRLIssuer));
			}
			object = new AsnDerSequence(vector);
		} else {
			// single tagged choice: reasons wins over distributionPoint
			if (reasons != null) {
				// cRLIssuer is never written in this mode, even when it is set.
				object = new DerTaggedObject(true, 1, reasons);
			} else {
				object = new DerTaggedObject(true, 0, distributionPoint);
			}
		}

		return (ASN1Primitive) object;
	}

	public TbsRequest getCRLIssuer() {
		return cRLIssuer;
	}
}
