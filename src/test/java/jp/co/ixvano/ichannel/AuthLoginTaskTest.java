package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthLoginTaskTest {

    @Test
    public void aFreshSignInIsServedFromTheCache() {
        Application app = RuntimeEnvironment.getApplication();
        new AppSettings(app).setLastChannel("channel").commit();
        List<String> heard = new ArrayList<>();
        AuthLoginTask task = new AuthLoginTask(app, new StatusListener() {
            @Override public void onMessage(String name, String message) { heard.add(name + ":" + message); }
            @Override public void onCode(int code) { heard.add(String.valueOf(code)); }
        });

        // a sign-in still fresh for this token is answered from the cache, without the module
        CacheFacade.clearCache(app);
        CacheFacade.putCached(new TimedEntry("user", "secret", 3600000L), "token");
        task.resumeWithToken("token");
        assertEquals(Arrays.asList("user:secret"), heard);

        // half of an hour's lifetime is still more than the two minutes an entry is kept
        assertEquals("secret", CacheFacade.getCached("token", 50).getValue());
    }
}
