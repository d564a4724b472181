/*
 * Holds an ASN.1 constructed value made of three optional items and one required tagged object.
 * The optional items are an AttributeType, an IntegerValue and another primitive. The tagged
 * object's tag number, 0 to 2, is stored as version and its inner object as content. One
 * constructor parses these by position from an AsnVector, the others set them directly, and encode
 * writes them back in the same order with the content wrapped again in an explicit tagged object.
 * Equality and hashing cover the optional items that are present, plus the content.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.cordova.App;

public class EncryptedDataBlock extends ASN1Primitive {
    private ASN1Primitive content;
    private AttributeType firstItem;
    private IntegerValue secondItem;
    private ASN1Primitive thirdItem;
    /**
     * Tag number of the trailing tagged object; setVersion keeps it in the range 0 to 2.
     */
    private int version;

    @Override
    public final boolean isConstructed() {
        return true;
    }

    public EncryptedDataBlock(AttributeType firstItem, IntegerValue secondItem, ASN1Primitive thirdItem, DerTaggedObject taggedObject) {
        this(firstItem, secondItem, thirdItem, taggedObject.getTagNumber(), taggedObject.toASN1Primitive());
    }

    public EncryptedDataBlock(AttributeType firstItem, IntegerValue secondItem, ASN1Primitive thirdItem, int version, ASN1Primitive content) {
        setFirstItem(firstItem);
        setSecondItem(secondItem);
        setThirdItem(thirdItem);
        setVersion(version);
        setContent(content.toASN1Primitive());
    }

    /**
     * Each optional item advances index only when its type matches, so index ends at the position
     * of the tagged object. For example, [AttributeType, IntegerValue, tagged] gives index 2, and
     * size 3 equals index + 1; [IntegerValue, tagged] gives index 1.
     */
    public EncryptedDataBlock(AsnVector sequence) {
        int index = 0;
        ASN1Primitive item = readItem(sequence, 0);
        if (item instanceof AttributeType) {
            setFirstItem((AttributeType) item);
            index = 1;
            item = readItem(sequence, 1);
        }
        if (item instanceof IntegerValue) {
            setSecondItem((IntegerValue) item);
            index = index + 1;
            item = readItem(sequence, index);
        }
        // Any element at this position that is not tagged is taken as the third item, whatever its
        // type.
        if (!(item instanceof AbstractTaggedObject)) {
            setThirdItem(item);
            index++;
            item = readItem(sequence, index);
        }
        // The tagged object must be the last element, so a sequence with extra trailing elements
        // is rejected here.
        if (sequence.size() != index + 1) {
            throw new IllegalArgumentException(StringDecoder.insert(315, ""));
        } else if (item instanceof AbstractTaggedObject) {
            AbstractTaggedObject tObj = (AbstractTaggedObject) item;
            setVersion(tObj.getTagNumber());
            setContent(tObj.getObject());
        } else {
            throw new IllegalArgumentException(StringDecoder.insert(-9, ""));
        }
    }

    /**
     * An index past the end throws IllegalArgumentException, which the AsnEncodingError handler
     * does not catch. A sequence holding only [AttributeType] therefore fails while parsing,
     * before the size check.
     */
    private final ASN1Primitive readItem(AsnVector v, int index) {
        ASN1Primitive obj = null;
        try {
            if (v.size() <= index) {
                throw new IllegalArgumentException(StringDecoder.insert(79, ""));
            }
            obj = v.get(index).toASN1Primitive();
        } catch (AsnEncodingError e) {
        }
        return obj;
    }

    private final void setFirstItem(AttributeType oid) {
        try {
            this.firstItem = oid;
        } catch (AsnEncodingError e) {
        }
    }

    private final void setSecondItem(IntegerValue derInteger) {
        try {
            this.secondItem = derInteger;
        } catch (AsnEncodingError e) {
        }
    }

    private final void setThirdItem(ASN1Primitive thirdItem) {
        try {
            this.thirdItem = thirdItem;
        } catch (AsnEncodingError e) {
        }
    }

    /**
     * Values outside 0 to 2, such as 3 or -1, throw and leave the field unchanged.
     */
    private final void setVersion(int version) {
        if (version < 0 || version > 2) {
            throw new IllegalArgumentException(App.substring("", 4) + version);
        } else {
            this.version = version;
        }
    }

    private final void setContent(ASN1Primitive content) {
        try {
            this.content = content;
        } catch (AsnEncodingError e) {
        }
    }

    public int getVersion() {
        return this.version;
    }

    public AttributeType getFirstItem() {
        return this.firstItem;
    }

    public IntegerValue getSecondItem() {
        return this.secondItem;
    }

    public ASN1Primitive getThirdItem() {
        return this.thirdItem;
    }

    public ASN1Primitive getContent() {
        return this.content;
    }

    /**
     * Optional fields are compared only when they are set on this object, so a null field here
     * accepts any value in other. The content must be equal in all cases.
     */
    @Override
    public final boolean asn1Equals(ASN1Primitive o) {
        if (o instanceof EncryptedDataBlock) {
            if (this == o) {
                return true;
            }
            EncryptedDataBlock other = (EncryptedDataBlock) o;
            if ((this.firstItem == null || (other.firstItem != null && other.firstItem.equals(this.firstItem)))
                    && (this.secondItem == null || (other.secondItem != null && other.secondItem.equals(this.secondItem)))
                    && (this.thirdItem == null || (other.thirdItem != null && other.thirdItem.equals(this.thirdItem)))) {
                return this.content.equals(other.content);
            }
        }
        return false;
    }

    /**
     * Items are written in parse order and absent ones are skipped. The content goes last, inside
     * an explicit tagged object whose tag number is version.
     */
    @Override
    public final void encode(ASN1OutputStream out) throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        if (this.firstItem != null) {
            bOut.write(this.firstItem.getEncoded(App.substring("", 93)));
        }
        if (this.secondItem != null) {
            bOut.write(this.secondItem.getEncoded(StringDecoder.insert(25, "")));
        }
        if (this.thirdItem != null) {
            bOut.write(this.thirdItem.getEncoded(StringDecoder.insert(5, "")));
        }
        bOut.write(new DerTaggedObject(true, this.version, this.content).getEncoded(App.substring("", 4)));
        out.writeEncoded(32, 8, bOut.toByteArray());
    }

    /**
     * Length is found by encoding the whole value; 0 when AsnEncodingError is thrown.
     */
    @Override
    public final int encodedLength() throws IOException {
        try {
            return getEncoded().length;
        } catch (AsnEncodingError e) {
            return 0;
        }
    }

    /**
     * XOR of the hashes of the optional items that are present with the content hash; with no
     * optional items the result is just the content's hash.
     */
    @Override
    public int hashCode() {
        int hashCode = 0;
        if (this.firstItem != null) {
            hashCode = this.firstItem.hashCode();
        }
        if (this.secondItem != null) {
            hashCode ^= this.secondItem.hashCode();
        }
        if (this.thirdItem != null) {
            hashCode ^= this.thirdItem.hashCode();
        }
        return hashCode ^ this.content.hashCode();
    }
}
