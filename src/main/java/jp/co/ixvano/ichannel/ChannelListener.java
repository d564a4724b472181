package jp.co.ixvano.ichannel;

/**
 * Callback for channel items, status messages and results.
 */
public interface ChannelListener {

    /** Returns whether the given channel item is accepted. */
    boolean accept(ChannelItem item);

    /** Receives a numeric code with an accompanying text. */
    void onStatus(int code, String context);

    /** Receives a result. */
    void onResult(TimedEntry result);
}
