package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.OutputStream;

public abstract interface OutputWriter
{
  public abstract int decode(String paramString, OutputStream paramOutputStream)
    throws IOException;
  
  public abstract int decode(byte[] paramArrayOfByte, int paramInt1, int paramInt2, OutputStream paramOutputStream)
    throws IOException;
  
  public abstract int encode(byte[] paramArrayOfByte, int paramInt1, int paramInt2, OutputStream paramOutputStream)
    throws IOException;
}
