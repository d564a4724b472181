package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;

import java.io.IOException;
import java.util.Enumeration;

/**
 * SEQUENCE in the DL form: definite length, elements written in their DL form.
 */
public class SequenceReader extends Asn1Sequence {
    private int bodyLength = -1;

    public SequenceReader() {
    }

    public SequenceReader(ASN1Encodable obj) {
        super(obj);
    }

    public SequenceReader(AsnVector v) {
        super(v);
    }

    private int getBodyLength() throws IOException {
        if (bodyLength < 0) {
            int length = 0;
            for (Enumeration e = getObjects(); e.hasMoreElements();) {
                length += ((ASN1Encodable) e.nextElement()).toASN1Primitive().toDLObject().encodedLength();
            }
            bodyLength = length;
        }
        return bodyLength;
    }

    @Override
    public int encodedLength() throws IOException {
        int length = getBodyLength();
        return 1 + LengthUtil.lengthOctetCount(length) + length;
    }

    @Override
    public void encode(ASN1OutputStream out) throws IOException {
        ASN1OutputStream dOut = out.getDLSubStream();
        int length = getBodyLength();
        out.write(0x30);
        out.writeLength(length);
        for (Enumeration e = getObjects(); e.hasMoreElements();) {
            dOut.writeObject((ASN1Encodable) e.nextElement());
        }
    }
}
