/*
 * Request-code-5 callback that sends its service and user ids to the remote notifyEvent call.
 * executeOn returns 0 whether or not the call throws RemoteException, so connectAndExecute never
 * calls cancelCallback for it.
 */
package jp.co.ixvano.ichannel;

import android.os.RemoteException;

public class ClearCredentialsCallback extends IchannelService.ServiceCallback {
    public final IchannelService owner;
    public final String serviceId;
    public final String userId;

    public ClearCredentialsCallback(IchannelService owner, int request, String expectedValue, BaseListener obj, String serviceId, String userId) {
        owner.super(request, expectedValue, obj);
        this.owner = owner;
        this.serviceId = serviceId;
        this.userId = userId;
    }

    @Override
    public int executeOn(IchannelRemote remote) {
        try {
            remote.notifyEvent(this.serviceId, this.userId);
            return 0;
        } catch (RemoteException e) {
            return 0;
        }
    }
}
