/*
 * Wraps an ASN.1 sequence of ResponderIdChoice entries. The sequence is built from an array or
 * parsed from any object that Asn1Sequence.getInstance accepts, and it is returned unchanged as
 * the encoded form.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.util.Enumeration;

public class ResponderIdList extends Asn1Object {
    
    private Asn1Sequence sequence;

    private ResponderIdList(Asn1Sequence seq) {
        this.sequence = seq;
    }

    public ResponderIdList(ResponderIdChoice[] responderIdArr) {
        sequence = new AsnDerSequence(responderIdArr);
    }

    public static ResponderIdList fromObject(Object obj) {
    	ResponderIdList ret = null;
    	try {
    		if (obj instanceof ResponderIdList) {
    			ret = (ResponderIdList)obj;
    		} else {
    			if (obj != null) {
    				ret = new ResponderIdList(Asn1Sequence.getInstance(obj));
    			}
    		}
        } catch (SequenceException e) {
		}
        return ret;
    }

    public ResponderIdChoice[] getResponderIds() {
    	ResponderIdChoice[] ret = null;
    	try {
	        // Each element fills one slot of the array. An element that fromObject rejects throws
	        // IllegalArgumentException, while a SequenceException yields null rather than a
	        // partial array.
	        ret = new ResponderIdChoice[sequence.size()];
	        int index = 0;
	
	        Enumeration eObj = sequence.getObjects();
	
	        while (eObj.hasMoreElements())
	        {
	        	ret[index++] = ResponderIdChoice.fromObject(eObj.nextElement());
	        }
        } catch (SequenceException e) {
        	ret = null;
		}
        return ret;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return sequence;
    }
}
