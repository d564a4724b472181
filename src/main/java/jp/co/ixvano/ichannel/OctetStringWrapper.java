package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Parser of a constructed OCTET STRING: its segments read as one stream; loaded, it gives the
 * BER octet string.
 */
public class OctetStringWrapper implements StreamConvertible {
    private final Asn1Reader reader;

    public OctetStringWrapper(Asn1Reader reader) {
        this.reader = reader;
    }

    @Override
    public InputStream openStream() {
        return new ConcatenatedInputStream(reader);
    }

    @Override
    public ASN1Primitive toAsn1Primitive() throws IOException {
        InputStream in = openStream();
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf, 0, buf.length)) >= 0) {
            bOut.write(buf, 0, n);
        }
        return new ConstructedOctetString(bOut.toByteArray());
    }
}
