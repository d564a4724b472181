/*
 * Intercepts JavaScript prompts whose default value starts with the bridge marker and routes them
 * to the web view's bridge. All other prompts get the normal WebChromeClient handling.
 */
package jp.co.ixvano.ichannel;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The page's calls to the plugins arrive as prompts: the default value is the bridge marker and
 * [service, action, callbackId], the message the arguments as a JSON array. The prompt's answer is
 * what the plugins answered meanwhile, as script for the page.
 */
public class BaseChromeClient extends WebChromeClient {
    public static final String BRIDGE_PREFIX = "gap:";

    protected ViewerWebView webView;

    public BaseChromeClient(PluginHost host, ViewerWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (defaultValue != null && defaultValue.startsWith(BRIDGE_PREFIX)) {
            try {
                // Example: gap:["Svc","act","cb1"] parses to service Svc, action act and callback
                // id cb1. The message goes on unchanged as the arguments.
                JSONArray call = new JSONArray(defaultValue.substring(BRIDGE_PREFIX.length()));
                String answer = webView.getJsBridge().exec(call.getString(0), call.getString(1), call.getString(2), message);
                result.confirm(answer);
            } catch (JSONException e) {
                // A malformed call array cancels the prompt, so the page's prompt call returns
                // null.
                result.cancel();
            }
            // Returning true tells the web view the prompt was handled, so no dialog appears.
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
