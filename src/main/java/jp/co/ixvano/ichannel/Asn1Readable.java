/*
 * Parser contract for an application-specific object, giving its contents as an ASN1Encodable on
 * request.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;

import java.io.IOException;

/**
 * Parser of an application-specific object.
 */
public interface Asn1Readable extends ASN1Encodable, Asn1Convertible {
    ASN1Encodable readEncodable() throws IOException;
}
