/*
 * Builds a header value from the class's scheme string, a space, and the unwrapped Base64 of the
 * user and password concatenated with no separator.
 */
package jp.co.ixvano.ichannel;

import android.util.Base64;

import org.apache.cordova.App;

public class AuthHeaderBuilder {
  private static final String authScheme;
  private String user = null;
  private String password = null;

  public String buildHeader() {
    String header = null;
    try {
      // Until both setters have given non-null values this throws IllegalStateException, which the
      // TokenException catch does not handle.
      if ((this.user == null) || (this.password == null)) {
        throw new IllegalStateException(App.substring("", 111));
      }
      String credentials = this.user + "" + this.password;
      // getBytes uses the platform default charset, and NO_WRAP keeps the encoded value on a
      // single line.
      String encoded = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        header = authScheme + " " + encoded;

    } catch (TokenException e) {
    }
    return header;
  }

  public void setPassword(String newPassword) {
    try {
        this.password = newPassword;
    } catch (TokenException e) {

    }
  }

  public void setUser(String newUser) {
    try {
      this.user = newUser;
    } catch (TokenException e) {}

  }


  static {
    String token = "";
    String scheme = null;
    try {
      scheme = new String(
              StringDecoder.insert(0x5, token));
    } catch (TokenException value) {
    }
    authScheme = scheme;
  }

}
