/*
 * Hosts the web view and acts as the PluginHost for its plugins. StringDecoder.init runs in
 * onCreate before the superclass. The first loadUrl creates the web view lazily through the
 * subclass's setupWebView, and attachWebView wires the clients and shows the view. A plugin that
 * starts an activity or calls sendPluginResult is remembered as the one receiver of the next
 * activity result.
 */
package jp.co.ixvano.ichannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity that owns the web view and hosts its plugins: reads the configuration when it
 * starts, makes the web view on the first page load and hands activity results to the plugin
 * that asked for them.
 */
public abstract class BaseActivity extends Activity implements PluginHost {
    protected ViewerWebView mainWebView;
    protected PageWebViewClient webViewClient;
    /**
     * Holds one plugin at a time: a later startActivityForResult or sendPluginResult replaces it,
     * and the replaced plugin receives no result.
     */
    private PluginBase activityResultCallback;
    /**
     * A cached pool shared by all plugins; it creates threads on demand and reuses idle ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StringDecoder.init(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes the web view with its clients (through attachWebView).
     */
    public abstract void setupWebView();

    public void attachWebView(ViewerWebView webView, PageWebViewClient client, BaseChromeClient chromeClient) {
        mainWebView = webView;
        webViewClient = client;
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        setContentView(webView);
    }

    public void loadUrl(String url) {
        if (mainWebView == null) {
            // setupWebView must reach attachWebView, or mainWebView stays null and the next line
            // throws.
            setupWebView();
        }
        mainWebView.loadUrl(url);
    }

    public Context getActivityContext() {
        return this;
    }

    @Override
    public void startActivityForResult(PluginBase plugin, Intent intent, int requestCode) {
        activityResultCallback = plugin;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ExecutorService getExecutorService() {
        return threadPool;
    }

    @Override
    public void sendPluginResult(PluginBase plugin) {
        activityResultCallback = plugin;
    }

    /**
     * Sends a message to the plugins of the web view.
     */
    @Override
    public Object callPlugin(String serviceName, Object jsonData) {
        return mainWebView != null ? mainWebView.sendEvent(serviceName, jsonData) : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        PluginBase callback = activityResultCallback;
        if (callback != null) {
            // Cleared before the call, so a result goes out once and the handler can register
            // again by starting another activity.
            activityResultCallback = null;
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
