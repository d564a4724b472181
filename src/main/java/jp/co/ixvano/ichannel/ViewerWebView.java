/*
 * A WebView with JavaScript and DOM storage enabled that owns a PluginManager and a JsBridge, both
 * sharing one MessageQueue. A page call runs through JsBridge.exec, which pauses the queue while
 * PluginManager.exec runs the plugin. Answers delivered during the call stay queued and come back
 * as the call's return value. Answers delivered outside a call are posted to the view's thread and
 * run through a javascript: URL. The constructor casts its Context to PluginHost, so the view can
 * be built only from a context that implements it.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web view that shows the portal pages, with the plugin manager the page reaches through the
 * bridge (BaseChromeClient) and the queue that carries the plugins' answers back to the page.
 */
public class ViewerWebView extends WebView {

    /** Pages finished or failed since the view was made. */
    public int pageEventCount = 0;
    /** Answers waiting to be handed to the page; dropped when a new page starts. */
    public final MessageQueue pageTimer = new MessageQueue();
    /** The plugin manager. */
    public PluginManager interceptor;
    /**
     * Assigned after interceptor because it needs both the manager and the queue.
     */
    private final JsBridge jsBridge;

    public ViewerWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Throws ClassCastException when the context is not a PluginHost. The manager's
        // constructor creates the enabled plugins here, before jsBridge is assigned, so
        // getJsBridge still returns null while they are created.
        interceptor = new PluginManager(this, (PluginHost) context);
        jsBridge = new JsBridge(interceptor, pageTimer);
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    public void setClientCallback(WebViewClient client) {
        setWebViewClient(client);
    }

    public void setChromeCallback(WebChromeClient client) {
        setWebChromeClient(client);
    }

    /**
     * Sends an event to the plugins; the first non-null answer is returned.
     */
    public Object sendEvent(String id, Object data) {
        return interceptor.sendEvent(id, data);
    }

    /**
     * Hands a plugin's answer to the page: returned with the bridge call when it is made during
     * one, else run as a script in the page.
     */
    public void deliver(ChannelMessage2 message, String callbackId) {
        // Every answer is queued first. While a bridge call holds the queue paused, it is left for
        // JsBridge.exec to return.
        pageTimer.add(message, callbackId);
        if (!pageTimer.isPaused()) {
            // The Runnable drains everything queued when it runs, so one run may flush several
            // deliveries. Later runs then find the queue empty.
            post(new Runnable() {
                @Override
                public void run() {
                    String js = pageTimer.popAll();
                    // This skips loadUrl when an earlier run has already drained the queue.
                    if (js.length() > 0) {
                        loadUrl("javascript:" + js);
                    }
                }
            });
        }
    }

    /**
     * The page's answers as script: each one calls the page's callback for its id.
     */
    public static class MessageQueue {
        /**
         * Script statements kept in the order add was called. Every method synchronizes on the
         * queue, so add, popAll and the pause flag do not interleave.
         */
        private final ArrayList<String> messages = new ArrayList<String>();
        private boolean paused = false;

        public synchronized void add(ChannelMessage2 message, String callbackId) {
            // Only a DATA message counts as success; every other type reaches the page as a
            // failure.
            boolean success = message.getType() == ChannelMessage2.MessageType.DATA;
            // A null message becomes an empty argument list, [].
            String payload = message.getMessage() != null ? message.getMessage() : "";
            // quote escapes the callback id into a JSON string literal, but the payload is
            // inserted unquoted and must already be JSON text. For id cb1 with a DATA message "ok"
            // kept open, the result is cordova.callbackFromNative("cb1",true,S,["ok"],true); where
            // S is the type's status.
            messages.add("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + ","
                    + message.getType().getStatus() + ",[" + payload + "]," + message.isOpen() + ");");
        }

        /**
         * Joining and clearing happen in one synchronized step, so each answer is returned once.
         * An empty queue gives "".
         */
        public synchronized String popAll() {
            StringBuilder js = new StringBuilder();
            for (String m : messages) {
                js.append(m);
            }
            messages.clear();
            return js.toString();
        }

        /**
         * Drops queued answers without running them.
         */
        public synchronized void reset() {
            messages.clear();
        }

        public synchronized boolean isPaused() {
            return paused;
        }

        public synchronized void setPaused(boolean paused) {
            this.paused = paused;
        }
    }

    /**
     * The page's way in: a call names a service, an action, a callback id and its arguments.
     */
    public static class JsBridge {
        /**
         * Not final because setListener may replace it. A null listener makes exec return ""
         * without running anything.
         */
        private PluginManager listener;
        private final MessageQueue queue;

        JsBridge(PluginManager listener, MessageQueue queue) {
            this.listener = listener;
            this.queue = queue;
        }

        public void setListener(PluginManager listener) {
            this.listener = listener;
        }

        /**
         * Runs the call and returns the answers given meanwhile, as script for the page.
         */
        public String exec(String service, String action, String callbackId, String rawArgs) {
            if (listener == null) {
                return "";
            }
            // Pausing before the plugin runs makes deliver keep answers queued instead of posting
            // them, so answers given during the call become exec's return value.
            queue.setPaused(true);
            try {
                listener.exec(service, action, callbackId, rawArgs);
                return queue.popAll();
            } finally {
                // The finally block unpauses even when the plugin throws, so later answers are
                // posted as script again.
                queue.setPaused(false);
            }
        }
    }

    /**
     * Holds a PluginLoader for each of the page's plugins, by service name, and dispatches to them.
     */
    public static class PluginManager {
        /**
         * Keyed by service name. LinkedHashMap keeps registration order, which is the order
         * sendEvent, interceptRequest, shouldOverride and the lifecycle calls visit plugins.
         */
        private final LinkedHashMap<String, PluginLoader> loaders = new LinkedHashMap<String, PluginLoader>();
        private final ViewerWebView webView;
        private final PluginHost host;

        PluginManager(ViewerWebView webView, PluginHost host) {
            this.webView = webView;
            this.host = host;
            // Registration order here fixes the order in which plugins are asked.
            add(new PluginLoader("IChChannelDatabasePlugin",
                    "jp.co.ixvano.ichannel.database.IChChannelDatabasePlugin", true));
            add(new PluginLoader("IChPreferencesPlugin",
                    "jp.co.ixvano.ichannel.pref.IChPreferencesPlugin", true));
            add(new PluginLoader("IChCommonIDPlugin",
                    "jp.co.ixvano.ichannel.auth.commonid.IChCommonIDPlugin", true));
            // Only loaders flagged enabled get a plugin created at construction.
            startPlugins();
        }

        private void add(PluginLoader loader) {
            // A second loader under the same name would replace the first.
            loaders.put(loader.contextId, loader);
        }

        private void startPlugins() {
            for (PluginLoader loader : loaders.values()) {
                if (loader.enabled) {
                    loader.createPlugin(webView, host);
                }
            }
        }

        /**
         * A new list on each call, holding only loaders whose plugin is not null.
         */
        private ArrayList<PluginBase> plugins() {
            ArrayList<PluginBase> list = new ArrayList<PluginBase>();
            for (PluginLoader loader : loaders.values()) {
                if (loader.plugin != null) {
                    list.add(loader.plugin);
                }
            }
            return list;
        }

        /**
         * Runs an action of a plugin; a plugin that answers nothing, an unknown service and
         * unreadable arguments are answered with an error.
         */
        public void exec(String service, String action, String callbackId, String rawArgs) {
            PluginCallback callback = new PluginCallback(callbackId, webView);
            PluginLoader loader = loaders.get(service);
            // createPlugin is called on every exec. An unknown service leaves plugin null and is
            // answered with an error.
            PluginBase plugin = loader != null ? loader.createPlugin(webView, host) : null;
            if (plugin == null) {
                // The error message is the service name the page asked for.
                callback.error(service);
                return;
            }
            try {
                // A false return means the plugin did not take the action, so the error names the
                // action.
                if (!plugin.executeJson(action, rawArgs, callback)) {
                    callback.error(action);
                }
            } catch (JSONException e) {
                // Unreadable arguments are answered with the parser's message. Other exceptions
                // propagate to JsBridge.exec, which still unpauses the queue.
                callback.error(e.getMessage());
            }
        }

        public Object sendEvent(String id, Object data) {
            // Plugins are asked in registration order; once one answers, later ones are not asked.
            for (PluginBase plugin : plugins()) {
                Object answer = plugin.dispatchAction(id, data);
                if (answer != null) {
                    return answer;
                }
            }
            return null;
        }

        /**
         * A new page starts: the plugins of the last one are ended and started afresh.
         */
        public void onPageStart() {
            // Old plugins get a non-multitasking pause and then a destroy, in that order, before
            // their references are dropped.
            onPause(false);
            onDestroy();
            for (PluginLoader loader : loaders.values()) {
                // Clearing each reference removes the old instances from plugins() until
                // startPlugins runs.
                loader.plugin = null;
            }
            startPlugins();
        }

        public WebResourceResponse interceptRequest(String url) {
            for (PluginBase plugin : plugins()) {
                // The first plugin that returns a response wins; null lets the view load the URL
                // itself.
                WebResourceResponse response = plugin.interceptRequest(url);
                if (response != null) {
                    return response;
                }
            }
            return null;
        }

        public boolean shouldOverride(String url) {
            for (PluginBase plugin : plugins()) {
                // Stops at the first plugin that claims the URL.
                if (plugin.shouldHandle(url)) {
                    return true;
                }
            }
            return false;
        }

        public void onPause(boolean multitasking) {
            for (PluginBase plugin : plugins()) {
                plugin.onPause(multitasking);
            }
        }

        public void onDestroy() {
            for (PluginBase plugin : plugins()) {
                plugin.onDestroy();
            }
        }
    }
}
