/*
 * Lets plugin tests reach the bridge directly. open builds the activity without create, calls
 * setupWebView on it, and then makes it visible. call sends a bridge prompt to that web view's
 * chrome client. open must come first, because call reads mainWebView, which only setupWebView
 * fills.
 */
package jp.co.ixvano.ichannel;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The page side of the plugin bridge for the plugin tests: a shown viewer with its web view and
 * plugins (without the viewer's own start-up), and calls made the way the page makes them.
 */
public final class PluginPage {
    private PluginPage() {
    }

    public static IChViewer open() {
        // Only built, not created, so the viewer's start-up checks do not run before setupWebView.
        ActivityController<IChViewer> controller = Robolectric.buildActivity(IChViewer.class);
        controller.get().setupWebView();
        controller.visible();
        return controller.get();
    }

    public static ViewerWebView webView(IChViewer viewer) {
        return viewer.mainWebView;
    }

    /** Calls a plugin action through the bridge and returns the answers as the page gets them. */
    public static String call(IChViewer viewer, String service, String action, String callbackId, String args) {
        WebChromeClient chrome = shadowOf(viewer.mainWebView).getWebChromeClient();
        JsPromptResult result = new JsPromptResult(r -> { });
        String call = new JSONArray().put(service).put(action).put(callbackId).toString();
        // The page URL is empty and the arguments are the caller's own JSON. The return value of
        // onJsPrompt is ignored, so a prompt the client does not take gives whatever result it
        // leaves, possibly null.
        chrome.onJsPrompt(viewer.mainWebView, "", args, BaseChromeClient.BRIDGE_PREFIX + call, result);
        return result.getStringResult();
    }
}
