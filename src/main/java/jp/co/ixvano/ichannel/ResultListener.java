package jp.co.ixvano.ichannel;

import org.json.JSONObject;

/**
 * Receives the status JSON of a fetch started with StateStore.startFetch.
 */
public interface ResultListener {

    public void onResult(JSONObject result);

    public void onError(String message);
}
