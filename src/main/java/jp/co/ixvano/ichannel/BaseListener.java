/*
 * Callback for three outcomes: success, failure or service unavailable.
 */
package jp.co.ixvano.ichannel;

public interface BaseListener {

    public void onSuccess();

    public void onFailure();

    public void onServiceUnavailable();
}
