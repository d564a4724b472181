package jp.co.ixvano.ichannel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Use to receive inter-thread messages for {@link ChannelFactory.Channel} transmission/reception.
 * <p>
 * Inheritors implement {@link #onRequest(ChannelFactory.Channel)}/{@link #onResponse(ChannelFactory.Channel)},
 * and use {@link #postRequest(ChannelFactory.Channel)}/{@link #postResponse(ChannelFactory.Channel)} for message
 * transmission of requests/responses.
 */
public abstract class MessageHandler extends Handler {

    /**
     * What codes 1 to 3 plus 4, which dispatchMessage and postQuit use for quit; any new code must
     * avoid all four.
     */
    public static final int MSG_URGENT = 1;
    public static final int MSG_RESPONSE = 2;
    public static final int MSG_REQUEST = 3;

    public MessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first, so a posted Runnable or an overridden handleMessage still
        // runs, and the routing below then also runs for the same message.
        super.dispatchMessage(msg);
        if (msg.what == MSG_URGENT) {
            // msg.obj is cast to a Channel for codes 1 to 3, so any other object posted under
            // these codes throws ClassCastException here.
            onUrgent((ChannelFactory.Channel)msg.obj);
        } else if (msg.what == MSG_RESPONSE) {
            onResponse((ChannelFactory.Channel)msg.obj);
        } else if (msg.what == MSG_REQUEST) {
            onRequest((ChannelFactory.Channel)msg.obj);
        } else if (msg.what == 4) {
            // quit message
            onQuit();
        }
    }

    /**
     * Callback for an urgent request message.
     * <p>
     * Override to implement inherited class-specific processing.
     *
     * @param channel Object for control message transmission/reception.
     */
    public abstract void onUrgent(ChannelFactory.Channel channel);

    /**
     * Callback for a request message.
     * <p>
     * Override to implement inherited class-specific processing.
     *
     * @param channel Object for control message transmission/reception.
     */
    public abstract void onRequest(ChannelFactory.Channel channel);

    /**
     * Callback for a response message.
     * <p>
     * Override to implement inherited class-specific processing.
     *
     * @param channel Object for control message transmission/reception.
     */
    public abstract void onResponse(ChannelFactory.Channel channel);

    /**
     * Callback for a Quit message.
     */
    public abstract void onQuit();

    /**
     * Report whether this instance is busy for message receiving.
     * <p>
     * The base implementation always returns false.
     *
     * @return true if currently busy, otherwise false.
     */
    public boolean isBlocked() {
        return false;
    }

    /**
     * Post response message.
     *
     * @param channel Object for control message reception.
     */
    public void postResponse(ChannelFactory.Channel channel) {
        // Only ConfigError is swallowed; the boolean from sendMessage is dropped, so a post to a
        // looper that has quit is lost without notice.
        try {
            sendMessage(obtainMessage(MSG_RESPONSE, channel));
        } catch (ConfigError e) {
            // ignore
        }
    }

    /**
     * Post quit message.
     * <p>
     * The Quit message is queued after the messages already posted.
     */
    public void postQuit() {
        try {
            sendMessage(obtainMessage(4));
        } catch (ConfigError e) {
            // ignore
        }
    }

    /**
     * Post request message.
     *
     * @param channel Object for control message reception.
     */
    public void postRequest(ChannelFactory.Channel channel) {
        try {
            sendMessage(obtainMessage(MSG_REQUEST, channel));
        } catch (ConfigError e) {
            // ignore
        }
    }

    /**
     * Post urgent request message.
     * <p>
     * The message goes to the front of the queue, unless urgent messages are already
     * pending, in which case it is queued normally behind them.
     *
     * @param channel Object for control message reception.
     */
    public void postUrgent(ChannelFactory.Channel channel) {
        try {
            Message msg = obtainMessage(MSG_URGENT, channel);
            // Only the first pending urgent message jumps the queue; later ones go to the tail,
            // behind any requests and responses already queued.
            if (hasMessages(MSG_URGENT)) {
                sendMessage(msg);
            } else {
                sendMessageAtFrontOfQueue(msg);
            }
        } catch (ConfigError e) {
            // ignore
        }
    }
}
