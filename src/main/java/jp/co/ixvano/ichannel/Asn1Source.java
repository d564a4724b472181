/*
 * Contract for ASN.1 encodables that can also turn themselves into an ASN1Encodable, possibly
 * failing with IOException.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;

import java.io.IOException;

public interface Asn1Source extends ASN1Encodable, Asn1Convertible {

    ASN1Encodable toAsn1Encodable() throws IOException;
}
