package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public abstract class AbstractTaggedObject extends ASN1Primitive
    implements TaggedEncodable
{
    public boolean   constructed = false;
    public boolean   explicit    = true;
    public ASN1Encodable  taggedObject = null;

    public int               tagNumber;
    
    /**
     * Create a tagged object in the explicit or implicit tag mode.
     *
     * @param explicit true if an explicitly tagged object required.
     * @param tagNo the tag number for this object.
     * @param obj the tagged object.
     */
    public AbstractTaggedObject(
        boolean                 explicit,
        int                     tagNo,
        ASN1Encodable           obj)
    {
        if (obj instanceof ExplicitOnlyEncodable) {
            this.explicit = true;
        } else {
            this.explicit = explicit;
        }
        this.tagNumber = tagNo;

        if (this.explicit) {
            taggedObject = obj;
        } else {
            ASN1Primitive primitive = obj.toASN1Primitive();
            if (primitive instanceof DerSet) {
            }
            taggedObject = obj;
        }
    }
    
    /**
     * Return the object held by the given tagged object as a tagged object.
     * 
     * @param tagged the tagged object we are working with.
     * @param inParser must be true, otherwise an IllegalArgumentException is thrown.
     * @return the held object.
     */
    public static AbstractTaggedObject getExplicitlyTagged(
        AbstractTaggedObject tagged, boolean inParser) {
            AbstractTaggedObject explicit = null;
            try {
                if (!inParser) {
                    throw new IllegalArgumentException(StringDecoder.insert(28, ""));
                }
                explicit = (AbstractTaggedObject) tagged.getObject();
        } catch (ConfigRuntimeException2 e) {
        }
        return explicit;
    }
    
    /**
     * Return a tagged object from the given object or its encoded bytes.
     * 
     * @param obj a tagged object, its encoding, or null.
     * @return the tagged object.
     */
    public static AbstractTaggedObject getInstance(Object obj) {
        AbstractTaggedObject outer = null;
        if (obj != null && !(obj instanceof AbstractTaggedObject)) {
            if (!(obj instanceof byte[])) {
              throw new IllegalArgumentException(StringDecoder.insert(1071, "") 
                                + obj.getClass().getName());
            }
            byte[] taggedBuf = null;
            taggedBuf = (byte[]) obj;
        
            try {
                outer = getInstance(ASN1Primitive.fromByteArray(taggedBuf));
            } catch (IOException cause) {
                throw new IllegalArgumentException(StringDecoder.insert(-58, "") 
                                + cause.getMessage());
            }
        } else {
            outer = (AbstractTaggedObject)obj;
        }
        return outer;
    }
        
    @Override
    public final boolean asn1Equals(
        ASN1Primitive       o)
    {
        boolean  result = false;
        if (o instanceof AbstractTaggedObject) {
            AbstractTaggedObject other = (AbstractTaggedObject)o;
            result = tagNumber == other.tagNumber
                && constructed == other.constructed
                && explicit == other.explicit;
            if (result) {
                if (taggedObject == null) {
                    if (other.taggedObject != null)
                        result = false;
                }
                else {
                    result = taggedObject.toASN1Primitive().equals(other.taggedObject.toASN1Primitive());
                }
            }
        }

        return result;
    }

    /**
     * Return the tag number for this tagged object.
     * 
     * @return the tag number.
     */
    @Override
    public int getTagNumber()
    {
        return tagNumber;
    }

    /**
     * Return whether the object is constructed or not.
     * 
     * @return true if constructed, otherwise false
     */
    public boolean isConstructed()
    {
        return constructed;
    }

    /**
     * Return the object held in this tagged object as an ASN1Primitive.
     * 
     * @return an ASN1Primitive, or null if nothing is held.
     */
    public ASN1Primitive getObject()
    {
        ASN1Primitive result = null;
        try {
            if (taggedObject != null) {
                result = taggedObject.toASN1Primitive();
            }
        } catch (ConfigRuntimeException2 e) {
        }

        return result;
    }
    
    /**
     * Write the encoding of this object to the stream.
     * 
     * @param out the stream to write to.
     * @throws IOException if an error occurs.
     */
    @Override
    public abstract void encode(
        ASN1OutputStream    out)
        throws IOException;

    @Override
    public int hashCode()
    {
        int code = tagNumber;
        if (taggedObject != null)
        {
            code ^= taggedObject.hashCode();
        }
        return code;
    }
    
    /**
     * Return the object held in this tagged object, converted according to the
     * given universal tag number.
     * 
     * @param tagNo the tag no.
     * @param declaredExplicit whether it is explicitly tagged.
     * @return the converted object.
     */
    @Override
    public ASN1Encodable getTaggedObject(int tagNo, boolean declaredExplicit)
        throws IOException {
            ASN1Encodable ret = null;
            try {
                switch (tagNo) {
                    case 4:
                        ret = Asn1StringSource.getInstance(this, declaredExplicit).asEncodable();
                        break;
                    case 16:
                        ret = Asn1Sequence.getInstance(this, declaredExplicit).asEncodable();
                        break;
                    case 17:
                        ret = DerSet.getInstance(this, declaredExplicit).asEncodable();
                        break;
                    default:
                        if (!declaredExplicit) {
                            throw new UnknownTagException(StringDecoder.insert(5, "") 
                                                  + tagNo);
                        }
                        ret = getObject();
                        break;
                }
            } catch (ConfigRuntimeException2 e) {
            }
        return ret;
    }
    
    @Override
    public final ASN1Primitive toDERObject()
    {
        DerTaggedObject derTagged = null;
        try {
            derTagged = new DerTaggedObject(explicit, tagNumber, taggedObject);
        } catch (ConfigRuntimeException2 e) {
        }
        return derTagged;
    }

    @Override
    public final ASN1Primitive toDLObject()
    {
        DlFormTaggedObject dlTagged = null;
        try {
            dlTagged = new DlFormTaggedObject(explicit, tagNumber, taggedObject);
        } catch (ConfigRuntimeException2 e) {
        }
        return dlTagged;
    }
    
    @Override
    public String toString()
    {
        String result = null;
        try {
            result = "" + tagNumber + "" + taggedObject;
        } catch (ConfigRuntimeException2 e) {
        }
        return result;
    }

    /**
     * Return whether or not the object is explicitly tagged.
     */
    public boolean isExplicit()
    {
        return explicit;
    }

    @Override
    public ASN1Primitive toAsn1Primitive() {
        return this.toASN1Primitive();
    }
}
