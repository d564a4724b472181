/*
 * Declares writers that put a string, or a byte array with two int arguments, onto an
 * OutputStream, each returning an int and possibly throwing IOException.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.OutputStream;

public abstract interface OutputWriter
{
  public abstract int writeText(String paramString, OutputStream paramOutputStream)
    throws IOException;
  
  public abstract int writeLast(byte[] paramArrayOfByte, int paramInt1, int paramInt2, OutputStream paramOutputStream)
    throws IOException;
  
  public abstract int writeChunk(byte[] paramArrayOfByte, int paramInt1, int paramInt2, OutputStream paramOutputStream)
    throws IOException;
}
