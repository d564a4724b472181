package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class TaggedRecord extends Asn1Object {

    private SignedRequestHolder     version;
    private TaggedValue signatureAlgorithm;
    private GeneralizedTime  issuer;
    private GeneralizedTime  taggedField0;
    private EntryBundle      taggedField1;
    
    private TaggedRecord(Asn1Sequence seq) {
        this.version = SignedRequestHolder.getInstance(seq.getObjectAt(0));
        this.signatureAlgorithm = TaggedValue.coerce(seq.getObjectAt(1));
        this.issuer = GeneralizedTime.fromObject(seq.getObjectAt(2));
        
        if (seq.size() > 4) {
            this.taggedField0 = GeneralizedTime.fromTagged(
                (AbstractTaggedObject)seq.getObjectAt(3), true);
            this.taggedField1 = EntryBundle.getInstance(
                (AbstractTaggedObject)seq.getObjectAt(4), true);
        } else if (seq.size() > 3) {
            AbstractTaggedObject t = (AbstractTaggedObject)seq.getObjectAt(3);
            if (t.getTagNumber() == 0) {
                this.taggedField0 = GeneralizedTime.fromTagged(t, true);
            } else {
                this.taggedField1 = EntryBundle.getInstance(t, true);
            }
        }
    }
    
    public TaggedRecord(
        SignedRequestHolder version,
        TaggedValue signatureAlgorithm,
        GeneralizedTime  issuer,
        GeneralizedTime  taggedField0,
        X509Extensions  entries)
    {
        this(version, signatureAlgorithm, issuer, taggedField0, EntryBundle.getInstance(entries));
    }

    public TaggedRecord(
        SignedRequestHolder        version,
        TaggedValue signatureAlgorithm,
        GeneralizedTime  issuer,
        GeneralizedTime  taggedField0,
        EntryBundle  taggedField1)
    {
        this.version = version;
        this.signatureAlgorithm = signatureAlgorithm;
        this.issuer = issuer;
        this.taggedField0 = taggedField0;
        this.taggedField1 = taggedField1;
    }

    /**
     * @param obj
     * @return  the TaggedRecord instance.
     */
    public static TaggedRecord getInstance(
        Object  obj)
    {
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
        TaggedRecord pr = null;
        try {
            pr = getInstance(Asn1Sequence.getInstance(taggedObject, explicit));
        } catch (EmptyRuntimeException13 ignorE) {
        }
        return pr; 
    }
    
    public EntryBundle getTaggedField1() {
        return this.taggedField1;
    }
    
    public GeneralizedTime getIssuer() {
        return this.issuer;
    }
    
    public TaggedValue getSignatureAlgorithm() {
        return this.signatureAlgorithm;
    }
    
    public SignedRequestHolder getVersion() {
        return this.version;
    }
    
    @Override
    public ASN1Primitive toASN1Primitive() {
        AsnVector v = new AsnVector();
        v.add(this.version);
        v.add(this.signatureAlgorithm);
        v.add(this.issuer);
        if (null != this.taggedField0) {
            v.add(new DerTaggedObject(true, 0, this.taggedField0));
        }
        if (null != this.taggedField1) {
            v.add(new DerTaggedObject(true, 1, this.taggedField1));
        }
        return new AsnDerSequence(v);
    }

    public GeneralizedTime getTaggedField0() {
        return taggedField0;
    }
}
