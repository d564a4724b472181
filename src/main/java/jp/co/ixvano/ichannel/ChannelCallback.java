/*
 * Callback interface with a start signal, progress as current of total, and a final status,
 * success flag and payload.
 */
package jp.co.ixvano.ichannel;

/**
 * Progress and result of a channel fetch (StateStore and ChannelSession report through it).
 */
public interface ChannelCallback {

    public void onStart();

    public void onProgress(int current, int total);

    public void onResult(int status, boolean success, Object data);
}
