package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import java.util.Arrays;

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

        // The own package runs InitTasks; its session reset re-arms the alarms, whose crypto
        // provider name is hidden (empty), so SecureRandom refuses it: the given code stops there.
        app.sendBroadcast(new Intent("", Uri.parse("package:" + app.getPackageName())));
        Throwable stop = assertThrows(IllegalArgumentException.class,
                () -> shadowOf(Looper.getMainLooper()).idle());
        assertTrue(Arrays.stream(stop.getStackTrace())
                .anyMatch(f -> f.getClassName().equals(InitTasks.class.getName())));
    }
}
