/*
 * Adapts an Asn1Reader to the Asn1Source interface. One method returns the next single object; the
 * other wraps everything readAllObjects returns in an Asn1PrimitiveWrapper. A StreamReadException
 * becomes a null result.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public class Asn1EncodableWrapper implements Asn1Source {
    private Asn1Reader source;
    
    public Asn1EncodableWrapper(Asn1Reader source) {
        this.source = source;
    }

    @Override
    public ASN1Encodable toAsn1Encodable() throws IOException {
        try {
            return this.source.readObject();
        } catch (StreamReadException e) {
            return null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        try {
            return toAsn1Primitive();
        } catch (IOException e) {
            // Turns the checked IOException into the unchecked Asn1ConversionException, because
            // this signature declares no checked exceptions.
            throw new Asn1ConversionException(e.getMessage(), e);
        }
    }

    @Override
    public ASN1Primitive toAsn1Primitive() throws IOException {
        try {
            return new Asn1PrimitiveWrapper(this.source.readAllObjects());
        } catch (StreamReadException e) {
            return null;
        }
    }
}
