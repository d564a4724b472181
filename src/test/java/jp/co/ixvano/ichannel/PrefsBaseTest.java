package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsBaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void alarmTimesAreKeptPerSlotInTheAppSettings() {
        new AppSettings(context).setSyncTime(3, 1000L).setSyncTime(4, 2000L).commit();

        AppSettings settings = new AppSettings(context);
        assertEquals(1000L, settings.getSyncTime(3));
        assertEquals(2000L, settings.getSyncTime(4));

        settings.clearSyncTime(3).commit();
        assertEquals(0L, new AppSettings(context).getSyncTime(3));
        assertEquals(2000L, new AppSettings(context).getSyncTime(4));
    }

    @Test
    public void channelCountIsZeroUntilOneIsStored() {
        assertEquals(0, new AppSettings(context).getChannelCount());
    }

    @Test
    public void storingAnAuthValueMarksTheStateUntilTheStoreIsCleared() {
        PrefsEditor editor = new PrefsEditor(context);
        assertEquals(0, editor.getState());

        editor.setStoredValue("payload");
        editor.commit();
        assertEquals(1, new PrefsEditor(context).getState());

        editor.clear();
        editor.commit();
        assertEquals(0, new PrefsEditor(context).getState());
    }

    @Test
    public void versionUpValueIsOfferedWhileFlaggedForANewerVersion() {
        assertNull(ThresholdStore.getStoredValue(context));

        new DeviceInfo2(context).putThreshold(2.5F).putValue("market://details").putFlag(true).commit();
        assertEquals("market://details", ThresholdStore.getStoredValue(context));

        ThresholdStore.clearFlag(context);
        assertNull(ThresholdStore.getStoredValue(context));

        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.2.3";
        // The value is stored, then the notification's crypto provider name is hidden (empty) and the given code stops.
        try {
            ThresholdStore.storeValue(context, 3.0F, "market://newer");
        } catch (RuntimeException stopped) {
        }
        assertEquals("market://newer", ThresholdStore.getStoredValue(context));
    }
}
