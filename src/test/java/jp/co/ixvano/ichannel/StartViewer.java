package jp.co.ixvano.ichannel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start (README): launches the manifest's launcher activity and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartViewer {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        String name = info.activityInfo.name;
        System.out.println("launcher activity: " + name);
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("not in the build yet: " + name);
            return;
        }
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        System.out.println("started: " + activity.getClass().getName() + " finishing=" + activity.isFinishing());
    }
}
