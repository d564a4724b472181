/*
 * Turns an ASN.1 sequence of six to nine elements into typed fields, and encodes those fields back
 * into a DER sequence. The single-argument getInstance returns null for null and returns an
 * existing instance unchanged. Anything else goes through Asn1Sequence.getInstance and then the
 * private constructor. That constructor reads six fixed positions after an optional leading
 * integer, then sorts any later elements by type. toASN1Primitive writes the fields back in the
 * same fixed order.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import org.apache.cordova.App;

public class ChannelSettings
    extends Asn1Object
{
    /**
     * Both optional fields stay null unless a trailing element of the matching type is present.
     */
    private EntryBundle optionalExtension;
    private ChannelInput optionalSignature;
    private DistributionPoint serialNumber; 
    private ContextTaggedValue validity;
    private OutputSink     issuer;
    /**
     * Never null after construction: it is either read from the sequence or set to 0.
     */
    private IntegerValue       version;
    private IntegerValue subjectSerial;
    private AlgorithmInfo signatureAlgorithm;
    private Asn1Sequence  publicKey;

    private ChannelSettings(
        Asn1Sequence seq)
    {
        int index = 0;
        
        // Six positional elements are mandatory. A size outside six to nine throws before any
        // field is assigned.
        if (seq.size() < 6 || seq.size() > 9) {
            // The message ends with the actual element count.
            throw new IllegalArgumentException(App.substring("", -49) + seq.size());
        }
        
        // the leading version element is optional and defaults to 0
        if (seq.getObjectAt(0) instanceof IntegerValue) {
            // A present version shifts every later position by one. For example, a seven-element
            // sequence that starts with an IntegerValue reads publicKey from position 6 and has no
            // trailing elements.
            this.version = IntegerValue.getInstance(seq.getObjectAt(0));
            index = 1;
        } else {
            this.version = new IntegerValue(0L);
        }
        
        this.serialNumber = DistributionPoint.getInstance(seq.getObjectAt(index));
        validity = ContextTaggedValue.getInstance(seq.getObjectAt(index + 1));
        issuer = OutputSink.getInstance(seq.getObjectAt(index + 2));
        this.subjectSerial = IntegerValue.getInstance(seq.getObjectAt(index + 3));
        this.signatureAlgorithm = AlgorithmInfo.getInstance(seq.getObjectAt(index + 4));
        
        this.publicKey = Asn1Sequence.getInstance(seq.getObjectAt(index + 5));
        
        // optional trailing elements: a ChannelInput or an extension bundle
        for (int i = index + 6; i < seq.size(); ++i) {
            ASN1Encodable tmp = seq.getObjectAt(i);
            // A later element of the same kind overwrites an earlier one. Elements matching
            // neither check are skipped.
            if (tmp instanceof ChannelInput) {
                this.optionalSignature = ChannelInput.getInstance(seq.getObjectAt(i));
            } else if (tmp instanceof Asn1Sequence || tmp instanceof EntryBundle) {
                this.optionalExtension  = EntryBundle.getInstance(seq.getObjectAt(i));
            }
        }
    }

    public static ChannelSettings getInstance(Object obj)
    {
        if (obj instanceof ChannelSettings) {
            return (ChannelSettings)obj;
        } else if (obj != null) {
            return new ChannelSettings(Asn1Sequence.getInstance(obj));
        }

        return null;
    }

    public static ChannelSettings getInstance(
        AbstractTaggedObject obj, 
        boolean explicit)
    {
        try {
            // Only ChannelIoException4 becomes null. The IllegalArgumentException the constructor
            // throws for a bad size still propagates.
            return getInstance(Asn1Sequence.getInstance(obj, explicit));
        } catch (ChannelIoException4 e) {
            return null;
        }
    }
    
    public AlgorithmInfo getSignatureAlgorithm()
    {
        return this.signatureAlgorithm;
    }
    
    public Asn1Sequence getPublicKey()
    {
        return this.publicKey;
    }

    public IntegerValue getSubjectSerial()
    {
        return this.subjectSerial;
    }
    
    public OutputSink getIssuer()
    {
        return this.issuer;
    }
    
    public ChannelInput getOptionalSignature()
    {
        return this.optionalSignature;
    }
    
    public DistributionPoint getSerialNumber()
    {
        return this.serialNumber;
    }
    
    public EntryBundle getOptionalExtension()
    {
        return this.optionalExtension;
    }
    
    public ContextTaggedValue getValidity()
    {
        return this.validity;
    }
    
    public IntegerValue getVersion()
    {
        return this.version;
    }
    
    /**
     * Encodes the fields as a sequence; a zero version and absent
     * optional elements are left out.
     *
     * @return a basic ASN.1 object representation.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        AsnVector v = new AsnVector();
        
        // On a round trip, a sequence that carried an explicit 0 version is re-encoded without it,
        // so the output is one element shorter.
        if (this.version.getValue().intValue() != 0) {
            v.add(this.version);
        }
        
        v.add(this.serialNumber);
        v.add(this.validity);
        v.add(issuer);
        v.add(this.subjectSerial);
        v.add(signatureAlgorithm);
        v.add(publicKey);
        
        // Trailing elements are written signature first, then extension, whatever order they were
        // parsed in.
        if (this.optionalSignature != null) {
            v.add(this.optionalSignature);
        }
        
        if (this.optionalExtension != null) {
            v.add(this.optionalExtension);
        }
        
        return new AsnDerSequence(v);
    }
}
