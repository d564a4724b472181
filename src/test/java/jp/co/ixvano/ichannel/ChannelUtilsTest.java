/*
 * Checks that pinned channel lists survive a save and reload through AppSettings item by item. It
 * also checks that a numeric value is read after its prefix, falling back to a default.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilsTest {

    @Test
    public void storedChannelListsKeepItemsThatContainTheSeparator() {
        Context context = RuntimeEnvironment.getApplication();
        // The items hold a comma, non-ASCII text with a percent sign, a null and an empty string.
        // After reload the null comes back as an empty string and the others are unchanged.
        new AppSettings(context).setPinnedChannels(new String[] {"a,b", "天気 100%", null, ""}).commit();
        assertArrayEquals(new String[] {"a,b", "天気 100%", "", ""}, new AppSettings(context).getPinnedChannels());

        // An empty array reads back as empty and a null list reads back as null, so the two stay
        // distinct.
        new AppSettings(context).setPinnedChannels(new String[0]).commit();
        assertArrayEquals(new String[0], new AppSettings(context).getPinnedChannels());

        new AppSettings(context).setPinnedChannels(null).commit();
        assertNull(new AppSettings(context).getPinnedChannels());
    }

    @Test
    public void thresholdHeaderIsReadAfterItsPrefix() {
        // A null input to stripPrefix and text that is no number both yield the default -1; the
        // delta of 0 demands exact values.
        assertEquals(2.5f, ChannelUtils.parseFloatOr(ChannelUtils.stripPrefix("rest=2.5", "rest="), -1), 0f);
        assertEquals(-1f, ChannelUtils.parseFloatOr(ChannelUtils.stripPrefix(null, "rest="), -1), 0f);
        assertEquals(-1f, ChannelUtils.parseFloatOr("none", -1), 0f);
    }
}
