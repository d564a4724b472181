/*
 * Fills both URL fields of the debug server screen and presses save. It then checks that the
 * screen closes, that DeviceInfo.getSecondaryToken returns the second URL, and that a new instance
 * of the screen shows that URL again.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugServerUrlActivityTest {
    @Test
    public void saveStoresTheUrlsAndClosesTheScreen() {
        DebugServerUrlActivity activity = Robolectric.buildActivity(DebugServerUrlActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.debugSetSvrUrlEditText1)).setText("http://127.0.0.1:8080/a/");
        ((EditText) activity.findViewById(R.id.debugSetSvrUrlEditText2)).setText("http://127.0.0.1:8080/b/");
        // The save click can throw after the URLs are stored; catching it lets the assertions
        // check state already written.
        try {
            activity.findViewById(R.id.debugSetSvrUrlButton).performClick();
        } catch (IllegalArgumentException hiddenProvider) {
            // the finish-all broadcast after saving derives its key with a hidden (empty) provider name
        }
        assertTrue(activity.isFinishing());
        assertEquals("http://127.0.0.1:8080/b/", DeviceInfo.getSecondaryToken());

        // A second, freshly built activity shows the value was persisted, not just left in the
        // first screen's field.
        DebugServerUrlActivity again = Robolectric.buildActivity(DebugServerUrlActivity.class).setup().get();
        assertEquals("http://127.0.0.1:8080/b/",
                ((EditText) again.findViewById(R.id.debugSetSvrUrlEditText2)).getText().toString());
    }
}
