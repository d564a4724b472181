/*
 * Callback for fetchList (request code 6) that calls the remote closeSession with its request code
 * and account id, passing itself for replies. A RemoteException yields -1, which makes callers
 * invoke cancelCallback.
 */
package jp.co.ixvano.ichannel;

import android.os.RemoteException;

public class FetchListCallback extends IchannelService.ServiceCallback {
    public final IchannelService owner;
    public final String accountId;

    public FetchListCallback(IchannelService owner, int request, String expectedValue, BaseListener obj, String accountId) {
        owner.super(request, expectedValue, obj);
        this.owner = owner;
        this.accountId = accountId;
    }

    @Override
    public int executeOn(IchannelRemote remote) {
        try {
            return remote.closeSession(getRequestCode(), this.accountId, this);
        } catch (RemoteException e) {
            return -1;
        }
    }
}
