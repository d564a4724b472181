/*
 * Writes a context-specific tagged object with indefinite length: identifier octets from 0xA0 and
 * the tag number, then the 0x80 length octet, the content, and two zero end-of-contents octets.
 * For explicit tagging that is not constructed, the whole held object is the content. Otherwise
 * contents() gives the elements to write one by one. encodedLength adds up the same pieces that
 * encode writes.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Context-specific tagged object in the BER form: constructed, indefinite length. With implicit
 * tagging the elements of the held string, sequence or set are written directly.
 */
public class TaggedSequence extends AbstractTaggedObject {

    public TaggedSequence(boolean explicit, int tagNo, ASN1Encodable obj) {
        super(explicit, tagNo, obj);
    }

    @Override
    public boolean isConstructed() {
        // Explicit tagging always wraps the held object in a constructed encoding. For implicit
        // tagging the held object's own DER form decides, so an implicitly tagged INTEGER is
        // primitive.
        if (constructed || explicit) {
            return true;
        }
        return taggedObject.toASN1Primitive().toDERObject().isConstructed();
    }

    /**
     * Gives the elements written under implicit tagging. A segmented octet string gives its
     * segments, and any other octet string is split by ConstructedOctetString. Sequences and sets
     * give their elements.
     */
    private Enumeration contents() {
        if (taggedObject instanceof ConstructedOctetString) {
            return ((ConstructedOctetString) taggedObject).getObjects();
        } else if (taggedObject instanceof Asn1StringSource) {
            return new ConstructedOctetString(((Asn1StringSource) taggedObject).getOctets()).getObjects();
        } else if (taggedObject instanceof Asn1Sequence) {
            return ((Asn1Sequence) taggedObject).getObjects();
        } else if (taggedObject instanceof DerSet) {
            return ((DerSet) taggedObject).getObjects();
        } else if (constructed) {
            // With constructed set and any other held type, the enumeration is empty rather than
            // an error.
            return new Vector().elements();
        }
        // Any other held type, such as an implicitly tagged INTEGER, cannot be split into elements
        // here.
        throw new IllegalStateException("not implemented: " + taggedObject.getClass().getName());
    }

    @Override
    public int encodedLength() throws IOException {
        int length = 0;
        if (explicit && !constructed) {
            length = taggedObject.toASN1Primitive().encodedLength();
        } else {
            for (Enumeration e = contents(); e.hasMoreElements();) {
                length += ((ASN1Encodable) e.nextElement()).toASN1Primitive().encodedLength();
            }
        }
        // The sum of identifier octets, one length octet (0x80), content and two end-of-contents
        // octets. For example, A0 80 02 01 05 00 00 is 1 + 1 + 3 + 2 = 7 octets.
        return LengthUtil.encodedLengthSize(tagNumber) + 1 + length + 2;
    }

    @Override
    public void encode(ASN1OutputStream out) throws IOException {
        out.writeTag(0xa0, tagNumber);
        // 0x80 marks an indefinite length, so no content length has to be known before writing.
        out.write(0x80);
        // When constructed is set, nothing is written between the length octet and the
        // end-of-contents octets.
        if (!constructed) {
            if (explicit) {
                out.writeObject(taggedObject);
            } else {
                for (Enumeration e = contents(); e.hasMoreElements();) {
                    out.writeObject((ASN1Encodable) e.nextElement());
                }
            }
        }
        // The two zero octets close the indefinite-length content.
        out.write(0x00);
        out.write(0x00);
    }
}
