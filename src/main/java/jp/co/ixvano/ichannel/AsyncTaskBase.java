package jp.co.ixvano.ichannel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Base class that binds to {@link ChannelService2} and receives its {@link RequestScheduler}.
 * <p>
 * Bind and unbind operations for the {@link ChannelService2} class are carried out using
 * access methods ({@link #bindChannelService()}/{@link #unbindChannelService()}).
 */
public abstract class AsyncTaskBase implements ServiceConnection {

    private static final String SERVICE_NAME =
            new String(StringDecoder.insert(2451, "ZW}Rxowvt}yMzrwk`aFiifAog|h|"));

    private Context context;
    private boolean bound = false;
    private RequestScheduler session;

    /**
     * Constructor
     *
     * @param context Context of calling application
     */
    public AsyncTaskBase(Context context) {
        this.context = context;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        try {
            unbindChannelService();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Get context.
     *
     * @return Context of the calling application
     */
    public Context getContext() {
        return context;
    }

    /**
     * Callback called back upon a connection being established with the {@link ChannelService2}.
     */
    @Override
    public final void onServiceConnected(ComponentName cn, IBinder binder) {
        try {
            // The binder must be a ChannelService2.LocalBinder, which holds only for an in-process
            // service. Another binder throws ClassCastException, which is not caught here.
            session = ((ChannelService2.LocalBinder) binder).getService();
            // Android delivers ServiceConnection callbacks on the main thread, so onSessionReady
            // runs there.
            onSessionReady(session);
        } catch (ServiceBindingError e) {
        }
    }

    /**
     * Callback called back when the connection with the {@link ChannelService2} is lost.
     */
    @Override
    public final void onServiceDisconnected(ComponentName cn) {
        try {
            // Only the session is cleared; bound stays true, so unbindChannelService still
            // releases the binding.
            session = null;
        } catch (ServiceBindingError e) {
        }
    }

    /**
     * Callback called back upon a connection being established with the {@link ChannelService2}.
     */
    public abstract void onSessionReady(RequestScheduler session);

    /**
     * Bind {@link ChannelService2}.
     *
     * @return   Returns true if the binding operation succeeded.
     * @see android.content.Context#bindService(Intent, ServiceConnection, int)
     */
    public final boolean bindChannelService() {
        try {
            Intent intent = new Intent(context, ChannelService2.class);
            // BIND_AUTO_CREATE creates the service if needed; bound records whether the bind was
            // accepted.
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            return bound;
        } catch (ServiceBindingError e) {
            return false;
        }
    }

    /**
     * Unbind {@link ChannelService2}.
     *
     * @see android.content.Context#unbindService(ServiceConnection)
     */
    public final void unbindChannelService() {
        // The guard makes repeated calls do nothing and avoids unbinding a connection Android
        // never registered, which throws IllegalArgumentException.
        if (bound) {
            context.unbindService(this);
            bound = false;
        }
    }

}
