/*
 * Holds a record of three required and two optional fields, parsed from and encoded to an ASN.1
 * sequence. The private constructor reads elements 0 to 2 by position and assigns the optional
 * trailing elements by count and tag number. toASN1Primitive writes the optional fields back under
 * explicit tags 0 and 1, skipping nulls, so a parsed value encodes to the same layout.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class TaggedRecord extends Asn1Object {

    private SignedRequestHolder     certId;
    private TaggedValue certStatus;
    private GeneralizedTime  thisUpdate;
    private GeneralizedTime  nextUpdate;
    private EntryBundle      singleExtensions;
    
    private TaggedRecord(Asn1Sequence seq) {
        this.certId = SignedRequestHolder.getInstance(seq.getObjectAt(0));
        this.certStatus = TaggedValue.coerce(seq.getObjectAt(1));
        this.thisUpdate = GeneralizedTime.fromObject(seq.getObjectAt(2));
        
        // With five or more elements, index 3 becomes nextUpdate and index 4 becomes
        // singleExtensions, without checking tag numbers.
        if (seq.size() > 4) {
            this.nextUpdate = GeneralizedTime.fromTagged(
                (AbstractTaggedObject)seq.getObjectAt(3), true);
            this.singleExtensions = EntryBundle.getInstance(
                (AbstractTaggedObject)seq.getObjectAt(4), true);
        } else if (seq.size() > 3) {
            // With exactly four elements the tag number decides. For example, tag 1 sets
            // singleExtensions and leaves nextUpdate null. A non-tagged element fails with
            // ClassCastException.
            AbstractTaggedObject t = (AbstractTaggedObject)seq.getObjectAt(3);
            if (t.getTagNumber() == 0) {
                this.nextUpdate = GeneralizedTime.fromTagged(t, true);
            } else {
                this.singleExtensions = EntryBundle.getInstance(t, true);
            }
        }
    }
    
    public TaggedRecord(
        SignedRequestHolder certId,
        TaggedValue certStatus,
        GeneralizedTime  thisUpdate,
        GeneralizedTime  nextUpdate,
        X509Extensions  entries)
    {
        // Converts the X509Extensions through EntryBundle.getInstance and delegates to the main
        // constructor.
        this(certId, certStatus, thisUpdate, nextUpdate, EntryBundle.getInstance(entries));
    }

    public TaggedRecord(
        SignedRequestHolder        certId,
        TaggedValue certStatus,
        GeneralizedTime  thisUpdate,
        GeneralizedTime  nextUpdate,
        EntryBundle  singleExtensions)
    {
        this.certId = certId;
        this.certStatus = certStatus;
        this.thisUpdate = thisUpdate;
        this.nextUpdate = nextUpdate;
        this.singleExtensions = singleExtensions;
    }

    /**
     * @param obj
     * @return  the TaggedRecord instance.
     */
    public static TaggedRecord getInstance(
        Object  obj)
    {
        // Existing instances pass through and null gives null. Anything else is converted to a
        // sequence and parsed.
        if (obj instanceof TaggedRecord) {
            return (TaggedRecord)obj;
        }

        if (obj != null) {
            return new TaggedRecord(Asn1Sequence.getInstance(obj));
        }

        return null;
    }
    
    public static TaggedRecord getInstance(
        AbstractTaggedObject    taggedObject,
        boolean                 explicit)
    {
        // Returns null instead of throwing when EmptyRuntimeException13 is raised.
        TaggedRecord pr = null;
        try {
            pr = getInstance(Asn1Sequence.getInstance(taggedObject, explicit));
        } catch (EmptyRuntimeException13 ignored) {
        }
        return pr; 
    }
    
    public EntryBundle getTaggedField1() {
        return this.singleExtensions;
    }
    
    /**
     * Returns thisUpdate, the third sequence element.
     */
    public GeneralizedTime getIssuer() {
        return this.thisUpdate;
    }
    
    public TaggedValue getSignatureAlgorithm() {
        return this.certStatus;
    }
    
    public SignedRequestHolder getVersion() {
        return this.certId;
    }
    
    @Override
    public ASN1Primitive toASN1Primitive() {
        AsnVector v = new AsnVector();
        v.add(this.certId);
        v.add(this.certStatus);
        v.add(this.thisUpdate);
        // These tags match what the parser expects.
        if (null != this.nextUpdate) {
            v.add(new DerTaggedObject(true, 0, this.nextUpdate));
        }
        if (null != this.singleExtensions) {
            v.add(new DerTaggedObject(true, 1, this.singleExtensions));
        }
        return new AsnDerSequence(v);
    }

    /**
     * Returns nextUpdate, the optional tag-0 field, or null when absent.
     */
    public GeneralizedTime getTaggedField0() {
        return nextUpdate;
    }
}
