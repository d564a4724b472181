package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;

import java.io.IOException;
import java.util.Enumeration;

public class AsnDerSequence extends Asn1Sequence {
    private int encodedLengthCache = -1;

    /**
     * Create an empty sequence
     */
    public AsnDerSequence() {
    }

    /**
     * Create a sequence containing one object
     * 
     * @param obj
     *            object
     */
    public AsnDerSequence(ASN1Encodable obj) {
        super(obj);
    }

    /**
     * Create a sequence containing the objects of a vector
     * 
     * @param v
     *            a vector of objects
     */
    public AsnDerSequence(AsnVector v) {
        super(v);
    }

    /**
     * Create a sequence containing the objects of an array
     * 
     * @param a
     *            an array of objects
     */
    public AsnDerSequence(ASN1Encodable[] a) {
        super(a);
    }

    private final int contentLength() throws IOException {
        try {
            if (encodedLengthCache < 0) {
                int len = 0;
                for (Enumeration en = getObjects(); en.hasMoreElements();) {
                    Object obj = en.nextElement();
                    len += ((ASN1Encodable) obj).toASN1Primitive().toDERObject().encodedLength();
                }
                encodedLengthCache = len;
            }
            return encodedLengthCache;
        } catch (TimeoutRuntimeException ignore) {
            return 0;
        }
    }

    @Override
    public final void encode(ASN1OutputStream out) throws IOException {
        ASN1OutputStream derOut = out.getDERSubStream();
        int len = contentLength();
        out.write(48);
        out.writeLength(len);
        for (Enumeration en = getObjects(); en.hasMoreElements();) {
            Object obj = en.nextElement();
            derOut.writeObject((ASN1Encodable) obj);
        }
    }

    @Override
    public final int encodedLength() throws IOException {
        try {
            int l = contentLength();
            int ll = LengthUtil.lengthOctetCount(l);
            return 1 + ll + l;
        } catch (TimeoutRuntimeException ignore) {
            return 0;
        }
    }
}
