/*
 * Prints a report of the app's start instead of asserting. First it loads the manifest's
 * Application class in a class loader that sees only the class path and the platform classes, so
 * that class initializes without Robolectric. Then it resolves and starts the launcher activity
 * under Robolectric with 1 GiB free. Afterwards it prints the web view, the receivers, the dialogs
 * and any activity started. A failure in either stage is caught and printed, so the report always
 * runs to the end.
 */
package jp.co.ixvano.ichannel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app's start (README): tries the manifest's Application class on a plain Java runtime, then
 * launches the manifest's launcher activity under Robolectric and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartViewer {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // className is the Application class named in the manifest.
        String appClass = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).className;
        List<URL> path = new ArrayList<URL>();
        // Rebuilds the class path as URLs for the separate loader.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            path.add(new File(entry).toURI().toURL());
        }
        // With the platform loader as parent, the classes come straight from the class path jars
        // rather than through Robolectric's instrumenting loader, so static initializers run as
        // written.
        try (URLClassLoader plain = new URLClassLoader(path.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
            // Passing true for initialize runs the static initializers, which is where the load
            // can fail.
            Class.forName(appClass, true, plain);
            System.out.println("manifest application " + appClass + " loads on a plain Java runtime");
        } catch (Throwable e) {
            System.out.println("manifest application " + appClass + " cannot load on a plain Java runtime: " + e
                    + (e.getCause() != null ? ", caused by " + e.getCause() : ""));
        }
        System.out.println("application under Robolectric (static initializer of its base skipped): "
                + app.getClass().getName());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        String name = info.activityInfo.name;
        System.out.println("launcher activity: " + name);
        // Loaded through this test's own loader, which is Robolectric's, so the activity class is
        // the instrumented one.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // a device with 1 GiB free in its data directory
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, main);
        try {
            controller.setup();
            // Runs the work posted to the main looper, so the state it sets shows in the report.
            shadowOf(controller.get().getMainLooper()).idle();
            System.out.println("started");
        } catch (RuntimeException e) {
            // Reports where the start stopped inside the app, using the first frame from the app's
            // own package.
            System.out.println("the start stopped: " + e + " at " + firstAppFrame(e));
        }
        Activity activity = controller.get();
        System.out.println("activity: " + activity.getClass().getName() + " finishing=" + activity.isFinishing());
        // Only BaseActivity has mainWebView, and it is still null when the start stopped before
        // creating it.
        if (activity instanceof BaseActivity) {
            ViewerWebView view = ((BaseActivity) activity).mainWebView;
            System.out.println("web view: " + (view == null ? "none yet"
                    : "loaded URL \"" + shadowOf(view).getLastLoadedUrl() + "\""));
        }
        if (app instanceof ApiKeyProvider) {
            System.out.println("viewer active: " + ((ApiKeyProvider) app).isViewerActive());
        }
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            System.out.println("receiver registered: " + w.getBroadcastReceiver().getClass().getName());
        }
        // The id of the last dialog requested through showDialog, or null if none was requested.
        System.out.println("dialog requested: " + shadowOf(activity).getLastShownDialogId());
        System.out.println("dialogs shown: " + ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("  " + dialog.getClass().getName() + " showing=" + dialog.isShowing());
        }
        // getNextStartedActivity also removes the intent it returns from the shadow's queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("activity started from it: " + (next == null ? "none" : next.getComponent()));
    }

    /**
     * Returns the first stack frame in the app's package, or ? when the trace holds none.
     */
    private static String firstAppFrame(Throwable e) {
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith("jp.co.ixvano.")) {
                return frame.toString();
            }
        }
        return "?";
    }
}
