package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;

import java.io.IOException;

/**
 * OCTET STRING in the DER form: primitive, definite length.
 */
public class OctetValue extends Asn1StringSource {

    public OctetValue(byte[] octets) {
        super(octets);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength() {
        return 1 + LengthUtil.lengthOctetCount(octets.length) + octets.length;
    }

    @Override
    public void encode(ASN1OutputStream out) throws IOException {
        out.writeEncoded(0x04, octets);
    }
}
