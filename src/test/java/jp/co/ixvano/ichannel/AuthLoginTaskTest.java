package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.ixvano.authmodule.AuthManager;
import jp.co.ixvano.authmodule.TimedEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthLoginTaskTest {

    private static boolean passes(Throwable t, Class<?> type, String method) {
        return Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().equals(type.getName()) && f.getMethodName().equals(method));
    }

    @Test
    public void signInIsServedFromTheCacheOrAskedOfTheAuthModule() {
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

        // another token is asked of the auth module, whose answer comes back to onResult; there the
        // notification manager, looked up under a hidden (empty) name, is missing: the given code
        // stops before handing anything on
        Throwable stop = assertThrows(NullPointerException.class, () -> task.resumeWithToken("other"));
        assertTrue(passes(stop, AuthManager.class, "requestAuthentication"));
        assertTrue(passes(stop, AuthLoginTask.class, "onResult"));
        assertEquals(1, heard.size());
    }
}
