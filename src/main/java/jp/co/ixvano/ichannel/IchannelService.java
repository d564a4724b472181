/*
 * Binds to a remote IchannelRemote service and runs one request per public call, relaying the
 * remote replies to caller-supplied listeners. Each public method wraps its arguments in a
 * ServiceCallback subclass with a fixed request code and hands it to connectAndExecute. If no
 * service is connected, connectAndExecute binds, and RemoteConnection then issues queryChannel, or
 * runs executeOn at once for code 5. If a service is connected, connectAndExecute calls executeOn
 * directly. The remote side answers through the callback's write methods, which map result codes
 * onto listener calls; a completed progress report triggers executeOn. The binding, its bound flag
 * and the resultData string are shared by all requests on one instance.
 */
package jp.co.ixvano.ichannel;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import org.apache.cordova.App;

/**
 * Android IChannel Service.
 */
public class IchannelService extends BaseService {
    /**
     * Returned by createBinder so a client bound in the same process can call this service object
     * directly.
     */
    public class LocalBinder extends Binder {
        public IchannelService getService() {
            return IchannelService.this;
        }
    }

    /**
     * Tracks one binding to the remote service and the request waiting for it; the first
     * connection runs that request, later ones do not.
     */
    private static class RemoteConnection implements ServiceConnection {
        private IchannelRemote remoteService;
        private ServiceCallback listener;
        private String target;

        public RemoteConnection(String target, ServiceCallback listener) {
            this.remoteService = null;
            this.target = target;
            this.listener = listener;
        }

        public IchannelRemote getService() {
            return this.remoteService;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder serviceObj) {
            // Wraps the raw binder so remote calls go through the IchannelRemote interface.
            this.remoteService = IchannelRemote.Stub.asInterface(serviceObj);
            if (this.listener != null) {
                try {
                    // The callback needs the service before any reply arrives, because a completed
                    // progress reply calls executeOn on it.
                    this.listener.attachService(this.remoteService);
                    int requestCode = this.listener.getRequestCode();
                    // Code 5 (clearCredentials) runs its operation at once; every other code first
                    // calls queryChannel, whose progress reply later triggers executeOn in
                    // writeFourFields.
                    if (requestCode != 5) {
                        this.remoteService.queryChannel(requestCode, this.target, this.listener);
                    } else {
                        this.listener.executeOn(this.remoteService);
                    }
                } catch (RemoteException e) {
                    // A RemoteException from either call reports onFailure to the caller's
                    // listener, if there is one.
                    this.listener.notifyFailure();
                }
                // Cleared so a later reconnect of the same binding does not replay the request.
                this.listener = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A null service makes the next connectAndExecute rebind instead of reusing this
            // connection.
            this.remoteService = null;
            if (this.listener != null) {
                this.listener.notifyFailure();
                this.listener = null;
            }
        }
    }

    /**
     * Binder stub handed to the remote service as the reply target for one request; each write
     * method casts the stored listener to the type that reply kind expects and maps the result
     * code onto it.
     */
    abstract class ServiceCallback extends IChannelService.RemoteCallbackStub {
        private IchannelRemote service;
        /**
         * Used by writeFourFields as the expected total, parsed as a float and truncated to int.
         */
        private String expectedValue;
        private BaseListener callback;
        /**
         * Request codes set by the public methods: 1 verifyCode, 2 queryInfo, 3 requestOrder, 4
         * submitRequest, 5 clearCredentials, 6 fetchList.
         */
        private int requestCode;

        public ServiceCallback(int request, String expectedValue, BaseListener obj) {
            this.requestCode = 0;
            this.callback = obj;
            this.expectedValue = expectedValue;
            this.requestCode = request;
        }

        /**
         * Stored for writeFourFields, which runs executeOn on this service once progress
         * completes.
         */
        public void attachService(IchannelRemote service) {
            try {
                this.service = service;
            } catch (ServiceGuardException e) {
            }
        }

        public void cancelCallback() {
            if (this.callback != null) {
                this.callback.onFailure();
            }
        }

        public abstract int executeOn(IchannelRemote remote);

        @Override
        public void writeThreeStrings(int requestType, int result, String detail, String instruction, String xml) throws RemoteException {
            try {
                if (this.callback != null) {
                    ResponseCallback obj = (ResponseCallback) this.callback;
                    switch (result) {
                        case -5:
                            obj.onResponseError(-5);
                            return;
                        case -4:
                            obj.onResponseError(-4);
                            return;
                        case -3:
                            obj.onResponseError(-3);
                            return;
                        case -2:
                            obj.onResponseError(-2);
                            return;
                        case -1:
                            obj.onResponseError(-1);
                            return;
                        case 0:
                            obj.onResponse(detail, instruction, xml);
                            return;
                        case -12:
                            obj.onResponseError(-12);
                            return;
                        case -10:
                            obj.onResponseError(-10);
                            return;
                        default:
                            obj.onResponseError(-1);
                            return;
                    }
                }
            } catch (ServiceGuardException e) {
            }
        }

        public int getRequestCode() {
            return this.requestCode;
        }

        public void notifyFailure() {
            if (this.callback != null) {
                this.callback.onFailure();
            }
        }

        @Override
        public void writeFourFields(int requestType, int resultCode, String paramName, String instruction) throws RemoteException {
            if (this.callback != null) {
                ProgressListener obj = (ProgressListener) this.callback;
                switch (resultCode) {
                    case -1:
                        obj.onStateChanged(-1);
                        return;
                    case 1:
                        // A progress reply with no value is treated as an error.
                        if (instruction == null || instruction.isEmpty()) {
                            obj.onStateChanged(-1);
                            return;
                        }
                        int total;
                        int progress;
                        try {
                            // Both values are parsed as floats and truncated, so expectedValue
                            // "100" and instruction "99.9" give total 100 and progress 99; a
                            // non-numeric string gives onStateChanged(-1).
                            total = Float.valueOf(this.expectedValue).intValue();
                            progress = Float.valueOf(instruction).intValue();
                            obj.onProgress(total, progress);
                        } catch (NumberFormatException e) {
                            obj.onStateChanged(-1);
                            return;
                        }
                        // When progress reaches the total, request code 1 stops there; other codes
                        // run their operation on the attached service and call cancelCallback if
                        // it returns nonzero.
                        if (total == progress) {
                            if (getRequestCode() != 1 && executeOn(this.service) != 0) {
                                cancelCallback();
                            }
                            return;
                        }
                        // Progress below the total releases the binding.
                        IchannelService.disconnect(IchannelService.this);
                        return;
                    case -6:
                        obj.onStateChanged(-6);
                        return;
                    case -7:
                        obj.onStateChanged(-7);
                        return;
                    case -10:
                        obj.onStateChanged(-10);
                        return;
                    case -12:
                        obj.onStateChanged(-12);
                        return;
                    default:
                        obj.onStateChanged(-1);
                        return;
                }
            }
        }

        @Override
        public final void writeTwoInts(int requestType, int resultCode) throws RemoteException {
            try {
                if (this.callback != null) {
                    VoidCallback obj = (VoidCallback) this.callback;
                    switch (resultCode) {
                        case -1:
                            obj.onProgress(-1);
                            return;
                        case -2:
                            obj.onProgress(-2);
                            return;
                        case -3:
                            obj.onProgress(-3);
                            return;
                        case -8:
                            obj.onProgress(-8);
                            return;
                        case -9:
                            obj.onProgress(-9);
                            return;
                        case 0:
                            obj.onSuccess();
                            return;
                        case 2:
                            obj.onProgress(2);
                            return;
                        default:
                            obj.onProgress(-1);
                            return;
                    }
                }
            } catch (ServiceGuardException e) {
            }
        }

        @Override
        public void writeFlagged(int requestType, int resultCode, String paramName, boolean arg3, boolean arg4, boolean arg5) throws RemoteException {
            try {
                if (this.callback != null) {
                    AccountCallback obj = (AccountCallback) this.callback;
                    switch (resultCode) {
                        case -1:
                            obj.setMode(-1);
                            return;
                        case -2:
                            obj.setMode(-2);
                            return;
                        case -3:
                            obj.setMode(-3);
                            return;
                        case -12:
                            obj.setMode(-12);
                            return;
                        case 3:
                            obj.configure(paramName, arg3, arg4, arg5);
                            return;
                        default:
                            obj.setMode(-1);
                            return;
                    }
                }
            } catch (ServiceGuardException e) {
            }
        }

        @Override
        public void writeFiveFields(int requestType, int resultCode, String paramName, String instruction, String xml) throws RemoteException {
            try {
                if (resultCode == 0) {
                    // Stored before the listener check, so a successful reply updates resultData
                    // even without a listener; QueryInfoCallback sends this value on its next
                    // connectChannel call.
                    IchannelService.setResultData(IchannelService.this, xml);
                }
                if (this.callback != null) {
                    CallbackListener obj = (CallbackListener) this.callback;
                    switch (resultCode) {
                        case -1:
                            obj.onQueryError(-1);
                            return;
                        case -2:
                            obj.onQueryError(-2);
                            return;
                        case -3:
                            obj.onQueryError(-3);
                            return;
                        case -4:
                            obj.onQueryError(-4);
                            return;
                        case -5:
                            obj.onQueryError(-5);
                            return;
                        case -10:
                            obj.onQueryError(-10);
                            return;
                        case -11:
                            obj.onQueryError(-11);
                            return;
                        case -12:
                            obj.onQueryError(-12);
                            return;
                        case -14:
                            obj.onQueryError(-14);
                            return;
                        case 0:
                            obj.onQueryInfo(paramName, instruction, xml);
                            return;
                        default:
                            obj.onQueryError(-1);
                            return;
                    }
                }
            } catch (ServiceGuardException e) {
            }
        }
    }

    private static String scrambledTag;

    static {
        try {
            scrambledTag = new String(App.substring("", -70));
        } catch (ServiceGuardException e) {
        }
    }

    /**
     * Shared across requests on this instance; starts empty and changes only through
     * setResultData.
     */
    private String resultData = "";
    private RemoteConnection connection = null;
    /**
     * True only after bindService accepted the latest binding; releaseConnection unbinds only
     * while it is set.
     */
    private boolean bound = false;

    /**
     * Static entry used by ServiceCallback to drop the binding from inside a reply.
     */
    public static void disconnect(IchannelService ichannelService) {
        ichannelService.releaseConnection();
    }

    /**
     * Runs a request: binds first if there is no connected service, otherwise calls executeOn
     * right away. It is synchronized with releaseConnection so the connection and bound flag
     * change together.
     */
    private final synchronized void connectAndExecute(String target, ServiceCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException(App.substring("", 1175));
        } else if (this.connection == null || this.connection.getService() == null) {
            // Drops any earlier binding before making a new one for this request.
            releaseConnection();
            this.connection = new RemoteConnection(target, callback);
            Intent intent = new Intent();
            intent.setClassName(ServiceNames.LABEL_PRIMARY, ServiceNames.LABEL_SECONDARY);
            try {
                // releaseConnection has just cleared bound, so a SecurityException leaves it false
                // and falls through to the failure notice.
                this.bound = bindService(intent, this.connection, 1);
            } catch (SecurityException e) {
            }
            if (!this.bound) {
                callback.notifyFailure();
            }
        } else {
            // On a live connection the queryChannel step is skipped and the operation runs
            // directly; a nonzero return cancels the callback, which calls the listener's
            // onFailure.
            IchannelRemote service = this.connection.getService();
            if (callback.executeOn(service) != 0) {
                callback.cancelCallback();
            }
        }
    }

    public static String getResultData(IchannelService ichannelService) {
        return ichannelService.resultData;
    }

    /**
     * Has no effect unless bound is set, so calling it twice or before any bind changes nothing.
     */
    private final synchronized void releaseConnection() {
        if (this.bound) {
            if (this.connection != null) {
                unbindService(this.connection);
                this.connection = null;
            }
            this.bound = false;
        }
    }

    /**
     * Returns the stored string so callers can use the value just set.
     */
    public static String setResultData(IchannelService ichannelService, String str) {
        try {
            ichannelService.resultData = str;
        } catch (ServiceGuardException e) {
            str = null;
        }
        return str;
    }

    /**
     * Request code 5 with no listener, so no reply reaches a caller; on connect it calls executeOn
     * without queryChannel.
     */
    public void clearCredentials(String appID, String userAccountID) {
        try {
            connectAndExecute(userAccountID, new ClearCredentialsCallback(this, 5, appID, null, appID, userAccountID));
        } catch (ServiceGuardException e) {
        }
    }

    @Override
    public IBinder createBinder(Intent intent) {
        try {
            return new LocalBinder();
        } catch (ServiceGuardException e) {
            return null;
        }
    }

    /**
     * Request code 6: userAccountID is both the bind target and the account id, and appID is the
     * expected progress total.
     */
    public void fetchList(String appID, String userAccountID, VoidCallback callback) {
        try {
            connectAndExecute(userAccountID, new FetchListCallback(this, 6, appID, callback, userAccountID));
        } catch (ServiceGuardException e) {
        }
    }

    @Override
    public void handleCreate() {
        super.handleCreate();
    }

    @Override
    public void handleDestroy() {
        try {
            super.handleDestroy();
            releaseConnection();
        } catch (ServiceGuardException e) {
        }
    }

    @Override
    public int handleStartCommand(Intent intent, int flags, int startId) {
        try {
            return super.handleStartCommand(intent, flags, startId);
        } catch (ServiceGuardException e) {
            return 0;
        }
    }

    /**
     * Request code 1: tokenUrl is both bind target and serviceName, and since writeFourFields
     * stops at completion for code 1, queryChannel is the whole request.
     */
    public void verifyCode(String serviceName, String tokenUrl, ProgressListener callback) {
        try {
            connectAndExecute(tokenUrl, new VerifyCodeCallback(this, 1, serviceName, callback, tokenUrl));
        } catch (ServiceGuardException e) {
        }
    }

    /**
     * Request code 2: requestBody is both the bind target and the callback's userId, timeout
     * becomes appId, and responseType becomes queryType.
     */
    public void queryInfo(String serviceId, String timeout, String requestBody, int responseType, CallbackListener callback) {
        try {
            connectAndExecute(requestBody, new QueryInfoCallback(this, 2, serviceId, callback, timeout, requestBody, responseType));
        } catch (ServiceGuardException e) {
        }
    }

    /**
     * Request code 3: requestBody is the bind target and userId, and the call is synchronized on
     * this service like connectAndExecute.
     */
    public synchronized void requestOrder(String userAccountID, String serviceName, String requestBody, String responseType, AccountCallback callback) {
        try {
            connectAndExecute(requestBody, new RequestOrderCallback(this, 3, userAccountID, callback, serviceName, requestBody, responseType));
        } catch (ServiceGuardException e) {
        }
    }

    /**
     * Request code 4: requestBody is the bind target, and timeout serves as the expected progress
     * total.
     */
    public void submitRequest(String timeout, String pid, String requestBody, int responseType, String userAccountID, ResponseCallback callback) {
        try {
            connectAndExecute(requestBody, new SubmitRequestCallback(this, 4, timeout, callback, pid, requestBody, responseType, userAccountID));
        } catch (ServiceGuardException e) {
        }
    }
}
