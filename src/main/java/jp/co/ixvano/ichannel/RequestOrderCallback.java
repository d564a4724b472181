/*
 * Callback for requestOrder (request code 3) whose executeOn calls the remote sendMessage with its
 * request code, three strings and itself as the reply target. requestOrder fills serviceId, userId
 * and orderId from its serviceName, requestBody and responseType arguments. A RemoteException
 * yields -1.
 */
package jp.co.ixvano.ichannel;

import android.os.RemoteException;

public class RequestOrderCallback extends IchannelService.ServiceCallback {
    public final String orderId;
    public final IchannelService owner;
    public final String serviceId;
    public final String userId;

    public RequestOrderCallback(IchannelService owner, int request, String expectedValue, BaseListener obj, String serviceId, String userId, String orderId) {
        owner.super(request, expectedValue, obj);
        this.owner = owner;
        this.serviceId = serviceId;
        this.userId = userId;
        this.orderId = orderId;
    }

    @Override
    public int executeOn(IchannelRemote remote) {
        try {
            return remote.sendMessage(getRequestCode(), this.serviceId, this.userId, this.orderId, this);
        } catch (RemoteException e) {
            return -1;
        }
    }
}
