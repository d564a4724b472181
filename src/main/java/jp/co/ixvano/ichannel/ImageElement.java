/*
 * Serializable holder for an image element's source value, with its tag and src attribute names as
 * constants.
 */
package jp.co.ixvano.ichannel;

import java.io.Serializable;

public final class ImageElement
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  public static final class Attributes
  {
    public static final String ATTR_SRC = "src";
  }
  
  public static final String TAG_NAME = "image";
  public String source;
}
