/*
 * Listener interface adding step-progress and completion callbacks to ProgressListener.
 */
package jp.co.ixvano.ichannel;

public interface VoidCallback extends ProgressListener {
    void onProgress(int step);
    void onCompletion();
}
