/*
 * An HttpRequest whose constructor sets the method to RequestMethod.PRIMARY.
 */
package jp.co.ixvano.ichannel;

public class DefaultRequest extends HttpRequest
{
  public DefaultRequest()
  {
    setRequestMethod(HttpConstants.RequestMethod.PRIMARY);
  }
}
