package jp.co.ixvano.ichannel;

/**
 * Interface used to listen for progress events.
 */
public interface ProgressListener extends BaseListener
{
    /**
     * Called when progress is made.
     * @param transferred Bytes transferred so far.
     * @param total Total bytes to be transferred.
     */
    public void onProgress(final int transferred, final int total);

    /**
     * Called when the state changes.
     * @param status New status of the current operation.
     */
    public void onStateChanged(final int status);
}
