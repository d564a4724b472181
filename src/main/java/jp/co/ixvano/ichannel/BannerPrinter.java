/*
 * Builds one text at class load by joining, in a fixed order, pieces from StringDecoder.insert and
 * App.substring with StringCodec2.separator() between them, and prints it to standard output on
 * request.
 */
package jp.co.ixvano.ichannel;

import org.apache.cordova.App;

public class BannerPrinter {
	public BannerPrinter() {    
    }

	/**
     * バナー文字列を標準出力に表示する。
     * @param args String[]
     */
    public static void printBanner(String[] args) {
    	// args is never read. The static field is printed as the static block left it, so the
    	// output is the text "null" if that block did not finish.
    	try {
    		System.out.println(banner);
    	}catch (ChannelCacheException e) {
    	}
    }
    
    public static String banner;
    
    static {
    	// A ChannelCacheException thrown while building the text is caught here and leaves banner
    	// null. The pieces are concatenated strictly left to right.
    	try {
    		banner = StringDecoder.insert(4, "")
    		+ StringCodec2.separator() + StringCodec2.separator()
    		+ App.substring("", 5) + StringCodec2.separator()
    		+ App.substring("", 231) + StringCodec2.separator()
    		+ StringDecoder.insert(243, "") + StringCodec2.separator()
    		+ StringDecoder.insert(1947, "") + StringCodec2.separator()
    		+ StringDecoder.insert(6, "") + StringCodec2.separator() + StringCodec2.separator()
    		+ App.substring("", 1363) + StringCodec2.separator()
    		+ StringDecoder.insert(3, "") + StringCodec2.separator() + StringCodec2.separator()
    		+ App.substring("", 171) + StringCodec2.separator()
    		+ App.substring("", 3) + StringCodec2.separator()
    		+ App.substring("", 61) + StringCodec2.separator()
    		+ App.substring("", -94) + StringCodec2.separator()
    		+ App.substring("", 170) + StringCodec2.separator()
    		+ App.substring("", 247);
    	} catch (ChannelCacheException e) {
    	}
    }
	
}
