package jp.co.ixvano.ichannel;

public class DefaultRequest extends HttpRequest
{
  public DefaultRequest()
  {
    setType(HttpConstants.RequestType.DEFAULT);
  }
}
