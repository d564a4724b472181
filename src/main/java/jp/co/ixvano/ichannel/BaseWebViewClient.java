/*
 * Answers web view requests for bundled files by mapping a URL that starts with the asset prefix
 * onto a path inside the activity's assets and opening it as a streamed WebResourceResponse. The
 * prefixes are looked up once in the static initializer. A prefix whose lookup throws
 * ChannelStateException3 is left null. Any URL that does not match, or whose asset cannot be
 * opened, yields null.
 */
package jp.co.ixvano.ichannel;

import android.content.res.AssetManager;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;

import org.apache.cordova.App;

public class BaseWebViewClient extends PageWebViewClient {
    private static final String fallbackPrefix;
    private static final String assetPrefix;
    /**
     * Kept in addition to the superclass copy so interceptAssetRequest can reach the activity's
     * AssetManager.
     */
    private PluginHost host;

    public BaseWebViewClient(PluginHost inHost) {
        super(inHost);

        host = inHost;
    }

    public BaseWebViewClient(PluginHost inHost, ViewerWebView inOwner) {
        super(inHost, inOwner);

        host = inHost;

    }

    /**
     * Returns null both for URLs outside the asset prefix and for asset files that fail to open.
     */
    public WebResourceResponse interceptAssetRequest(String str) {
        if (str.startsWith(assetPrefix)) {
            String resourcePath = str;
            // replaceFirst reads the prefix as a regular expression, so any metacharacters in it
            // take their regex meaning.
            resourcePath = resourcePath.replaceFirst(assetPrefix, "");

            // Keeps only the text before the separator, so only the leading path part reaches the
            // asset lookup.
            if (resourcePath.contains("")) {
                resourcePath = resourcePath.split(StringDecoder.insert(13, ""))[0];
            } else if (resourcePath.contains("")) {
                resourcePath = resourcePath.split("")[0];
            }

            // Only one file suffix gets an explicit MIME type; every other asset is returned with
            // a null type.
            String mime = null;
            if (resourcePath.endsWith(StringDecoder.insert(14, ""))) {
                mime = App.substring("", 6);
            }

            InputStream resourceStream = null;
            try {
                // The open stream is not closed here, because the WebResourceResponse reads from
                // it after this method returns.
                resourceStream = host.getActivity().getAssets().open(Uri.parse(resourcePath).getPath(), AssetManager.ACCESS_STREAMING);
                return new WebResourceResponse(mime, StringDecoder.insert(-9, ""), resourceStream);
            } catch (IOException e) {
            }
        }

        return null;
    }

    static {
        // Locals let each final field be assigned exactly once, even when the lookup throws part
        // way.
        String fallback = null;
        String asset = null;
        try {
            fallback = new String(App.substring("", 759));
            asset = new String(App.substring("", 259));
        } catch (ChannelStateException3 e) {
        }
        fallbackPrefix = fallback;
        assetPrefix = asset;
    }
}
