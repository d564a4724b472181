package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bulk download service, started with the ChannelIntent2 the system event receiver sends.
 * Its creation registers its alarm receiver and restores the alarm schedules. The first is worked
 * out from the schedule store's defaults (minutes "4567", seconds empty: 4567 minutes) and written
 * back as minutes "4567" and seconds "0"; the store's keys are hidden (one empty key), so "0" is
 * what stays. Scheduling that alarm then derives a key with a hidden (empty) random provider
 * (CipherUtils.deriveKeyFromSeed, from AlarmReceiver.createPendingIntent), and the code stops.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelService2Test {

    @Test
    public void creationRegistersTheAlarmReceiverAndWritesBackTheRestoredSchedule() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(4567 * 60000L, ChannelService2.AlarmReceiver.getDelayMillis(app, 0));

        try {
            Robolectric.buildService(ChannelService2.class, new ChannelIntent2(app)).create();
        } catch (RuntimeException stopped) {
        }

        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
        assertTrue(shadowOf(app).getRegisteredReceivers().get(0).getBroadcastReceiver()
                instanceof ChannelService2.AlarmReceiver);
        assertEquals("0", new ScheduleStore(app).getName());
    }

    @Test
    public void aKeyThatCannotBeEncryptedIsNotSentInPlain() {
        assertNull(CipherUtils.encryptToBase64("resolve", null));
    }
}
