package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parser of a primitive (definite-length) OCTET STRING; loaded, it gives the DER octet string.
 */
public class PrimitiveReader implements StreamConvertible {
    private final LimitedStream stream;

    public PrimitiveReader(LimitedStream stream) {
        this.stream = stream;
    }

    @Override
    public InputStream openStream() {
        return stream;
    }

    @Override
    public ASN1Primitive toAsn1Primitive() throws IOException {
        return new OctetValue(stream.readRemainingBlock());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        try {
            return toAsn1Primitive();
        } catch (IOException e) {
            throw new Asn1Exception3("IOException converting stream to byte array: " + e.getMessage(), e);
        }
    }
}
