/*
 * ASN.1 value carrying a tag number that can produce its tagged content object, which may throw
 * IOException.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;

import java.io.IOException;

public abstract interface TaggedEncodable
  extends ASN1Encodable,Asn1Convertible
{
  public abstract int getTagNumber();
  
  public abstract ASN1Encodable getTaggedObject(int paramInt, boolean paramBoolean)
      throws IOException;
}
