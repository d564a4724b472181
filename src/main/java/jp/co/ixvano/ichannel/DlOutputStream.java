/*
 * ASN.1 output stream that converts every object to its DL form before encoding it into itself; a
 * null object raises IOException.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.cordova.App;

public class DlOutputStream
  extends ASN1OutputStream
{
  public DlOutputStream(OutputStream os)
  {
    super(os);
  }
  
  @Override
  public void writeObject(ASN1Encodable dl_object)
    throws IOException
  {
    try
    {
      if (dl_object == null) {
        throw new IOException(App.substring("", 3));
      }
      dl_object.toASN1Primitive().toDLObject().encode(this);
    }
    catch (DlEncodingException ignored) {}
  }
}
