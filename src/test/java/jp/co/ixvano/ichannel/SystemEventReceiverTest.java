/*
 * Hands intents straight to three receivers and reads the stored state back afterwards.
 * SystemEventReceiver's service start depends on the tutorial flag in AppSettings. The two service
 * receivers must leave the alarm time and the version-up offer as they were when an intent lacks
 * the key they need. Each test writes settings through AppSettings or DeviceInfo2 and commits them
 * before calling onReceive.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The system's and the service's events, handed to the receivers as onReceive gets them. Their
 * actions are hidden strings (empty at run time), so an event with the empty action takes each
 * receiver's first branch.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemEventReceiverTest {
    /**
     * Robolectric gives each test its own application, so settings committed in one test are not
     * seen by the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void systemEventStartsTheBulkDownloadOnceTheTutorialIsDone() {
        new SystemEventReceiver().onReceive(app, new Intent(""));
        // getNextStartedService removes the intent it returns, so the null check below sees only
        // what the second call starts.
        assertEquals(ChannelService2.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The commit comes before onReceive so that the receiver reads the cleared flag.
        new AppSettings(app).setTutorialDone(false).commit();
        new SystemEventReceiver().onReceive(app, new Intent(""));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void alarmEventWithoutTheReceiversKeyKeepsTheAlarmTimes() {
        // the alarm intent as StateStore.scheduleAlarm builds it, less the key it cannot encrypt
        new AppSettings(app).setSyncTime(StateStore.TYPE_FIRST, 1000L).commit();

        new ServiceEventReceiver().onReceive(app,
                new Intent(StateStore.ALARM_ACTION_FIRST).setPackage(app.getPackageName()));

        // Reading 1000 back means the receiver wrote nothing to the first alarm's time.
        assertEquals(1000L, new AppSettings(app).getSyncTime(StateStore.TYPE_FIRST));
    }

    @Test
    public void shareEventWithoutTheReceiversKeyKeepsTheVersionUpOffer() {
        // the share intent as ChannelIntent.createShareIntent builds it, less the key it cannot encrypt
        new DeviceInfo2(app).putThreshold(2.5F).putValue("market://details").putFlag(true).commit();

        new ServiceEventReceiver2().onReceive(app,
                new ChannelIntent(app).setAction(ChannelIntent.ShareActions.actionShare));

        // The value committed through DeviceInfo2 comes back unchanged, so the offer is still in
        // place.
        assertEquals("market://details", ThresholdStore.getStoredValue(app));
    }
}
