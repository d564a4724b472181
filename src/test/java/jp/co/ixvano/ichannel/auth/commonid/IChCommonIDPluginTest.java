/*
 * Calls IChCommonIDPlugin through PluginPage and compares the Cordova callback string that comes
 * back. It also checks whether the web view loaded a page, before and after a user status is
 * saved. Both calls give the same success reply; only the signed-in call loads a URL.
 */
package jp.co.ixvano.ichannel.auth.commonid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import jp.co.ixvano.ichannel.IChViewer;
import jp.co.ixvano.ichannel.PluginPage;
import jp.co.ixvano.ichannel.SessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The action names are hidden (empty at run time): a call runs the first branch, opening the auth app. */
@RunWith(RobolectricTestRunner.class)
public class IChCommonIDPluginTest {

    /**
     * Idling the main looper lets work that the plugin posted, such as a page load, happen before
     * the caller looks at the web view.
     */
    private static String openAuth(IChViewer viewer, String callbackId) {
        String answer = PluginPage.call(viewer, "IChCommonIDPlugin", "", callbackId, "[]");
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void withoutTheAuthAppASignedInUserIsHandedToThePage() {
        IChViewer viewer = PluginPage.open();

        // The arguments are: callback id, success flag, status 1, an empty result list and
        // keep-callback false.
        assertEquals("cordova.callbackFromNative(\"a1\",true,1,[],false);", openAuth(viewer, "a1"));
        assertNull(shadowOf(PluginPage.webView(viewer)).getLastLoadedUrl());

        SessionUtils.saveStatus(viewer, "user");
        assertEquals("cordova.callbackFromNative(\"a2\",true,1,[],false);", openAuth(viewer, "a2"));
        assertNotNull(shadowOf(PluginPage.webView(viewer)).getLastLoadedUrl());
    }

    @Test
    public void unknownActionIsAnsweredWithAnError() {
        // Status 9, with the action's name as the message, is the reply to an action the plugin
        // does not know.
        assertEquals("cordova.callbackFromNative(\"a3\",false,9,[\"noSuchAction\"],false);",
                PluginPage.call(PluginPage.open(), "IChCommonIDPlugin", "noSuchAction", "a3", "[]"));
    }
}
