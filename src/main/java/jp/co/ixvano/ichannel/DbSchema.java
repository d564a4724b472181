/*
 * Holds string constants used elsewhere as keys and names, grouped into nested holder classes.
 * Each value is built once, when its class loads, from StringDecoder.insert or App.substring with
 * an integer argument, and none is ever reassigned. The nesting only groups related constants:
 * preference keys, server and token names, an API key with six endpoint values, and an error
 * prefix with twelve numbered error codes. No class here has state or behaviour beyond these
 * static final fields, and the nested classes are abstract, so they are reached only through their
 * static fields and are never instantiated.
 */
package jp.co.ixvano.ichannel;

import org.apache.cordova.App;

public final class DbSchema {
  public static final String CONFIG_URL = new String(App.substring("", -98));


  /**
   * The preference name sits on the outer class and its value key on the inner one.
   */
  public static abstract class PrefsKeys {
    public static final String PREFS_NAME = new String(StringDecoder.insert(27, ""));
    
    public static abstract class PrefsSubKeys {
      public static final String PREFS_VALUE = new String(StringDecoder.insert(427, ""));
    }
  }


  public static abstract class ServerKeys {
    public static final String SERVER_NAME = new String(App.substring("", 493));
    
    public static abstract class ServerTokenKeys {
      public static final String TOKEN_NAME = new String(StringDecoder.insert(-12, ""));
    }
  }
  
  
  public static abstract class ApiKeys {
    public static final String API_KEY = new String(StringDecoder.insert(5, ""));
    
    public static abstract class ApiEndpointKeys {
      public static final String ENDPOINT_1 = new String(StringDecoder.insert(765, ""));
      public static final String ENDPOINT_2 = new String(App.substring("", -7));
      public static final String ENDPOINT_3 = new String(App.substring("", 3));
      public static final String ENDPOINT_4 = new String(App.substring("", 6));
      public static final String ENDPOINT_5 = new String(StringDecoder.insert(70, ""));
      public static final String ENDPOINT_6 = new String(App.substring("", 4));
    }
  }
  
  
  public static abstract class ErrorKeys {
    public static final String ERROR_PREFIX = new String(StringDecoder.insert(2295, ""));
    
    /**
     * Numbered only by order of declaration; the numbers say nothing about the values.
     */
    public static abstract class ErrorCodeKeys {
      public static final String ERROR_CODE_1 = new String(App.substring("", 361));
      public static final String ERROR_CODE_2 = new String(App.substring("", 160));
      public static final String ERROR_CODE_3 = new String(StringDecoder.insert(1333, ""));
      public static final String ERROR_CODE_4 = new String(StringDecoder.insert(-61, ""));
      public static final String ERROR_CODE_5 = new String(App.substring("", 14));
      public static final String ERROR_CODE_6 = new String(StringDecoder.insert(55, ""));
      public static final String ERROR_CODE_7 = new String(App.substring("", 88));
      public static final String ERROR_CODE_8 = new String(App.substring("", 121));
      public static final String ERROR_CODE_9 = new String(StringDecoder.insert(1081, ""));
      public static final String ERROR_CODE_10 = new String(StringDecoder.insert(3, ""));
      public static final String ERROR_CODE_11 = new String(App.substring("", 3));
      public static final String ERROR_CODE_12 = new String(StringDecoder.insert(48, ""));
    }
  }
}
