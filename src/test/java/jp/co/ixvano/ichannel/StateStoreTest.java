package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rich content fetch: startFetch hands the list id to ChannelService under the action the
 * service fetches on, and the status the store reports goes back to the listener as JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class StateStoreTest {

    @Test
    public void fetchGoesToTheServiceAndItsStatusToTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        final List<JSONObject> results = new ArrayList<JSONObject>();
        StateStore store = StateStore.getInstance(app);

        store.startFetch(7, new ResultListener() {
            @Override
            public void onResult(JSONObject result) {
                results.add(result);
            }

            @Override
            public void onError(String message) {
            }
        });

        Intent fetch = shadowOf(app).getNextStartedService();
        assertEquals(ChannelService.class.getName(), fetch.getComponent().getClassName());
        assertEquals(StateStore.ACTION_FETCH, fetch.getAction());
        assertEquals(7, fetch.getIntExtra(StateStore.EXTRA_TYPE_ID, -1));

        store.startServiceAndNotify(StateStore.ErrorCodes.STATE_COMPLETE);
        assertEquals(StateStore.ACTION_NOTIFY, shadowOf(app).getNextStartedService().getAction());
        assertEquals(1, results.size());
        assertNotNull(results.get(0));
    }
}
