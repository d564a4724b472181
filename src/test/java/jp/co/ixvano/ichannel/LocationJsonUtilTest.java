/*
 * Builds a Location with only latitude and longitude set, and checks the area code that
 * LocationJsonUtil.getAreaCode picks for it.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The area code LocationUpdater reports for a fix: the code of the nearest area in the table.
 * (LocationUpdater itself stops before it, at its location manager, whose service name is hidden.)
 */
@RunWith(RobolectricTestRunner.class)
public class LocationJsonUtilTest {

    private static String areaOf(double latitude, double longitude) {
        Location fix = new Location("");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return LocationJsonUtil.getAreaCode(fix);
    }

    @Test
    public void fixesGiveTheCodeOfTheNearestArea() {
        // A fix at 35.69, 139.70 gives 311, and one at 43.06, 141.35 gives 121.
        assertEquals("311", areaOf(35.69, 139.70));
        assertEquals("121", areaOf(43.06, 141.35));
    }
}
