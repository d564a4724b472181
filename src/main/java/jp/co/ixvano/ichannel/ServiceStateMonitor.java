/*
 * Tracks a connection type read from a policy bundle and acts when it changes. startListening
 * takes one reading and registers for telephony service-state callbacks, and each callback
 * reporting in-service takes another. A reading of typeUnknown is dropped; any other reading is
 * stored through AppSettings and compared with the previously stored value. typeMobile may start a
 * service, with the launch count marking a retry after a failed precondition check; typeWifi
 * clears that mark and broadcasts a refresh intent.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import org.apache.cordova.App;

/**
 * Listens for telephony service state changes; a process-wide singleton
 * bound to the application context.
 */
public final class ServiceStateMonitor extends PhoneStateListener {

    private static ServiceStateMonitor instance;

    private static final String lookupKey = new String(StringDecoder.insert(5, ""));

    /** Application-level handle bound to the listener. */
    private Context appContext;

    public static final String typeMobile = AppConstants.EmptyStrings.BlankStrings.blankFirst;
    public static final String typeWifi = AppConstants.EmptyStrings.BlankStrings.blankSecond;
    public static final String typeUnknown = AppConstants.EmptyStrings.BlankStrings.blankThird;

    private ServiceStateMonitor(Context context) {
        // Holds the application context rather than the caller's context, since the singleton
        // outlives any single component.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Factory that returns the process-wide monitor instance.
     */
    public static ServiceStateMonitor getInstance(Context context) {
        // Later calls ignore their context argument; the context supplied on the first call is the
        // one kept.
        if (instance == null) {
            instance = new ServiceStateMonitor(context);
        }
        return instance;
    }

    /**
     * Recomputes the current state and applies it unless it is unknown.
     */
    public void refreshState() {
        String current = computeCurrentState();
        // An unknown reading neither overwrites the stored value nor triggers a transition.
        if (!typeUnknown.equals(current)) {
            // The stored value is read before applyStateTransition overwrites it, so it still
            // holds the previous reading.
            applyStateTransition(readStoredState(), current);
        }
    }

    /**
     * Stops listening for service state changes.
     */
    public void stopListening() {
        try {
            TelephonyManager manager = (TelephonyManager) appContext.getSystemService(App.substring("", 118));
            manager.listen(this, PhoneStateListener.LISTEN_NONE);
        } catch (EmptyRuntimeException12 ignored) {
        }
    }

    /**
     * Persisted state from the previous refresh.
     */
    public String readStoredState() {
        String state = null;
        try {
            state = new AppSettings(appContext).getAuthToken();
        } catch (EmptyRuntimeException12 ignored) {
        }
        return state;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        // Other service states are ignored; only entering service prompts a new reading.
        if (serviceState.getState() == ServiceState.STATE_IN_SERVICE) {
            refreshState();
        }
    }

    /**
     * Refreshes the state once, then listens for service state changes.
     */
    public void startListening() {
        try {
            // Taking a reading first stores the current value before any callback arrives.
            refreshState();
            TelephonyManager manager = (TelephonyManager) appContext.getSystemService(App.substring("", 5));
            manager.listen(this, PhoneStateListener.LISTEN_SERVICE_STATE);
        } catch (EmptyRuntimeException12 ignored) {
        }
    }

    /**
     * Stores the new state, then starts the service or sends a broadcast
     * depending on the transition from the previous state.
     */
    public void applyStateTransition(String previous, String current) {
        try {
            AppSettings store = new AppSettings(appContext);
            // Committed before branching, so every value passed in is stored even when no further
            // action follows.
            store.setAuthToken(current).commit();
            if (typeMobile.equals(current)) {
                if (typeMobile.equals(previous)) {
                    // A count of 0 means nothing is pending; a nonzero count left by an earlier
                    // failed check lets a repeated typeMobile reading retry.
                    if (store.getLaunchCount() == 0) {
                        return;
                    }
                } else if (typeWifi.equals(previous)) {
                    // typeWifi to typeMobile clears all stores before attempting to start the
                    // service.
                    SessionUtils.resetAllStores(appContext);
                } else {
                    // Null (nothing stored yet) or any other previous value leads to storage only,
                    // with no action.
                    return;
                }
                // A zero result starts the service; any other result records 1 so the next
                // typeMobile reading tries again.
                if (ChannelPolicy.checkPreconditions(appContext, true) == 0) {
                    ChannelIntent2 intent = new ChannelIntent2(appContext);
                    intent.putDefaultCode();
                    intent.putDefaultFlagged();
                    appContext.startService(intent);
                } else {
                    store.setLaunchCount(1).commit();
                }
            } else if (typeWifi.equals(current)) {
                // Clears the retry mark, so typeMobile followed by typeMobile does nothing until a
                // later check fails.
                store.setLaunchCount(0).commit();
                if (SessionUtils.getConnectionState(appContext) == SessionUtils.STATE_NONE) {
                    SessionUtils.resetAllStores(appContext);
                }
                ChannelIntent refreshIntent = new ChannelIntent(appContext);
                refreshIntent.createRefreshIntent();
                appContext.sendBroadcast(refreshIntent);
            }
        } catch (EmptyRuntimeException12 ignored) {
        }
    }

    /**
     * Returns the current state derived from the policy bundle.
     */
    public String computeCurrentState() {
        // Stays typeUnknown when the availability flag is false or absent (Bundle.getBoolean
        // defaults to false) or when isRestrictedCaller throws RestrictedException.
        String result = typeUnknown;
        Bundle bundle = ChannelPolicy.createOptionsBundle(appContext);
        boolean available = bundle.getBoolean(DeviceInfoUtil.BundleKeys.OperatorKeys.operatorAvailableKey);
        try {
            if (available) {
                result = ChannelPolicy.isRestrictedCaller(bundle) ? typeWifi : typeMobile;
            }
        } catch (ChannelPolicy.RestrictedException ignored) {
        }
        return result;
    }
}
