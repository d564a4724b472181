/*
 * Plugin base that routes a page's call from executeArray through execute and dispatchAction to
 * executeAction, each step only passing its arguments on, so a subclass may override any one of
 * them; the base answers false for every action. It also reaches the host's activity and answers
 * calls with a bare error message.
 */
package jp.co.ixvano.gap;

import android.app.Activity;
import android.content.Context;

import jp.co.ixvano.ichannel.ChannelMessage2;
import jp.co.ixvano.ichannel.PluginBase;
import jp.co.ixvano.ichannel.PluginCallback;
import jp.co.ixvano.ichannel.PluginHost;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of the page's plugins: a call runs execute, which hands on to dispatchAction and then to
 * executeAction; a plugin overrides the one it answers in. Unanswered actions return false.
 */
public class GapPlugin extends PluginBase {

    @Override
    public boolean executeArray(String action, JSONArray args, PluginCallback callback) throws JSONException {
        return execute(action, args, callback);
    }

    public boolean execute(String action, JSONArray args, PluginCallback callback) throws JSONException {
        return dispatchAction(action, args, callback);
    }

    public boolean dispatchAction(String action, JSONArray args, PluginCallback callback) throws JSONException {
        return executeAction(action, args, callback);
    }

    public boolean executeAction(String action, JSONArray args, PluginCallback callback) throws JSONException {
        return false;
    }

    /**
     * owner is the host field inherited from PluginBase.
     */
    public PluginHost getHost() {
        return owner;
    }

    /** The activity that shows the pages. */
    public Activity getViewer() {
        // getViewer, getActivity and getContext all give the same activity object from the host.
        return owner.getActivity();
    }

    public Activity getActivity() {
        return owner.getActivity();
    }

    public Context getContext() {
        return owner.getActivity();
    }

    public Context getAppContext() {
        return owner.getActivity().getApplicationContext();
    }

    /** Answers a call whose result could not be built as JSON. */
    public void reportJsonError(PluginCallback callback) {
        // The same bare error as sendError, so nothing about the JSON failure reaches the page.
        sendError(callback);
    }

    /** Answers a call with an error that carries no message. */
    public void sendError(PluginCallback callback) {
        callback.send(new ChannelMessage2(ChannelMessage2.MessageType.ERROR));
    }
}
