/*
 * Represents an ASN.1 NULL, a primitive with no content bytes that is written as tag 5 followed by
 * a zero length. The static initializer builds the shared INSTANCE and the empty content array.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;

import java.io.IOException;

public class KeyParameters extends AbstractAsn1Value {

  private static byte[] emptyContent;

  public static KeyParameters INSTANCE;

  @Override
  public final void encode(ASN1OutputStream stream) throws IOException {
    try {
      stream.writeEncoded(5, emptyContent);
    } catch (ChannelTransferException ignored) {
    }
  }

  @Override
  public final int encodedLength() {
    // One tag byte plus one length byte holding zero.
    return 2;
  }

  @Override
  public final boolean isConstructed() {
    return false;
  }

  static {
    try {
      INSTANCE = new KeyParameters();
      emptyContent = new byte[0];
    } catch (ChannelTransferException ignored) {
    }
  }
}
