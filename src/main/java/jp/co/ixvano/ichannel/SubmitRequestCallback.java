/*
 * Callback for submitRequest (request code 4) whose executeOn calls the remote startChannel and
 * returns its result, or -1 on RemoteException. submitRequest fills sessionId from pid, userId
 * from requestBody, the int timeout from responseType and payload from userAccountID.
 */
package jp.co.ixvano.ichannel;

import android.os.RemoteException;

public class SubmitRequestCallback extends IchannelService.ServiceCallback {
    public final String payload;
    public final String sessionId;
    public final int timeout;
    public final String userId;
    public final IchannelService owner;

    public SubmitRequestCallback(IchannelService owner, int request, String expectedValue, BaseListener obj, String sessionId, String userId, int timeout, String payload) {
        owner.super(request, expectedValue, obj);
        this.owner = owner;
        this.sessionId = sessionId;
        this.userId = userId;
        this.timeout = timeout;
        this.payload = payload;
    }

    @Override
    public int executeOn(IchannelRemote remote) {
        try {
            return remote.startChannel(getRequestCode(), this.sessionId, this.userId, this.timeout, this.payload, this);
        } catch (RemoteException e) {
            return -1;
        }
    }
}
