/*
 * Adds the two outcomes of an info query, an error code or the alias, token and detail, to the
 * inherited progress callbacks.
 */
package jp.co.ixvano.ichannel;

/**
 * Told the result of an information query to the remote auth app (IchannelService.queryInfo).
 * A ProgressListener, as IchannelService first reports the service check to every listener.
 */
public interface CallbackListener extends ProgressListener {

    public void onQueryError(int code);

    public void onQueryInfo(String alias, String token, String detail);
}
