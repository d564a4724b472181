/*
 * Holder with final fields for a username, password, key bytes and token, plus three class-wide
 * strings assigned once in the static block.
 */
package jp.co.ixvano.ichannel;

import org.apache.cordova.App;

public class CredentialBundle {

    public static final String ENCODING;
    public static final String PREFIX;
    public static final String SUFFIX;

    public final String username;
    public final String password;
    public final byte[] key;
    public final String token;

    public CredentialBundle(String username, String password, byte[] key, String token) {
	this.username = username;
	this.password = password;
	// Stores the caller's array itself, so later changes to that array are visible here.
	this.key =  key;
	this.token = token;
    }

    static {
	String tmpEnc = null;
	String tmpPre = null;
	String tmpSuf = null;
	try{
	  tmpEnc = new String(App.substring("", 4));
	  tmpPre = new String(StringDecoder.insert( 50, "" ));
	  tmpSuf = new String(StringDecoder.insert( 1081, ""));
	} catch( StaticInitException ex ){
	}
	// All three constants stay null if StaticInitException was thrown before their assignment.
	ENCODING = tmpEnc;
	PREFIX = tmpPre;
	SUFFIX = tmpSuf;
    }
}
