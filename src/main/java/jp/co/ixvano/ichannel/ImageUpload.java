/*
 * HTTP request preset to the UPLOAD method that carries a byte payload; setData also adds
 * file-name and content-length headers.
 */
package jp.co.ixvano.ichannel;

public class ImageUpload
  extends HttpRequest
{
  private byte[] data = null;
  
  public ImageUpload()
  {
    setRequestMethod(HttpConstants.RequestMethod.UPLOAD);
  }
  
  private final void writeLength(int length)
  {
    try
    {
      addHeader(HttpConstants.HeaderNames.CONTENT_LENGTH, String.valueOf(length));
    }
    catch (RequestHeaderException ignored) {}
  }
  
  private final void writeFileName(String fileName)
  {
    try
    {
      addHeader(HttpConstants.HeaderNames.FILE_NAME, fileName);
    }
    catch (RequestHeaderException ignored) {}
  }
  
  public byte[] getData()
  {
    return this.data;
  }
  
  public void setData(byte[] data, String fileName)
  {
    this.data = data;
    writeFileName(fileName);
    // A null payload is announced with length 0, and the headers are added again on each call.
    if (data != null) {
      writeLength(data.length);
    } else {
      writeLength(0);
    }
  }
}
