/*
 * Indefinite-length SET encoding built on DerSet's element storage: it writes its own header and
 * end marker and lets each element encode itself.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;

import java.io.IOException;
import java.util.Enumeration;

/**
 * SET in the BER form: indefinite length, elements unsorted, closed by two zero octets.
 */
public class Asn1PrimitiveWrapper extends DerSet {

    public Asn1PrimitiveWrapper() {
    }

    public Asn1PrimitiveWrapper(ASN1Encodable obj) {
        super(obj);
    }

    public Asn1PrimitiveWrapper(AsnVector v) {
        super(v, false);
    }

    @Override
    public int encodedLength() throws IOException {
        int length = 0;
        for (Enumeration e = getObjects(); e.hasMoreElements();) {
            length += ((ASN1Encodable) e.nextElement()).toASN1Primitive().encodedLength();
        }
        // Two header octets, the elements, then two end octets: two three-octet elements give 2 +
        // 6 + 2 = 10.
        return 2 + length + 2;
    }

    @Override
    public void encode(ASN1OutputStream out) throws IOException {
        // 0x31 is the constructed bit 0x20 with universal tag 17; 0x80 opens the indefinite
        // length.
        out.write(0x31);
        out.write(0x80);
        for (Enumeration e = getObjects(); e.hasMoreElements();) {
            out.writeObject((ASN1Encodable) e.nextElement());
        }
        out.write(0x00);
        out.write(0x00);
    }
}
