/*
 * Declares one method for types that can produce an ASN1Primitive, possibly throwing IOException.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public abstract interface Asn1Convertible
{
  public abstract ASN1Primitive toAsn1Primitive()
    throws IOException;
}
