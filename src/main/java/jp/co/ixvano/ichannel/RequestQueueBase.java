package jp.co.ixvano.ichannel;

import android.os.Looper;

/**
 * Base of the request queues of {@link RequestScheduler}: requests are queued on the looper as
 * request messages, finished requests come back as response messages, a request that goes on
 * with the next part of its download is posted as urgent, and clearing the queue drops the queued
 * requests and cancels the running one through the quit message.
 */
public abstract class RequestQueueBase extends MessageHandler {

    public RequestQueueBase(Looper looper) {
        super(looper);
    }

    /** Queues the request; it is submitted on the looper. */
    public void enqueueRequest(ChannelFactory.Channel request) {
        postRequest(request);
    }

    /** Hands a finished request (its error set) back to the looper. */
    public void completeRequest(ChannelFactory.Channel request) {
        postResponse(request);
    }

    /** Sends the request again ahead of the queue, for the next part of its download. */
    public void notifyCompleted(ChannelFactory.Channel request) {
        postUrgent(request);
    }

    /** Drops the queued requests and cancels the running ones. */
    public void clearQueue() {
        removeMessages(MSG_REQUEST);
        postQuit();
    }

    @Override
    public void onRequest(ChannelFactory.Channel channel) {
        submitRequest(channel);
    }

    @Override
    public void onResponse(ChannelFactory.Channel channel) {
        handleRequest(channel);
    }

    @Override
    public void onUrgent(ChannelFactory.Channel channel) {
        dispatchToWorker(channel);
    }

    @Override
    public void onQuit() {
        cancelActive();
    }

    public abstract boolean hasActiveRequest();

    public abstract void submitRequest(ChannelFactory.Channel request);

    public abstract void handleRequest(ChannelFactory.Channel request);

    public abstract void dispatchToWorker(ChannelFactory.Channel request);

    public abstract void cancelActive();
}
