package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsBaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scheduleTimesAreKeptPerModeAcrossStores() {
        new ScheduleStore(context).setLongForKey("0", 1000L).setLongForKey("1", 2000L).commit();

        ScheduleStore store = new ScheduleStore(context);
        assertEquals(1000L, store.getLongForKey("0"));
        assertEquals(2000L, store.getLongForKey("1"));

        store.removeLongForKey("0").commit();
        assertEquals(0L, new ScheduleStore(context).getLongForKey("0"));
        assertEquals(2000L, new ScheduleStore(context).getLongForKey("1"));
    }

    @Test
    public void nothingIsStoredBeforeCommit() {
        ScheduleStore store = new ScheduleStore(context);
        store.setLongForKey("1", 42L);
        assertEquals(0L, new ScheduleStore(context).getLongForKey("1"));

        store.commit();
        assertEquals(42L, new ScheduleStore(context).getLongForKey("1"));
    }
}
