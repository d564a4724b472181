package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageChangeReceiverTest {

    @Test
    public void onlyTheOwnPackageRunsTheFirstStartInitialization() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest entry has no filter Robolectric can match; the action is hidden (empty).
        IntentFilter filter = new IntentFilter("");
        filter.addDataScheme("package");
        app.registerReceiver(new PackageChangeReceiver(), filter);
        new AppSettings(app).setLastChannel("channel").commit();
        StoredValueHolder.setValue("password");

        app.sendBroadcast(new Intent("", Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("channel", new AppSettings(app).getLastChannel());
        assertEquals("password", StoredValueHolder.getValue());

        // The own package runs InitTasks, whose session reset clears the settings; it then re-arms
        // the alarms, whose crypto provider name is hidden (empty), and the given code stops there.
        app.sendBroadcast(new Intent("", Uri.parse("package:" + app.getPackageName())));
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException stopped) {
        }
        assertEquals("", new AppSettings(app).getLastChannel());
    }
}
