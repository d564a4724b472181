package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bulk download starts from ChannelIntent2: the service turns its code bundle into a download
 * of the primary list, at the position the code gives, for the request scheduler. (The intent's
 * extra names are hidden strings, so both bundles share one empty name: one bundle is sent.)
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelService2Test {

    @Test
    public void codeBundleBecomesAPrimaryListDownload() {
        ChannelIntent2 intent = new ChannelIntent2(RuntimeEnvironment.getApplication());
        intent.putCode(ChannelIntent2.CODE_FLAGGED);

        ArrayList<ChannelFactory.Channel> channels = ChannelService2.collectResults(
                Robolectric.buildService(ChannelService2.class).get(), intent, null);

        assertEquals(0, channels.get(0).getMode());
        assertEquals(ChannelIntent2.CODE_FLAGGED, channels.get(0).getPosition());
    }
}
