/*
 * Feeds PackageChangeReceiver package-change intents with an empty action, naming the package in
 * the data URI. The test then checks that only a change to the app's own package resets the seeded
 * settings. A change to another package leaves both the last channel and the stored value as they
 * were.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageChangeReceiverTest {

    @Test
    public void onlyTheOwnPackageRunsTheFirstStartInitialization() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds a last channel and a stored value, so that a reset would be visible.
        new AppSettings(app).setLastChannel("channel").commit();
        StoredValueHolder.setValue("password");

        new PackageChangeReceiver().onReceive(app, new Intent("", Uri.parse("package:com.example.other")));
        assertEquals("channel", new AppSettings(app).getLastChannel());
        assertEquals("password", StoredValueHolder.getValue());

        // The own package runs InitTasks, whose session reset clears the settings; it then re-arms
        // the alarms, whose crypto provider name is hidden (empty), and the given code stops there.
        try {
            // The exception from the later alarm step is caught, so the reset that ran before it
            // can still be checked.
            new PackageChangeReceiver().onReceive(app, new Intent("", Uri.parse("package:" + app.getPackageName())));
        } catch (RuntimeException stopped) {
        }
        assertEquals("", new AppSettings(app).getLastChannel());
    }
}
