/*
 * Reads contents whose end is marked by two zero bytes, holding two bytes of look-ahead so the
 * marker never reaches the caller. The constructor fills the look-ahead; each read returns the
 * older byte and pulls in a new one. Once both look-ahead bytes are zero with detection on, the
 * stream reports end and calls propagateFlag(true).
 */
package jp.co.ixvano.ichannel;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class IndefiniteLengthInputStream
  extends WrappedInputStream
{
  private boolean eofOn;
  private boolean detectEof;
  private int firstByte;
  private int secondByte;
  
  public IndefiniteLengthInputStream(InputStream inner, int limit)
    throws IOException
  {
    super(inner, limit);
    this.eofOn = false;
    this.detectEof = true;
    
    // At least two bytes must follow, otherwise EOFException; an immediate 00 00 ends the contents
    // before any byte is returned.
    this.firstByte = inner.read();
    this.secondByte = inner.read();
    if (this.secondByte < 0) {
      throw new EOFException();
    }
    checkEndOfContents();
  }
  
  // Two zero bytes in the look-ahead mark the end of the contents.
  private final boolean checkEndOfContents()
  {
    if ((!this.eofOn) && (this.detectEof) && (this.firstByte == 0) && (this.secondByte == 0))
    {
      this.eofOn = true;
      propagateFlag(true);
    }
    return this.eofOn;
  }
  
  public final void setDetectEof(boolean detectEof)
  {
    try
    {
      this.detectEof = detectEof;
      checkEndOfContents();
    }
    catch (StreamStateException ignored) {}
  }
  
  @Override
  public int read()
    throws IOException
  {
    try
    {
      if (checkEndOfContents()) {
        return -1;
      }
      int b = this.inner.read();
      // Running out of input before the marker is an error, not a normal end.
      if (b < 0) {
        throw new EOFException();
      }
      int originalFirstByte = this.firstByte;
      this.firstByte = this.secondByte;
      this.secondByte = b;
      
      return originalFirstByte;
    }
    catch (StreamStateException ignored)
    {
      return 0;
    }
  }
  
  @Override
  public int read(byte[] buf, int off, int len)
    throws IOException
  {
    try
    {
      // The bulk path runs only with detection off and len of at least 3: it copies the two
      // look-ahead bytes to buf[off] and buf[off+1], reads up to len - 2 more after them, then
      // refills the look-ahead, so len 10 returns up to 10 bytes.
      if ((this.detectEof) || (len < 3)) {
        return super.read(buf, off, len);
      }
      if (this.eofOn) {
        return -1;
      }
      int num = this.inner.read(buf, off + 2, len - 2);
      if (num < 0) {
        throw new EOFException();
      }
      buf[off] = ((byte)this.firstByte);
      buf[(off + 1)] = ((byte)this.secondByte);
      this.firstByte = this.inner.read();
      this.secondByte = this.inner.read();
      if (this.secondByte < 0) {
        throw new EOFException();
      }
      return num + 2;
    }
    catch (StreamStateException ignored)
    {
      return 0;
    }
  }
}
