package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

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
    public void heldPasswordIsHandedOnElseThePasswordServiceIsAsked() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        StatusListener listener = new StatusListener() {
            @Override public void onMessage(String name, String message) { heard.add(message); }
            @Override public void onCode(int code) { heard.add(String.valueOf(code)); }
        };

        StoredValueHolder.setValue("held");
        new AccountPasswordAuthenticator(app, listener).dispatchStoredValue();
        // no password service can be bound (the carrier's app is not here): the code's own failure
        StoredValueHolder.setValue(null);
        shadowOf(app).declareComponentUnbindable(new ComponentName(
                AccountPasswordAuthenticator.getPasswordServicePackage(), AccountPasswordAuthenticator.getStatusServiceClass()));
        new AccountPasswordAuthenticator(app, listener).dispatchStoredValue();
        assertEquals(Arrays.asList("held", "-400"), heard);
    }
}
