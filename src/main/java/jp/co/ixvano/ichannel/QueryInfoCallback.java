/*
 * Callback for queryInfo (request code 2) whose executeOn calls the remote connectChannel. Besides
 * its three fields it sends the owner's current resultData: the xml stored by the latest code-0
 * writeFiveFields reply, or an empty string before any. A RemoteException yields -1.
 */
package jp.co.ixvano.ichannel;

import android.os.RemoteException;

public class QueryInfoCallback extends IchannelService.ServiceCallback {
    public final String appId;
    public final IchannelService owner;
    public final int queryType;
    public final String userId;

    public QueryInfoCallback(IchannelService owner, int request, String expectedValue, BaseListener obj, String appId, String userId, int queryType) {
        owner.super(request, expectedValue, obj);
        this.owner = owner;
        this.appId = appId;
        this.userId = userId;
        this.queryType = queryType;
    }

    @Override
    public int executeOn(IchannelRemote remote) {
        try {
            return remote.connectChannel(getRequestCode(), this.appId, this.userId, this.queryType, IchannelService.getResultData(this.owner), this);
        } catch (RemoteException e) {
            return -1;
        }
    }
}
