package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class SingleRequest extends Asn1Object
{
    private GeneralizedTime certId;
    private EnumeratedValue extensions;

    private SingleRequest(
        Asn1Sequence    seq)
    {
        this.certId = GeneralizedTime.fromObject(seq.getObjectAt(0));
        
        if (seq.size() > 1)
        {
            this.extensions = EnumeratedValue.fromObject(
                Asn1IntegerValue.getInstance((AbstractTaggedObject)seq.getObjectAt(1), true));
        }
    }

    public SingleRequest(
        GeneralizedTime  certId,
        EnumeratedValue  extensions)
    {
    	this.certId = certId;
        this.extensions = extensions;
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

    public EnumeratedValue getExtensions()
    {
        return extensions;
    }

    public GeneralizedTime getCertId()
    {
        return certId;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        AsnVector v = new AsnVector();
        v.add(certId);
        if (extensions != null)
        {
            v.add(new DerTaggedObject(true, 0, extensions));
        }
        return new AsnDerSequence(v);
    }
}
