package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page the response handler hands to the channel session, as its bundle: a launch page ends the
 * session with the page kept for the caller, a page that is no channel page ends it as invalid.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSessionTest {

    private final List<Integer> results = new ArrayList<Integer>();

    private final ChannelSession session = new ChannelSession(RuntimeEnvironment.getApplication(),
            new ChannelCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int current, int total) {
                }

                @Override
                public void onResult(int status, boolean success, Object data) {
                    results.add(status);
                }
            });

    @Test
    public void launchPageIsKeptForTheCaller() {
        Bundle page = new Bundle();
        page.putString(HttpResponseHandler.KEY_URL, "http://127.0.0.1/launch");
        page.putString(HttpResponseHandler.KEY_CONTENT_TYPE, ContentTypes.ActionTypes.ACTION_LAUNCH);
        page.putString(HttpResponseHandler.KEY_TEXT, "app=1");

        ChannelSession.processBundle(session, page);

        assertEquals(ChannelSession.ErrorCodes.ACCOUNT_LOCKED, (int) results.get(0));
        ChannelSession.FailureInfo kept = session.takeFailure();
        assertEquals("http://127.0.0.1/launch", kept.getIdentifier());
        assertEquals("app=1", kept.getPayload());
        assertEquals(ContentTypes.ActionTypes.ACTION_LAUNCH, kept.getAction());
    }

    @Test
    public void pageThatIsNoChannelPageIsInvalid() {
        Bundle page = new Bundle();
        page.putString(HttpResponseHandler.KEY_CONTENT_TYPE, ContentTypes.ActionTypes.ACTION_SYNC);
        page.putByteArray(HttpResponseHandler.KEY_DATA, "<table/>".getBytes(StandardCharsets.UTF_8));

        ChannelSession.processBundle(session, page);

        assertEquals(ChannelSession.ErrorCodes.INVALID_PARAM, (int) results.get(0));
    }

    @Test
    public void aFailedTransferIsNotRequestedAgain() throws Exception {
        BlockingQueue<String> transfers = new LinkedBlockingQueue<String>();
        ChannelSession listener = new ChannelSession(RuntimeEnvironment.getApplication(), null) {
            @Override
            public void onTransferResult(int what, String url, byte[] data, int errorCode, int statusCode) {
                transfers.add(url);
            }
        };
        ArrayList<DataSendQueue.PendingItem> items = new ArrayList<DataSendQueue.PendingItem>();
        items.add(new DataSendQueue.PendingItem(0, "first"));
        items.add(new DataSendQueue.PendingItem(1, "second"));

        // neither address is a URL: each request fails, and the queue goes on to the next item
        new DataSendQueue(RuntimeEnvironment.getApplication(), listener).enqueueItems(items);
        assertEquals("first", transfers.poll(10, TimeUnit.SECONDS));
        assertEquals("second", transfers.poll(10, TimeUnit.SECONDS));
    }
}
