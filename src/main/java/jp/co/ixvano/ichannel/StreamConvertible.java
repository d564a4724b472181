/*
 * Lets a stream-backed OCTET STRING parser act as an ASN.1 encodable. toASN1Primitive delegates to
 * the Asn1Convertible method and rethrows its IOException as the unchecked Asn1Exception3, keeping
 * the cause.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parser of an OCTET STRING whose content is read as a stream.
 */
public interface StreamConvertible extends ASN1Encodable, Asn1Convertible {
    InputStream openStream() throws IOException;

    /** The loaded octet string; a failed read is thrown as the project's ASN.1 exception. */
    @Override
    default ASN1Primitive toASN1Primitive() {
        try {
            // The names differ only in case: this calls the Asn1Convertible method, not
            // toASN1Primitive itself, so it does not recurse.
            return toAsn1Primitive();
        } catch (IOException e) {
            throw new Asn1Exception3("the octet string's content could not be read: " + e.getMessage(), e);
        }
    }
}
