/*
 * Runs dispatchStoredValue twice with one listener that records messages and codes in call order.
 * The first run has a value held in the static StoredValueHolder. The second has no value and the
 * password service component made unbindable through Robolectric. The listener must then have
 * heard the held value followed by the failure code.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountPasswordAuthenticatorTest {

    @Test
    public void heldPasswordIsHandedOnElseThePasswordServiceIsAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both onMessage and onCode append to this one list, so the final assertion checks order
        // as well as content.
        List<String> heard = new ArrayList<>();
        StatusListener listener = new StatusListener() {
            @Override public void onMessage(String name, String message) { heard.add(message); }
            @Override public void onCode(int code) { heard.add(String.valueOf(code)); }
        };

        // StoredValueHolder is static, so the value set here is what the first run finds and hands
        // on through onMessage.
        StoredValueHolder.setValue("held");
        new AccountPasswordAuthenticator(app, listener).dispatchStoredValue();
        // no password service can be bound (the carrier's app is not here): the code's own failure
        StoredValueHolder.setValue(null);
        // the component that onMissingValue binds
        Field passwordService = AccountPasswordAuthenticator.class.getDeclaredField("PASSWORD_SERVICE_CLASS");
        // The field is private; since it is static, it is read with get(null).
        passwordService.setAccessible(true);
        // An unbindable component makes binding fail under Robolectric, so the failure path runs
        // without the other app installed.
        shadowOf(app).declareComponentUnbindable(new ComponentName(
                AccountPasswordAuthenticator.getPasswordServicePackage(), (String) passwordService.get(null)));
        new AccountPasswordAuthenticator(app, listener).dispatchStoredValue();
        // The held value must come first and the code -400 second.
        assertEquals(Arrays.asList("held", "-400"), heard);
    }
}
