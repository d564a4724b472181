/*
 * Base for ASN.1 values in which any two instances compare equal and share one hash, leaving only
 * encoding to subclasses. getInstance accepts an existing instance or a byte array; bytes are
 * parsed and passed back through getInstance, so the parsed object must itself be an instance.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public abstract class AbstractAsn1Value extends ASN1Primitive {

  public static AbstractAsn1Value getInstance(Object obj) {
    try {
      if (obj instanceof AbstractAsn1Value) {
        return (AbstractAsn1Value)obj;
      } else if (obj != null) {
        // Any other argument type, including a parsed object that is not an instance, fails the
        // byte-array cast and is reported with its class name.
        return getInstance(ASN1Primitive.fromByteArray((byte[]) obj));
      }

      return null;
    } catch (IOException e) {
      throw new IllegalArgumentException(StringDecoder.insert(106, "") + e.getMessage());
    } catch (ClassCastException e) {
      throw new IllegalArgumentException(StringDecoder.insert(3, "") + obj.getClass().getName());
    }
  }

  @Override
  public String toString() {
    return StringDecoder.insert(95, "");
  }

  @Override
  public int hashCode() {
    // Constant hash agrees with asn1Equals, which treats any two instances as equal.
    return 0xFFFFFFFF;
  }

  @Override
  public final boolean asn1Equals(ASN1Primitive obj) {
    try {
      return obj instanceof AbstractAsn1Value;
    } catch (AsnComparisonException e) {
    }
    return false;
  }

  @Override
  public abstract void encode(ASN1OutputStream out) throws IOException;
}
