/*
 * Callback for verifyCode (request code 1) whose executeOn calls the remote queryChannel with its
 * serviceName, which verifyCode sets to the tokenUrl also used as the bind target. A
 * RemoteException yields -1.
 */
package jp.co.ixvano.ichannel;

import android.os.RemoteException;

public class VerifyCodeCallback extends IchannelService.ServiceCallback {
    public final IchannelService owner;
    public final String serviceName;

    public VerifyCodeCallback(IchannelService owner, int request, String expectedValue, BaseListener obj, String serviceName) {
        owner.super(request, expectedValue, obj);
        this.owner = owner;
        this.serviceName = serviceName;
    }

    @Override
    public int executeOn(IchannelRemote remote) {
        try {
            return remote.queryChannel(getRequestCode(), this.serviceName, this);
        } catch (RemoteException e) {
            return -1;
        }
    }
}
