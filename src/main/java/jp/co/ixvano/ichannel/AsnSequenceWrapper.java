/*
 * Reads and writes an ASN.1 SEQUENCE made of an optional explicit [0] version, an optional tagged
 * algorithm identifier, a required payload sequence and an optional explicit [2] extras bundle.
 * The private constructor walks the elements with one cursor, and toASN1Primitive writes them back
 * in the same order. The version is written only when it differs from the shared default 0 or was
 * explicitly present in parsed input. Parsing failures surface as a null from getInstance.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class AsnSequenceWrapper extends Asn1Object
{

	/**
	 * Shared default version 0, compared with equals in toASN1Primitive to decide whether the [0]
	 * element is emitted.
	 */
	private static IntegerValue DEFAULT_VERSION;

	public IntegerValue version;
	public ProtocolEncoder algorithmId;
	public Asn1Sequence payload;
	public EntryBundle extras;
	public boolean explicitVersion;
	static 
	{
		try
		{
			DEFAULT_VERSION = new IntegerValue(0L);
		} catch (AsnException e)
		{
		}
	}

	/**
	 * count advances only past elements that were consumed, so every later lookup depends on the
	 * earlier branches.
	 */
	private AsnSequenceWrapper(Asn1Sequence sequence)
	{
		int count = 0;
		if (!(sequence.getObjectAt(count) instanceof AbstractTaggedObject))
		{
			version = DEFAULT_VERSION;
		}
		else
		{
			if (((AbstractTaggedObject) sequence.getObjectAt(count)).getTagNumber() == 0)
			{
				explicitVersion = true;
				version = IntegerValue.getInstance((AbstractTaggedObject) sequence.getObjectAt(count), true);
				count++;
			}
			else
			{
				// A tagged first element with any other tag number is not consumed here, so the
				// next check reads it as the algorithm identifier.
				version = DEFAULT_VERSION;
			}
		}
		// Any tagged object at the cursor is taken as the algorithm identifier, whatever its tag
		// number.
		if (sequence.getObjectAt(count) instanceof AbstractTaggedObject)
		{
			algorithmId = ProtocolEncoder.getInstance((AbstractTaggedObject) sequence.getObjectAt(count), true);
			count++;
		}
		payload = (Asn1Sequence) sequence.getObjectAt(count++);
		// Extras are read only if exactly one element is left; e.g. [0]v, [1]alg, seq, [2]ext has
		// size 4, the cursor reaches 3, and element 3 becomes extras.
		if (sequence.size() == count + 1)
		{
			extras = EntryBundle.getInstance((AbstractTaggedObject) sequence.getObjectAt(count), true);
		}
	}

	public AsnSequenceWrapper(ProtocolEncoder algorithmId, Asn1Sequence sequence, X509Extensions extras)
	{
		this.version = DEFAULT_VERSION;
		this.algorithmId = algorithmId;
		this.payload = sequence;
		this.extras = EntryBundle.getInstance(extras);
	}

	public AsnSequenceWrapper(ProtocolEncoder algorithmId, Asn1Sequence sequence, EntryBundle extras)
	{
		this.version = DEFAULT_VERSION;
		this.algorithmId = algorithmId;
		this.payload = sequence;
		this.extras = extras;
	}

	/**
	 * Returns the argument itself if it is already a wrapper, and null for null input or when
	 * parsing throws AsnException.
	 */
	public static AsnSequenceWrapper getInstance(Object arg)
	{
		AsnSequenceWrapper asnSequenceWrapper = null;
		try
		{
			asnSequenceWrapper = arg instanceof AsnSequenceWrapper ? (AsnSequenceWrapper) arg
					: arg != null ? new AsnSequenceWrapper(Asn1Sequence.getInstance(arg)) : null;
		} catch (AsnException e)
		{
		}
		return asnSequenceWrapper;
	}

	public static AsnSequenceWrapper getInstance(AbstractTaggedObject taggedObject, boolean explicit)
	{
		AsnSequenceWrapper instance = null;
		try
		{
			instance = getInstance(Asn1Sequence.getInstance(taggedObject, explicit));
		} catch (AsnException e)
		{
		}
		return instance;
	}

	public EntryBundle getExtras()
	{
		return extras;
	}

	public IntegerValue getVersion()
	{
		return version;
	}

	public Asn1Sequence getPayload()
	{
		return payload;
	}

	@Override
	public ASN1Primitive toASN1Primitive()
	{
		AsnVector vector = new AsnVector();
		// A parsed explicit version 0 sets explicitVersion and is re-emitted, so the encoding
		// round-trips; the public constructors leave it false, so their default version is
		// omitted.
		if (!this.version.equals(DEFAULT_VERSION) || explicitVersion)
		{
			vector.add(new DerTaggedObject(true, 0, this.version));
		}
		if (this.algorithmId != null)
		{
			vector.add(new DerTaggedObject(true, 1, algorithmId));
		}
		vector.add(this.payload);
		if (this.extras != null)
		{
			vector.add(new DerTaggedObject(true, 2, this.extras));
		}
		return new AsnDerSequence(vector);
	}

	public ProtocolEncoder getAlgorithmId()
	{
		return algorithmId;
	}
}
