/*
 * Calls IChChannelDatabasePlugin through PluginPage. The fetch action answers nothing at first and
 * starts ChannelService with the list id; the reply reaches the page as a javascript URL once the
 * fetch status comes in. The name lookup without an id answers at once with an error.
 */
package jp.co.ixvano.ichannel.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import jp.co.ixvano.ichannel.ChannelService;
import jp.co.ixvano.ichannel.IChViewer;
import jp.co.ixvano.ichannel.PluginPage;
import jp.co.ixvano.ichannel.StateStore;
import jp.co.ixvano.ichannel.StringDecoder;

import org.apache.cordova.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fetch action starts ChannelService for the list the page names and answers the page when the
 * fetch reports its status. The other two actions open the cache database, whose file name is
 * hidden (empty at run time): the call that answers before that is the name lookup without an id.
 */
@RunWith(RobolectricTestRunner.class)
public class IChChannelDatabasePluginTest {

    @Test
    public void fetchStartsTheServiceForTheListAndAnswersWithItsStatus() {
        IChViewer viewer = PluginPage.open();
        // The action name comes from App.substring; "[7]" gives the list id that the started
        // service receives.
        String answer = PluginPage.call(viewer, "IChChannelDatabasePlugin",
                App.substring("LEoKakebhbKqesqufsGtl}rr", 5), "c1", "[7]");
        // An empty answer means no callback yet; the reply comes later through the web view.
        assertEquals("", answer);

        Intent fetch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ChannelService.class.getName(), fetch.getComponent().getClassName());
        assertEquals(StateStore.ACTION_FETCH, fetch.getAction());
        assertEquals(7, fetch.getIntExtra(StateStore.EXTRA_TYPE_ID, -1));

        // Reports completion on the viewer's StateStore, which stands in for the fetch finishing
        // and makes the plugin answer the page.
        StateStore.getInstance(viewer).startServiceAndNotify(StateStore.ErrorCodes.STATE_COMPLETE);
        shadowOf(Looper.getMainLooper()).idle();
        String page = shadowOf(PluginPage.webView(viewer)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("javascript:cordova.callbackFromNative(\"c1\",true,"));
    }

    @Test
    public void nameLookupWithoutAnIdIsAnsweredWithAnError() {
        String answer = PluginPage.call(PluginPage.open(), "IChChannelDatabasePlugin",
                StringDecoder.insert(2385, "67'\0<\";="), "c1", "[]");
        // Status 9 with a message string is the immediate error reply for the call without an id.
        assertTrue(answer, answer.startsWith("cordova.callbackFromNative(\"c1\",false,9,[\""));
    }
}
