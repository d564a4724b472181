/*
 * Checks that SyncReceiver clears the held credential only for a mobile connectivity change. It
 * gets one broadcast per network type, each carrying a synthetic network info, and the static
 * value in StoredValueHolder is read after each call.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SyncReceiverTest {

    /**
     * Builds a connected, available network info through Robolectric's shadow factory with subtype
     * 0, so only the network type differs between the two broadcasts.
     */
    private static Intent connectivityChange(int type) {
        // action and extra name are hidden strings (empty at run time)
        return new Intent("").putExtra("", ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void mobileConnectionStartsACredentialRefreshWifiDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        // StoredValueHolder is static, so this one value is what both receiver calls see.
        StoredValueHolder.setValue("password");

        new SyncReceiver().onReceive(app, connectivityChange(ConnectivityManager.TYPE_WIFI));
        assertEquals("password", StoredValueHolder.getValue());

        // On mobile the sync drops the held credential to refresh it, then takes a wake lock: its
        // power service is asked for under a hidden (empty) name and none comes, so the given
        // code stops there.
        try {
            new SyncReceiver().onReceive(app, connectivityChange(ConnectivityManager.TYPE_MOBILE));
        } catch (RuntimeException stopped) {
        }
        // This is checked after the catch, so the value must already be cleared before the step
        // that stops the call.
        assertNull(StoredValueHolder.getValue());
    }
}
