/*
 * Adapts an Asn1Reader as the source of an indefinite-length SEQUENCE. getEncodable pulls one
 * element at a time, while toAsn1Primitive drains every remaining element into an
 * IndefiniteLengthSequence. Both consume the same reader.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

/**
 * Parser of an indefinite-length SEQUENCE; loaded, it gives the BER sequence.
 */
public class Asn1Wrapper implements EncodableSource {
    private final Asn1Reader reader;

    public Asn1Wrapper(Asn1Reader reader) {
        this.reader = reader;
    }

    @Override
    public ASN1Encodable getEncodable() throws IOException {
        return reader.readObject();
    }

    @Override
    public ASN1Primitive toAsn1Primitive() throws IOException {
        return new IndefiniteLengthSequence(reader.readAllObjects());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        try {
            return toAsn1Primitive();
        } catch (IOException e) {
            // The checked read failure becomes unchecked to fit this signature; only its message
            // is kept.
            throw new IllegalStateException(e.getMessage());
        }
    }
}
