package jp.co.ixvano.ichannel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app's start (README): tries the manifest's Application class, then launches the manifest's
 * launcher activity on the test host application and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartViewer {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String appClass = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).className;
        try {
            Class.forName(appClass);
            System.out.println("manifest application: " + appClass + " loads");
        } catch (Throwable e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            System.out.println("manifest application: " + appClass + " cannot load: " + e + ", caused by " + cause);
        }
        System.out.println("host application: " + app.getClass().getName());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        String name = info.activityInfo.name;
        System.out.println("launcher activity: " + name);
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("not in the build yet: " + name);
            return;
        }
        // a device with 1 GiB free in its data directory
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("started: " + activity.getClass().getName() + " finishing=" + activity.isFinishing());
        if (activity instanceof BaseActivity) {
            ViewerWebView view = ((BaseActivity) activity).mainWebView;
            System.out.println("web view: " + (view == null ? "none"
                    : "loaded URL \"" + shadowOf(view).getLastLoadedUrl() + "\"")
                    + ", viewer active=" + ((ApiKeyProvider) app).isViewerActive());
        }
        System.out.println("dialogs shown: " + ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("  " + dialog.getClass().getName() + " showing=" + dialog.isShowing());
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("activity started from it: " + (next == null ? "none" : next.getComponent()));
    }
}
