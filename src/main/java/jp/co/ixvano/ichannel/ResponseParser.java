/*
 * Holds an algorithm, a signature and an optional extra sequence, read from an ASN.1 sequence or
 * supplied through the public constructors, and encodes them back to DER. Both getInstance methods
 * turn a ParseFailure into null. The Object overload also returns null for null and returns an
 * existing instance unchanged.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 sequence of an algorithm and a signature, with an optional
 * explicitly tagged sequence as third element.
 */
public class ResponseParser
    extends Asn1Object
{
    public OutputSink               algorithm;
    public ChannelInput               signature;
    public Asn1Sequence sequence;

    private ResponseParser(Asn1Sequence sequence)
    {
        this.algorithm = OutputSink.getInstance(sequence.getObjectAt(0));
        // A direct cast, so element 1 must already be a ChannelInput. Anything else throws
        // ClassCastException, which getInstance does not catch.
        this.signature = (ChannelInput)sequence.getObjectAt(1);

        // With any element count other than three, the extras stay null.
        if (sequence.size() == 3)
        {
            // Element 2 must be a tagged object; its content is read with explicit tagging.
            this.sequence = Asn1Sequence.getInstance((AbstractTaggedObject)sequence
                    .getObjectAt(2), true);
        }
    }
    
    public ResponseParser(OutputSink algorithm, ChannelInput signature)
    {
        this.algorithm = algorithm;
        this.signature = signature;
    }
    
    public ResponseParser(OutputSink algorithm, ChannelInput signature, Asn1Sequence sequence)
    {
        this.algorithm = algorithm;
        this.signature = signature;
        this.sequence  = sequence;
    }

    public static ResponseParser getInstance(
        AbstractTaggedObject  obj,
        boolean               explicit)
    {
        try {
            return getInstance(Asn1Sequence.getInstance(obj, explicit));
        } catch (ParseFailure e) {
            return null;
        }
    }
    
    public static ResponseParser getInstance(Object obj)
    {
        try {
            if (obj instanceof ResponseParser)
            {
                return (ResponseParser)obj;
            }
            else if (obj != null)
            {
                return new ResponseParser(Asn1Sequence.getInstance(obj));
            }
        } catch (ParseFailure e) {
            
        }

        return null;
    }

    public Asn1Sequence getExtras()
    {
        return this.sequence;
    }
    
    public ChannelInput getSignature()
    {
        return this.signature;
    }
    
    public OutputSink getAlgorithm()
    {
        return this.algorithm;
    }
    
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        AsnVector v1 = new AsnVector();

        v1.add(algorithm);
        v1.add(signature);
        
        if (sequence != null) {
            // Wraps the extras under explicit tag 0, matching the explicit read in the private
            // constructor.
            v1.add(new DerTaggedObject(true, 0, sequence));
        }
        return new AsnDerSequence(v1);
    }
   
}
