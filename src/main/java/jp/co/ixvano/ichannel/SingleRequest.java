/*
 * Holds a GeneralizedTime and an optional EnumeratedValue, converted to and from a DER sequence
 * whose second element, when present, is explicitly tagged 0. Parsing runs from fromTagged to
 * fromObject to the private sequence constructor; the public constructor builds the value directly
 * for encoding.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class SingleRequest extends Asn1Object
{
    private GeneralizedTime revocationTime;
    private EnumeratedValue revocationReason;

    private SingleRequest(
        Asn1Sequence    seq)
    {
        this.revocationTime = GeneralizedTime.fromObject(seq.getObjectAt(0));
        
        // A one-element sequence leaves the enumerated value null; elements past the second are
        // ignored.
        if (seq.size() > 1)
        {
            // The second element must be a tagged object, or the cast throws ClassCastException.
            this.revocationReason = EnumeratedValue.fromObject(
                Asn1IntegerValue.getInstance((AbstractTaggedObject)seq.getObjectAt(1), true));
        }
    }

    public SingleRequest(
        GeneralizedTime  revocationTime,
        EnumeratedValue  revocationReason)
    {
    	this.revocationTime = revocationTime;
        this.revocationReason = revocationReason;
    }

    public static SingleRequest fromObject(Object obj)
    {
    	SingleRequest ret = null;
    	try {
    		if (obj instanceof SingleRequest) {
    			ret =  (SingleRequest)obj;
    		} else {
    			if (obj != null) {
    				ret = new SingleRequest(Asn1Sequence.getInstance(obj));
    			}
    		}
        } catch (CertRequestException e) {
		}
        return ret;
    }
    
    /**
     * Get a SingleRequest object from the given tagged object.
     *
     * @param obj  the tagged object holding the object we want.
     * @param isExplicit  true if the object is meant to be explicitly tagged,
     * false otherwise.
     * @return the SingleRequest instance.
     */
    public static SingleRequest fromTagged(
        AbstractTaggedObject obj,
        boolean isExplicit)
    {
    	SingleRequest ret = null;
    	try {
    		ret = fromObject(Asn1Sequence.getInstance(obj, isExplicit));
    	} catch (CertRequestException e) {
    	}
    	return ret;
    }

    /**
     * Returns the optional enumerated value, which is null when the sequence had one element.
     */
    public EnumeratedValue getExtensions()
    {
        return revocationReason;
    }

    /**
     * Returns the time value taken from element 0.
     */
    public GeneralizedTime getCertId()
    {
        return revocationTime;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        AsnVector v = new AsnVector();
        v.add(revocationTime);
        // Left out when null, so a decoded one-element sequence encodes as one element again.
        if (revocationReason != null)
        {
            v.add(new DerTaggedObject(true, 0, revocationReason));
        }
        return new AsnDerSequence(v);
    }
}
