/*
 * Binds to IchannelService and runs one request per call once a connection exists. Each public
 * send or notify method wraps its request in a ServiceCallback and passes it to connectAndRun.
 * That method either calls the callback at once on an already connected service, or starts a new
 * bind and lets ServiceConnector call it when the binding arrives. The bridge holds one connector
 * and a bound flag shared by these calls; unbind, also run from finalize, releases them. Every
 * request carries the service name constant and the mode chosen in the constructor from the
 * application context.
 */
package jp.co.ixvano.ichannel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.apache.cordova.App;

/**
 * サービスに接続してメッセージ送受信を行うためのブリッジ。
 */
public class ServiceBridge {
    /**
     * 通常モード。
     */
    public static final String MODE_PRIMARY;
    /**
     * 代替モード。
     */
    public static final String MODE_FALLBACK;
    private static final String PREFIX;
    /**
     * サービス名
     */
    public static final String SERVICE_NAME;

    static {
        String prefix = null;
        String primary = null;
        String fallback = null;
        String serviceName = null;
        // The constants are built in locals and assigned after the try, so a ServiceException
        // leaves all four null.
        try {
            prefix = new String(StringDecoder.insert(5, ""));
            primary = new String(App.substring("", 5));
            fallback = new String(App.substring("", -34));
            serviceName = new String(StringDecoder.insert(8, ""));
        } catch (ServiceException ex) {
            /* no-op */
        }
        PREFIX = prefix;
        MODE_PRIMARY = primary;
        MODE_FALLBACK = fallback;
        SERVICE_NAME = serviceName;
    }
    
    /** サービスモード。*/
    private String mode;
    /** コンテキスト。*/
    private Context context;
    /** サービスとのコネクションインスタンス。*/
    private ServiceConnector connector;
    /** フラグ。*/
    private boolean isBound = false;


    /**
     * ServiceBridgeを作成します。
     * 
     * @param context コンテキスト
     */
    public ServiceBridge(final Context context) {
        this.context = context;
        Context appContext = context.getApplicationContext();
        // When the application context does not implement ApiKeyProvider, mode stays null and
        // getMode passes null to the service.
        if (appContext instanceof ApiKeyProvider) {
            ApiKeyProvider provider = (ApiKeyProvider) appContext;
            ApiKeyProvider.ChannelMode cm = provider.getChannelMode();
            
            // Only PRIMARY selects the primary mode; every other ChannelMode value falls through
            // to the fallback mode.
            switch (cm) {
            case PRIMARY: 
                mode = MODE_PRIMARY;
                break;
            default: 
                mode = MODE_FALLBACK;
                break;
            }
        }
    }
    
    /**
     * モードキャッシュを取り出します。
     * 
     * @param bridge {@link ServiceBridge}インスタンス。
     * @return モード文字列
     */
    public static String getMode(final ServiceBridge bridge) {
        return bridge.mode;
    }
    
    /**
     * コンテキストを取り出します。
     * 
     * @return コンテキスト
     */
    public Context getContext() {
        return context;
    }
    
    /**
     * disposer
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        try {
            // super.finalize runs first, then any binding still recorded is released; any
            // exception from unbinding is swallowed.
            unbind();
        } catch (Exception ex) {
        	/* no-op */
        }
    }
    
    /**
     * サービスを経由してメッセージ送信（数値通知）を行います。
     * 
     * @param infoType 送信情報種別
     * @param callback 処理結果通知コールバック
     */
    public void sendWithIntCallback(
            final int infoType, 
            final CallbackListener callback) {
        try {
            connectAndRun(new ServiceCallback() {
                @Override
                public void onConnected(final IchannelService service) {
                    try {
                        // The second argument is always the empty string, and the caller's
                        // callback is passed through unchanged to the service.
                        service.queryInfo(
                                SERVICE_NAME,
                                "", 
                                getMode(ServiceBridge.this),
                                infoType,
                                callback);
                    } catch (ServiceException ex) {
                    	/* no-op */
                    }
                }
                @Override
                public void onFailed() {
                    // On a failed connection the caller gets onServiceUnavailable, unless it
                    // passed a null callback.
                    if (callback != null) {
                        callback.onServiceUnavailable();
                    }
                }
            });
        } catch (ServiceException ex) {
        	/* no-op */
        }
    }
    
    
    
    /**
     * サービスを経由してメッセージ送信を行います。
     * 
     * @param callback 処理結果通知コールバック
     */
    public void sendWithVoidCallback(final ProgressListener callback) {
        try {
            connectAndRun(new ServiceCallback() {
                @Override
                public void onConnected(final IchannelService service) {
                    try {
                        service.verifyCode(
                                SERVICE_NAME,               
                                getMode(ServiceBridge.this), 
                                callback);
                    } catch (ServiceException ex) {
                    	/* no-op */
                    }
                }
                @Override
                public void onFailed() {
                    if (callback != null) {
                        callback.onServiceUnavailable();
                    }
                }
            });
        } catch (ServiceException ex) {
        	/* no-op */
        }
    }
    
    /**
     * サービスを経由してメッセージ送信（AccountInfo通知）を行います。
     * 
     * @param token トークン
     * @param callback 処理結果通知コールバック
     */
    public void sendWithTokenCallback(
            final String token, 
            final AccountCallback callback) {
        try {
            connectAndRun(new ServiceCallback() {
                @Override
                public void onConnected(final IchannelService service) {
                    try {
                    	// A new AccountStore is created on each connection, and its getToken()
                    	// value goes as the second argument, with the caller's token fourth.
                    	AccountStore acs = new AccountStore(getContext());
                        String email = acs.getToken();
                        service.requestOrder(
                                SERVICE_NAME, 
                                email, 
                                getMode(ServiceBridge.this), 
                                token, 
                                callback);
                    } catch (ServiceException ex) {
                    	/* no-op */
                    }
                }
                @Override
                public void onFailed() {
                    if (callback != null) {
                        callback.onServiceUnavailable();
                    }
                }
            });
        } catch (ServiceException ex) {
        	/* no-op */
        }
    }

    /**
     * サービスに接続して処理を行います。
     * 
     * @param callback サービス接続コールバック
     */
    public void connectAndRun(final ServiceCallback callback) {
        // If AppInstallChecker reports unavailable, the request fails at once and no bind is
        // attempted.
        if (!AppInstallChecker.isAvailable(context)) {
            callback.onFailed();
        } else {
            // Reuse path: a connector that already holds a service runs the callback synchronously
            // and returns, so no second bind happens.
            if (connector != null) {
                IchannelService svc = connector.getService();
                if (svc != null) {
                    callback.onConnected(svc);
                    return;
                }
                // A connector without a service is still waiting for its bind; disconnecting it
                // first fails that older pending callback, so it is not left waiting once the
                // connector is replaced.
                connector.onServiceDisconnected(null);
            }
            unbind();
            Intent intent = new Intent(context, IchannelService.class);
            connector = new ServiceConnector(callback);
            // BIND_AUTO_CREATE starts the service if needed; the new callback runs later in
            // onServiceConnected, not inside this call.
            isBound = context.bindService(intent, connector, Context.BIND_AUTO_CREATE);
            // If bindService returns false, no connection will come, so the caller's failure path
            // runs now.
            if (!isBound) {
                callback.onFailed();
            }
        }
    }
    
    /**
     * Calls unbindService only while a bind is recorded, so repeated calls do nothing more, and
     * always drops the connector so the next request binds afresh.
     */
    public final void unbind() {
        if (isBound) {
        	context.unbindService(connector);
            isBound = false;
        }
        connector = null;
    }


    /**
     * サービスに認証情報のクリアを依頼します。
     */
    public void notifyService() {
        try {
            connectAndRun(new ServiceCallback() {
                @Override
                public void onConnected(final IchannelService service) {
                    try {
                        service.clearCredentials(SERVICE_NAME,
                                getMode(ServiceBridge.this));
                    } catch (ServiceException ex) {
                    	/* no-op */
                    }
                }
                // A failed connection is ignored here, because clearing credentials has no result
                // to report.
                @Override
                public void onFailed() {
                }
            });
        } catch (ServiceException ex) {
        	/* no-op */
        }
    }
    
    /**
     * サービスへの接続コールバック。
     */
    private interface ServiceCallback {
        /**
         * サービス接続成功時。
         * 
         * @param service サービス
         */
        void onConnected(final IchannelService service);
        /**
         * サービス接続失敗時。
         */
        void onFailed();
    }
  
    /**
     * コネクタ。
     */
    public static class ServiceConnector implements ServiceConnection {
        /**
         * サービスインスタンス。
         */
        private IchannelService service;
        /**
         * コールバック。
         */
        private ServiceCallback callback;

        /**
         * ServiceConnectorを作成します。
         * 
         * @param callback コールバック
         */
        public ServiceConnector(final ServiceCallback callback) {
            this.callback = callback;
        }

        /**
         * サービスインスタンスを取得します。
         * 
         * @return サービスインスタンス
         */
        public IchannelService getService() {
            return service;
        }
        
 
        @Override
        public final void onServiceConnected(
                final ComponentName className,
                final IBinder binder) {
            try {
                // The binder must be IchannelService's LocalBinder; the service reference is kept
                // so later connectAndRun calls can reuse it.
                service = ((IchannelService.LocalBinder) binder).getService();
                callback.onConnected(service);
                // Clearing the callback makes it fire at most once, even if the connection is lost
                // later.
                callback = null;
            } catch (ServiceException ex) {
            	/* no-op */
            }
        }

        @Override
        public final void onServiceDisconnected(final ComponentName name) {
            service = null;
            // Only a callback that is still pending, one whose bind never connected, receives
            // onFailed; after a successful connection a disconnect just clears the service.
            if (callback != null) {
                callback.onFailed();
                callback = null;
            }
        }
    }

}
