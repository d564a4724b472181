/*
 * Holds an array of SequenceElement values and converts it to and from an ASN.1 SEQUENCE. Parsing
 * goes through fromObject or fromTagged. These feed an Asn1Sequence to the private constructor,
 * which parses each item with SequenceElement.parse. toASN1Primitive reverses this by adding every
 * element to an AsnVector and wrapping it as an AsnDerSequence. An ASN1ParseException in these
 * paths yields null instead of propagating.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import org.apache.cordova.App;

public class ElementSequence extends Asn1Object 
{
    private SequenceElement[] elements;

    private ElementSequence(
        Asn1Sequence seq)
    {
        // An empty sequence is rejected, so an instance built by parsing always has at least one
        // element.
        if (seq.size() < 1)
        {
            throw new IllegalArgumentException(mz_0o.insert(14, ""));
        }

        elements = new SequenceElement[seq.size()];

        for (int i = 0; i != elements.length; i++)
        {
            elements[i] = SequenceElement.parse(seq.getObjectAt(i));
        }
    }

    public ElementSequence(AttributeType attrType, ProtocolEncoder value)
    {
        this(new SequenceElement(attrType, value));
    }

    public ElementSequence(SequenceElement element)
    {
        this(new SequenceElement[]{element});
    }

    /**
     * System.arraycopy gives this object its own array, so later changes to the caller's array do
     * not affect it; the element objects themselves are shared.
     */
    public ElementSequence(SequenceElement[] newElements)
    {
        elements = new SequenceElement[newElements.length];
        System.arraycopy(newElements, 0, elements, 0, newElements.length);
    }

    /**
     * An existing ElementSequence is returned as it is and null input gives null. Anything else is
     * converted through Asn1Sequence.getInstance, and a parse failure also gives null.
     */
    public static ElementSequence fromObject(Object obj)
    {
        try {
        	ElementSequence ret = null;
        	if (obj instanceof ElementSequence)
            {
                ret = (ElementSequence)obj;
            }
            else if (obj != null)
            {
                ret = new ElementSequence(Asn1Sequence.getInstance(obj));
            }
        	return ret;
        } catch (ASN1ParseException e){
    		return null;
    	}
    }

    public static ElementSequence fromTagged(
        EntryBundle     obj)
    {
    	try {
    		// Takes the entry stored under StoreEntry.OID_24 in the bundle and parses it the same
    		// way fromObject does.
    		return fromObject(obj.getEncodable(StoreEntry.OID_24));
    	} catch (ASN1ParseException e){
    		return null;
    	}
    }

    public SequenceElement[] getElements()
    {
        // Returns the internal array itself, so a caller that writes into it changes this object.
        return elements;
    }

    /**
     * Produce an object suitable for an ASN1OutputStream.
     * <pre>
     * ElementSequence ::= SEQUENCE OF SequenceElement
     * </pre>
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        try {
        	AsnVector v = new AsnVector();

            for (int i = 0; i != elements.length; i++)
            {
                v.add(elements[i]);
            }

            return new AsnDerSequence(v);
           } catch (ASN1ParseException e){
          		return null;
          	}
    }

    @Override
    public String toString()
    {
    	try {
	    	 // Only the access method id of the first element appears in the result; any further
	    	 // elements are left out.
	    	 return App.substring("", -62) + elements[0].getAccessMethod().getId() + "";
    	} catch (ASN1ParseException e){
    		return null;
    	}
    }
}
