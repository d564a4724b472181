/*
 * Sends one broadcast to IChIDMonitorReceiver twice, first with the viewer flag on ApiKeyProvider
 * set and then cleared. After each call it reads the AccountStore count and the session flag.
 */
package jp.co.ixvano.ichannel.auth.commonid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import jp.co.ixvano.ichannel.AccountStore;
import jp.co.ixvano.ichannel.ActionNames;
import jp.co.ixvano.ichannel.ApiKeyProvider;
import jp.co.ixvano.ichannel.SessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The broadcast actions are hidden (empty at run time): a broadcast runs the first hook, common ID lost. */
@RunWith(RobolectricTestRunner.class)
public class IChIDMonitorReceiverTest {

    @Test
    public void commonIdLostClearsTheUserUnlessTheViewerHandlesIt() {
        Application app = RuntimeEnvironment.getApplication();
        Intent lost = new Intent(ActionNames.ACTION_SESSION_START).putExtra(ActionNames.EXTRA_MESSAGE, "user");

        ((ApiKeyProvider) app).setViewerActive(true);
        new IChIDMonitorReceiver().onReceive(app, lost);
        assertEquals(0, new AccountStore(app).getCount());

        ((ApiKeyProvider) app).setViewerActive(false);
        new IChIDMonitorReceiver().onReceive(app, lost);
        // With no active viewer, the count becomes STATE_PENDING and the session flag ends up
        // cleared.
        assertEquals(SessionUtils.STATE_PENDING, new AccountStore(app).getCount());
        assertFalse(SessionUtils.isFlagSet(app));
    }
}
