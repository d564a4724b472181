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
}
