/*
 * Sends results for one tagged request to a ViewerWebView. Every send method wraps its payload in
 * a ChannelMessage2 and passes it through send. A message not marked open closes the callback, so
 * later sends are dropped. successKeepCallback marks its message open so further results can
 * follow. Most send methods swallow ChannelErrorTheta.
 */
package jp.co.ixvano.ichannel;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginCallback {
    private boolean closed;
    /**
     * Read only by hasPending, which reports true when it is above zero.
     */
    private int pendingCount;
    private ViewerWebView sink;
    /**
     * Passed with every delivered message so the sink can match it to its request.
     */
    private String tag;

    public PluginCallback(String tag, ViewerWebView sink) {
        this.tag = tag;
        this.sink = sink;
    }

    public void sendJsonArray(JSONArray json) {
        try {
            send(new ChannelMessage2(ChannelMessage2.MessageType.DATA, json));
        } catch (ChannelErrorTheta e) {
        }
    }

    public void success(JSONObject json) {
        try {
            send(new ChannelMessage2(ChannelMessage2.MessageType.DATA, json));
        } catch (ChannelErrorTheta e) {
        }
    }

    public void sendText(String text) {
        try {
            send(new ChannelMessage2(ChannelMessage2.MessageType.DATA, text));
        } catch (ChannelErrorTheta e) {
        }
    }

    public void sendBytes(byte[] bytes) {
        try {
            send(new ChannelMessage2(ChannelMessage2.MessageType.DATA, bytes));
        } catch (ChannelErrorTheta e) {
        }
    }

    public void sendInt(int i) {
        try {
            send(new ChannelMessage2(ChannelMessage2.MessageType.DATA, i));
        } catch (ChannelErrorTheta e) {
        }
    }

    public void success() {
        try {
            send(new ChannelMessage2(ChannelMessage2.MessageType.DATA));
        } catch (ChannelErrorTheta e) {
        }
    }

    public void error(String errMsg) {
        try {
            send(new ChannelMessage2(ChannelMessage2.MessageType.ERROR, errMsg));
        } catch (ChannelErrorTheta e) {
        }
    }

    /**
     * Unlike the other senders, a ChannelErrorTheta here is not caught and reaches the caller.
     */
    public void successKeepCallback(JSONObject json) {
        ChannelMessage2 message = new ChannelMessage2(ChannelMessage2.MessageType.DATA, json);
        message.setOpen(true);
        send(message);
    }

    public void sendErrorCode(int errorCode) {
        try {
            send(new ChannelMessage2(ChannelMessage2.MessageType.ERROR, errorCode));
        } catch (ChannelErrorTheta e) {
        }
    }

    public void sendErrorJson(JSONObject errObj) {
        try {
            send(new ChannelMessage2(ChannelMessage2.MessageType.ERROR, errObj));
        } catch (ChannelErrorTheta e) {
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Also returns false if ChannelErrorTheta is thrown.
     */
    public boolean hasPending() {
        try {
            if (this.pendingCount > 0) {
                return true;
            } else {
                return false;
            }
        } catch (ChannelErrorTheta e) {
        }
        return false;
    }

    /**
     * Checking and setting closed under the lock lets only one final message through even with
     * concurrent senders. Delivery happens after the lock is released. Example: an open message
     * leaves closed false; the next non-open message sets it true and is delivered; any later
     * message returns early.
     */
    public void send(ChannelMessage2 cm2) {
        synchronized (this) {
            if (closed)
                return;
            closed = !cm2.isOpen();
        }

        sink.deliver(cm2, tag);
    }

    public String getTag() {
        return this.tag;
    }
}
