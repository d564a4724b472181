/*
 * Hands out set and sequence objects for a vector, reusing one shared empty instance of each when
 * the vector has no elements.
 */
package jp.co.ixvano.ichannel;

public class AsnInputs
{
	public static final Asn1Sequence emptyReader;
	public static final DerSet emptyDecoder;
	
	static
	{
		try
		{
			emptyReader = new AsnDerSequence();
			emptyDecoder = new DerSet2();
		}
		catch (ChannelAccessException2 e)
		{
			throw e;
		}
	}
	
	public static DerSet createDecoder(final AsnVector vector)
	{
		DerSet decoder = null;
		
		try
		{
			// A ChannelAccessException2 raised while building the DLSet is swallowed by the catch
			// below, so the method returns null.
			decoder = vector.size() < 1 ? emptyDecoder : new DLSet(vector);
		}
		catch (ChannelAccessException2 e)
		{
		}
		
		return decoder;
	}
	
	public static Asn1Sequence createReader(final AsnVector vector)
	{
		return vector.size() < 1 ? emptyReader : new SequenceReader(vector);
	}
}
