/*
 * Collects the parts of an outgoing HTTP request: a method limited to two constants, a URL, and an
 * ordered header list. addHeader checks its input, removes one existing header of the same name
 * case-insensitively, then appends the new one. Used on its own, it therefore keeps one header per
 * name. getHeaders returns a new array holding the list.
 */
package jp.co.ixvano.ichannel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.cordova.App;

public class HttpRequest {

    /**
     * Stays null until setRequestMethod succeeds, just as url stays null until a setter runs.
     */
    private String requestMethod = null;
    private URL url = null;
    private ArrayList<NamedStringList> headers = new ArrayList<NamedStringList>();

    // HTTPメソッドを取得する
    public String getRequestMethod() {
	return requestMethod;
    }

    // URLを取得する
    public URL getUrl() {
	return url;
    }

    // URLを設定する
    public void setUrl( URL url ) {
	try{
	    this.url = url;
	} catch( UrlRuntimeException ex  ){
	}
    }

    // URLを設定する
    public void setUrl( String str ) throws MalformedURLException{
	try{
	    // A malformed string throws MalformedURLException before assignment, so the previous URL
	    // stays in place.
	    this.url = new URL(str);
	} catch( UrlRuntimeException ecx ){
	}
    }

    public void addHeader(String key, String value) {
	// A null or empty key or value is rejected, and the message includes both values.
	if (key == null || key.isEmpty() || value == null || value.isEmpty()) {
	    throw new IllegalArgumentException(App.substring("", 1073) + key
					       + App.substring("", 1479) + value + StringDecoder.insert(6, ""));
	}
	// Example: headers [Accept:a]; addHeader("accept","b") removes Accept:a and then appends
	// accept:b, leaving one header.
	removeHeader(key);
	headers.add(new NamedStringList(key, value));
    }

    public void removeHeader(String key) {
	// The key is checked here too, because removeHeader is public and can be called on its own.
	if (key == null || key.isEmpty()) {
	    throw new IllegalArgumentException(StringDecoder.insert(-24, "") + key
					       + App.substring("", 483));
	}
	// removes only the last header with a matching name
	for (int i = headers.size() - 1; i >= 0; i--) {
	    NamedStringList header = headers.get(i);
	    if (header.getName().equalsIgnoreCase(key)) {
		headers.remove(header);
		break;
	    }
	}
    }

    // HttpHeader型の配列に詰め込んで返却する
    public NamedStringList[] getHeaders(){
	NamedStringList[] head = null;
	try{
	    head = headers.toArray( new NamedStringList[0]);
	} catch( UrlRuntimeException ex  ){
	}
	return head;
    }

    // リクエストメソッドを設定する
    // 対応するメソッド以外の場合は例外をスロー
    public void setRequestMethod( String str ){
	// Matching ignores case, but the stored value is the constant itself, so getRequestMethod
	// returns the constant's spelling.
	if( HttpConstants.RequestMethod.PRIMARY.equalsIgnoreCase(str)) {
	    requestMethod = HttpConstants.RequestMethod.PRIMARY;
	} else if( HttpConstants.RequestMethod.SECONDARY.equalsIgnoreCase(str) ) {
	    requestMethod = HttpConstants.RequestMethod.SECONDARY;
	} else {
	    throw new IllegalArgumentException( StringDecoder.insert(3, "") + str );
	}
    }

}
