package jp.co.ixvano.ichannel;

import android.content.Intent;
import android.webkit.WebResourceResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The base class for plugin implementations. Each plugin instance is attached
 * to a plugin host ({@link PluginHost}) and a web view context ({@link ViewerWebView}).
 */

@SuppressWarnings("unused")
public class PluginBase {

    public PluginHost owner;         // the host this plugin is attached to
    public String name;              // the name associated with this plugin
    public ViewerWebView context;           // the related web view context


    /**
     * Default constructor
     */
    public PluginBase() {
    }

    /**
     *  Initialize the plugin with a host and viewer context.
     *  @param host the host that this plugin is being attached to
     *  @param viewerContext the viewer context that this plugin is being attached to
     */
    public void initialize(PluginHost host, ViewerWebView viewerContext)
    {
        try {
            assert (owner == null);
            owner = host;
            context = viewerContext;
        }catch (BridgeException e){}
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onDestroy() {

    }

    /**
     * Dispatch a message for processing by this plugin.
     * @param tag the tag of the message
     * @param jsonData the message data
     */
    public Object dispatchAction(String tag, Object jsonData) {
        return null;
    }

    public void onPause(boolean multitasking) {

    }

    public void onResume() {

    }

    public void onWindowFocus(boolean hasFocus) {

    }


    public WebResourceResponse interceptRequest(String url) {
        return null;
    }

    public boolean shouldHandle(String url) {
        return false;
    }

    public boolean execute(String message, SafeJsonArray jsonArray, PluginCallback callback) throws JSONException {
        return false;
    }

    public boolean executeJson(String message, String json, PluginCallback callback) throws JSONException {
        boolean bool = false;

        try {
            return executeArray(message, new JSONArray(json), callback);
        }catch (BridgeException e){}
        return bool;
    }

    public boolean executeArray(String message, JSONArray jsonArray, PluginCallback callback) throws JSONException {
        boolean bool = false;

        try {
                return execute(message, new SafeJsonArray(jsonArray), callback);
        }catch (BridgeException e){}
        return bool;
    }
}
