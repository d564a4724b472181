/*
 * Stores a session key, then sends the preferences plugin a call with a bad argument list and a
 * call with an unknown action. It checks both error replies and that the key is left unchanged.
 */
package jp.co.ixvano.ichannel.pref;

import static org.junit.Assert.assertEquals;

import jp.co.ixvano.ichannel.AppSettings;
import jp.co.ixvano.ichannel.IChViewer;
import jp.co.ixvano.ichannel.PluginPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The action names are hidden (empty at run time): a call with any of them runs the first branch, the display-mode setter. */
@RunWith(RobolectricTestRunner.class)
public class IChPreferencesPluginTest {

    /**
     * The commit happens before the viewer is returned, so the first plugin call already sees the
     * key.
     */
    private static IChViewer openWithSessionKey(String key) {
        IChViewer viewer = PluginPage.open();
        new AppSettings(viewer).setSessionKey(key).commit();
        return viewer;
    }

    @Test
    public void badArgumentsAndUnknownActionsAreAnsweredWithErrors() {
        IChViewer viewer = openWithSessionKey("before");

        assertEquals("cordova.callbackFromNative(\"p2\",false,9,[],false);",
                PluginPage.call(viewer, "IChPreferencesPlugin", "", "p2", "[\"one\"]"));
        // The one-element argument list is turned away with status 9, and the stored key is still
        // "before".
        assertEquals("before", new AppSettings(viewer).getSessionKey());
        assertEquals("cordova.callbackFromNative(\"p3\",false,9,[\"noSuchAction\"],false);",
                PluginPage.call(viewer, "IChPreferencesPlugin", "noSuchAction", "p3", "[]"));
    }
}
