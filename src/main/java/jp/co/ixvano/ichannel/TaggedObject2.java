/*
 * Pairs a tag number with an ASN.1 object and encodes the pair as an implicitly tagged DER object.
 * When built from a tagged input, the content is read without explicit tagging, so the tag number
 * alone picks the content type. getInstance returns null or an existing instance unchanged and
 * rejects any other non-tagged type with IllegalArgumentException. Both getInstance and
 * getExplicitlyTagged return null on TaggingException, and so do toASN1Primitive and toString.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import org.apache.cordova.App;

/**
 * Holds a tag number and the object it tags: tag 0 carries an
 * EntrySequence, any other tag a DerSet.
 */
public class TaggedObject2
    extends Asn1Object
    implements ExplicitOnlyEncodable
{
    public ASN1Encodable               obj;

    /**
     * Compared against tag numbers, not used as a tagging mode: tagNo 0 selects the EntrySequence
     * branch.
     */
    public static final int EXPLICIT = 0;
    public static final int IMPLICIT = 1;
    
    public int                 tagNo;

    
    public TaggedObject2(
        int             tagNo,
        ASN1Encodable   obj)
    {
        this.tagNo = tagNo;
        this.obj = obj;
    }
    
    public TaggedObject2(
        EntrySequence obj)
    {
        // Plain EntrySequence content is always stored under tag 0, so the tag-0 branch can read
        // it back.
        this(0, obj);
    }
    
    public TaggedObject2(
            AbstractTaggedObject   obj)
    {
            this.tagNo = obj.getTagNumber();
            
            // The false argument reads the tagged content implicitly, matching the implicit
            // encoding in toASN1Primitive.
            if (this.tagNo == TaggedObject2.EXPLICIT) {
                this.obj = EntrySequence.fromTagged(obj, false);
            } else {
                this.obj = DerSet.getInstance(obj, false);
            }
    }
    
    public static TaggedObject2 getInstance(
            Object  obj)
    {
        try {
            // A null input reaches the cast and comes back as null.
            if (obj == null || obj instanceof TaggedObject2)
            {
                return (TaggedObject2)obj;
            }
            else
            {
                if (!(obj instanceof AbstractTaggedObject)) {
                    throw new IllegalArgumentException(App.substring("", -3)
                            + obj.getClass().getName());
                }
                
                return new TaggedObject2((AbstractTaggedObject)obj);
            }
        } catch (TaggingException e) {
            
        }
        
        return null;

        }
    
    /**
     * Reads the explicitly tagged object inside the given tagged object;
     * the explicit flag is not used.
     * @param obj
     * @param explicit
     * @return the instance, or null if reading failed
     */
    public static TaggedObject2 getExplicitlyTagged(
            AbstractTaggedObject obj,
            boolean explicit)
    {
        try {
            // The inner object must itself be tagged, since getInstance throws
            // IllegalArgumentException for anything else.
            return TaggedObject2.getInstance(AbstractTaggedObject.getExplicitlyTagged(obj, true));
        } catch (TaggingException e) {
            
        }
        
        return null;
    }

    /**
     * Writes prefix and label, a separator, then the value after two more prefixes, and a final
     * separator. A TaggingException leaves whatever was already appended.
     */
    private final void appendFields(StringBuffer stringbuffer, String separator, String label, String value) {
    	try {
	        String prefix;
	        prefix = App.substring("", 5);
	        stringbuffer.append(prefix);
	        stringbuffer.append(label);
	
	        stringbuffer.append("");
	        stringbuffer.append(separator);
	        stringbuffer.append(prefix);
	        stringbuffer.append(prefix);
	        stringbuffer.append(value);
	        stringbuffer.append(separator);
    	} catch (TaggingException e) {
    	}
    }
    
    public ASN1Encodable getObject()
    {
    	return obj;
    }
    
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        try {
            // An explicit flag of false gives implicit tagging: the tag number replaces the inner
            // object's own tag.
            return new DerTaggedObject(
                    false, tagNo, obj);
            
        } catch (TaggingException e) {
            
        }
        
        return null;
    }
    
    @Override
    public String toString() {
        
        // Stays null when a TaggingException interrupts the build, so callers can get null from
        // toString.
        String result = null;
        
        try{
            String separator;
            separator = StringCodec2.separator();
            StringBuffer stringbuffer;
            stringbuffer = new StringBuffer();
            stringbuffer.append(App.substring("", -87));
            stringbuffer.append(separator);
        
            // Only the label differs between the two branches; the layout comes from appendFields
            // either way.
            if (tagNo == TaggedObject2.EXPLICIT) {
                appendFields(stringbuffer, separator, App.substring("", 72), obj.toString());
            } else {
                appendFields(stringbuffer, separator, StringDecoder.insert(79, ""), obj.toString());
            }
                      
            // Adds one more closing separator after the field lines.
            result = stringbuffer.append("").append(separator).toString();
        } catch(TaggingException e) {
            
        }
        
        return result;
    }

    /**
     * Return the tag number for this object.
     * @return the tag number
     */
    public int getTagNo()
    {
        return this.tagNo;
    }

}
