package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parser of an OCTET STRING whose content is read as a stream.
 */
public interface StreamConvertible extends ASN1Encodable, Asn1Convertible {
    InputStream openStream() throws IOException;
}
