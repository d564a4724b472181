/*
 * Writes a context-specific tag in definite-length form around the held object's DL form.
 * isConstructed, encodedLength and encode must agree on three cases: flagged constructed with
 * empty content, explicit wrapping the whole inner encoding, and implicit replacing the inner
 * identifier octet.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

/**
 * Context-specific tagged object in the DL form: definite length, the held object in its DL form.
 */
public class DlFormTaggedObject extends AbstractTaggedObject {
    private static final byte[] ZERO_BYTES = new byte[0];

    public DlFormTaggedObject(boolean explicit, int tagNo, ASN1Encodable obj) {
        super(explicit, tagNo, obj);
    }

    @Override
    public boolean isConstructed() {
        if (constructed || explicit) {
            return true;
        }
        return taggedObject.toASN1Primitive().toDLObject().isConstructed();
    }

    @Override
    public int encodedLength() throws IOException {
        // The flagged constructed case has empty content: tag octets plus one zero length octet,
        // matching what encode writes.
        if (constructed) {
            return LengthUtil.encodedLengthSize(tagNumber) + 1;
        }
        // For example, an INTEGER encoded as 02 01 05 under a one-octet tag gives 1 + 1 + 3 = 5
        // octets explicitly (a0 03 02 01 05) and 1 + 3 - 1 = 3 implicitly (80 01 05).
        int length = taggedObject.toASN1Primitive().toDLObject().encodedLength();
        if (explicit) {
            return LengthUtil.encodedLengthSize(tagNumber) + LengthUtil.lengthOctetCount(length) + length;
        }
        // implicit: the held object's own identifier octet is replaced by the tag
        return LengthUtil.encodedLengthSize(tagNumber) + length - 1;
    }

    @Override
    public void encode(ASN1OutputStream out) throws IOException {
        if (constructed) {
            out.writeEncoded(0xa0, tagNumber, ZERO_BYTES);
            return;
        }
        ASN1Primitive primitive = taggedObject.toASN1Primitive().toDLObject();
        if (explicit) {
            out.writeTag(0xa0, tagNumber);
            out.writeLength(primitive.encodedLength());
            out.writeObject(primitive);
        } else {
            // Implicit tagging keeps the held object's constructed bit (0x20 within 0xa0), so a
            // primitive inner value gets 0x80 and a constructed one 0xa0.
            out.writeTag(primitive.isConstructed() ? 0xa0 : 0x80, tagNumber);
            out.writeImplicitObject(primitive);
        }
    }
}
