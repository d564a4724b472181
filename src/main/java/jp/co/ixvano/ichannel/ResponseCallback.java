package jp.co.ixvano.ichannel;

/**
 * Told the result of a request submitted to the remote auth app (IchannelService.submitRequest).
 * A ProgressListener, as IchannelService first reports the service check to every listener.
 */
public interface ResponseCallback extends ProgressListener {

    public void onResponseError(int code);

    public void onResponse(String detail, String instruction, String xml);
}
