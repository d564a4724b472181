/*
 * Exposes an Asn1Reader as an ASN.1 source. toAsn1Encodable returns the reader's next object,
 * while toAsn1Primitive wraps all remaining objects in a DerSet2. Each of them returns null if the
 * reader raises FrameException.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public class LazyEncodable implements Asn1Source {
    private Asn1Reader reader;

    public LazyEncodable(Asn1Reader reader) {
        this.reader = reader;
    }

    @Override
    public ASN1Encodable toAsn1Encodable() throws IOException {
        try {
            return this.reader.readObject();
        } catch (FrameException e) {
            return null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        try {
            return toAsn1Primitive();
        } catch (IOException e) {
            // Keeps the message and cause, so the checked IOException can still be seen through
            // the unchecked Asn1Exception3.
            throw new Asn1Exception3(e.getMessage(), e);
        }
    }

    @Override
    public ASN1Primitive toAsn1Primitive() throws IOException {
        try {
            return new DerSet2(this.reader.readAllObjects(), false);
        } catch (FrameException e) {
            return null;
        }
    }
}
