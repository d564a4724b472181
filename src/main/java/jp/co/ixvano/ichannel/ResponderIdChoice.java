/*
 * Wraps a choice that holds one ProtocolEncoder under tag 0 or tag 1, read from and written as an
 * explicitly tagged object. fromObject accepts an existing instance, null or a tagged object; any
 * other input throws IllegalArgumentException, which its ChoiceException catch does not absorb.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import org.apache.cordova.App;

public class ResponderIdChoice extends Asn1Object implements ExplicitOnlyEncodable {
    
    public static final int TAG_FIRST = 0;
	public static final int TAG_SECOND = 1;

    /**
     * The tagged constructor sets exactly one of these, and the other stays null.
     */
    private ProtocolEncoder firstValue, secondValue;
    
    public ResponderIdChoice(int tagNumber, ProtocolEncoder encoderValue) {
    	this(new DerTaggedObject(tagNumber, encoderValue));
    }

    private ResponderIdChoice(AbstractTaggedObject tagged) {
        switch (tagged.getTagNumber()) {
            case TAG_FIRST:
                firstValue = ProtocolEncoder.getInstance(tagged, true);
                break;
            case TAG_SECOND:
                secondValue = ProtocolEncoder.getInstance(tagged, true);
                break;
            default:
                // Any tag other than 0 or 1 is rejected, so a parsed instance never holds neither
                // value.
                throw new IllegalArgumentException(App.substring("", 855) + tagged.getTagNumber());
        }
    }

    public static ResponderIdChoice fromObject(Object obj) {
    	ResponderIdChoice ret = null;
    	try {
    		if (obj == null || obj instanceof ResponderIdChoice) {
    			ret = (ResponderIdChoice)obj;
    		} else {
    			if (obj instanceof AbstractTaggedObject) {
    				ret = new ResponderIdChoice((AbstractTaggedObject)obj);
    			}else throw new IllegalArgumentException(App.substring("", 275) + String.valueOf(obj.getClass()));
            }
        } catch (ChoiceException e) {
		}
        return ret;
    }

    public ProtocolEncoder getFirstValue() {
        return firstValue;
    }

    public ProtocolEncoder getSecondValue() {
        return secondValue;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
    	DerTaggedObject ret = null;
    	try {
	        // firstValue decides the branch; when it is null, tag 1 is written with secondValue.
	        if (firstValue != null) {
	        	ret = new DerTaggedObject(true, TAG_FIRST, firstValue);
	        } else {
	        	ret = new DerTaggedObject(true, TAG_SECOND, secondValue);
	        }
        } catch (ChoiceException e) {
		}
        return ret;
    }
}
