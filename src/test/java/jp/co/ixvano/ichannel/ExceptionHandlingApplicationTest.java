/*
 * Checks the uncaught-exception chain that ExceptionHandlingApplication installs: registered exit
 * handlers run first, then the handler that was default before onCreate. It also checks that an
 * activity's exit handler stops an OutOfMemoryError from going further and leaves the
 * application's handler disabled.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs on the manifest's ChannelApplication (its base's static initializer is skipped, see robolectric.properties). */
@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlingApplicationTest {
    @Test
    public void exitHandlersRunBeforeTheDefaultHandler() {
        ExceptionHandlingApplication app = (ExceptionHandlingApplication) RuntimeEnvironment.getApplication();
        // The default handler is process-wide, so the previous one is saved here and restored in
        // finally to keep it from leaking into other tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<String> calls = new ArrayList<>();
        // A recording handler is made the default before onCreate, so it is the one the
        // application chains to, and calls shows the order.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> calls.add("default " + e.getClass().getSimpleName()));
        try {
            app.onCreate(); // chains itself in front of the handler in place
            app.addExitHandler((t, e) -> calls.add("exit"));
            // Invokes the installed chain directly instead of throwing, so the test thread keeps
            // running.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException());
            assertEquals(List.of("exit", "default IllegalStateException"), calls);

            // a screen's exit handler (ActivityHelper) keeps an OutOfMemoryError from the default handler
            calls.clear();
            Robolectric.buildActivity(WifiPasswordActivity.class).setup();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new OutOfMemoryError());
            // Nothing is recorded: neither the exit handler added earlier nor the default handler
            // sees the OutOfMemoryError.
            assertEquals(List.of(), calls);
            assertFalse(ExceptionHandlingApplication.isHandlerEnabled(app));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
