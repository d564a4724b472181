/*
 * Base callback that records the always-on choice in an AccountStore when configure is called; the
 * store's flag is raised only when always-on is newly switched on.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import org.apache.cordova.App;

public abstract class AbstractAccountCallback extends SyncTaskBase implements AccountCallback {
    private static final String TAG;

    public AbstractAccountCallback(Context context) {
        super(context);
    }

    @Override
    public void configure(String imsi, boolean useOcsp, boolean useAlwaysOn, boolean useLowPower) {
        AccountStore store = new AccountStore(getContext());
        // The flag is set only when going from disabled to enabled. The enabled value is written
        // and committed on every call.
        if (useAlwaysOn && !store.isEnabled()) {
            store.setFlag(true);
        }
        store.setEnabled(useAlwaysOn);
        store.commit();
    }

    static {
        // TAG stays null if the lookup throws InitFailure.
        String tag = null;
        try {
            tag = new String(App.substring("", 60));
        } catch (InitFailure e) {
        }
        TAG = tag;
    }
}
