/*
 * Makes every Android Service lifecycle callback final and forwards it to an overridable handle
 * method, so subclasses customise behaviour by overriding handleCreate, handleStartCommand and the
 * rest. The default handlers call the platform Service implementation. ServiceCallException is
 * caught in every forwarding callback except create, destroy and low memory, and a failed call
 * yields null, 0 or false.
 */
package jp.co.ixvano.ichannel;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

public abstract class BaseService extends Service {
    /**
     * A null result from onBind tells Android that clients cannot bind; subclasses override this
     * method to supply a binder.
     */
    public IBinder createBinder(Intent intent) {
        return null;
    }
    
    public void handleRebind(Intent intent) {
        try {
            // super reaches Service.onRebind directly; calling onRebind here would re-enter the
            // final override below and recurse without end.
            super.onRebind(intent);
        } catch (ServiceCallException e) {
        }
    }
    
    public void handleDestroy() {
        super.onDestroy();
    }

    public void handleLowMemory() {
        super.onLowMemory();
    }

    public void handleCreate() {
        super.onCreate();
    }

    public void handleConfigurationChanged(Configuration config) {
        try {
            super.onConfigurationChanged(config);
        } catch (ServiceCallException e) {
        }
    }

    public void handleStart(Intent intent, int startId) {
        try {
            super.onStart(intent, startId);
        } catch (ServiceCallException e) {
        }
    }
    
    public int handleStartCommand(Intent intent, int flags, int startId) {
        try {
            return super.onStartCommand(intent, flags, startId);
        } catch (ServiceCallException e) {
            // 0 is the value of Service.START_STICKY_COMPATIBILITY, returned when the start call
            // fails.
            return 0;
        }
    }
    
    public boolean handleUnbind(Intent intent) {
        try {
            return super.onUnbind(intent);
        } catch (ServiceCallException e) {
            return false;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        try {
            return createBinder(intent);
        } catch (ServiceCallException e) {
            return null;
        }
    }

    @Override
    public final void onRebind(Intent intent) {
        try {
            handleRebind(intent);
        } catch (ServiceCallException e) {
        }
    }

    @Override
    public final void onDestroy() {
        // Not wrapped in a try, so any exception from handleDestroy reaches the platform; the same
        // holds for onLowMemory and onCreate.
        handleDestroy();
    }

    @Override
    public final void onLowMemory() {
        handleLowMemory();
    }

    @Override
    public final void onCreate() {
        handleCreate();
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        try {
            handleConfigurationChanged(config);
        } catch (ServiceCallException e) {
        }
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        try {
            handleStart(intent, startId);
        } catch (ServiceCallException e) {
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            return handleStartCommand(intent, flags, startId);
        } catch (ServiceCallException e) {
            return 0;
        }
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        try {
            return handleUnbind(intent);
        } catch (ServiceCallException e) {
            return false;
        }
    }
}
