package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.App;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class IChViewerTest {

    /** Starts the launcher as the system does, with the given free blocks (4 KiB each) of storage. */
    private static IChViewer start(int freeBlocks) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, freeBlocks, freeBlocks);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        assertEquals(IChViewer.class.getName(), name);
        IChViewer viewer = Robolectric.buildActivity(IChViewer.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    private static List<String> receivers() {
        List<String> names = new ArrayList<String>();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            names.add(w.getBroadcastReceiver().getClass().getName());
        }
        return names;
    }

    private static String call(IChViewer viewer, String service, String action, String callbackId, String args) throws Exception {
        WebChromeClient chrome = shadowOf(viewer.mainWebView).getWebChromeClient();
        JsPromptResult result = new JsPromptResult(r -> { });
        String call = new JSONArray().put(service).put(action).put(callbackId).toString();
        assertTrue(chrome.onJsPrompt(viewer.mainWebView, "", args, BaseChromeClient.BRIDGE_PREFIX + call, result));
        return result.getStringResult();
    }

    @Test
    public void startLoadsStartUrlAndRegistersReceivers() {
        IChViewer viewer = start(262144);

        assertTrue(((ApiKeyProvider) viewer.getApplication()).isViewerActive());
        assertEquals(viewer.mainWebView, shadowOf(viewer).getContentView());
        String url = shadowOf(viewer.mainWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(IChViewer.getErrorUrlBase()));
        assertTrue(receivers().contains(ChannelStatusReceiver.class.getName()));
        assertTrue(receivers().contains(IChViewer.class.getName() + "$ViewerReceiver"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void lowStorageShowsDialogAndLoadsNoPage() {
        IChViewer viewer = start(1024);

        assertNull(viewer.mainWebView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(receivers().contains(IChViewer.class.getName() + "$ViewerReceiver"));
    }

    @Test
    public void pageCallReachesPluginAndAnswerComesBack() throws Exception {
        IChViewer viewer = start(262144);
        String status = App.substring("6>667?7\u00104-+D`vb", 1525);

        assertEquals("cordova.callbackFromNative(\"cb1\",true,1,[],false);",
                call(viewer, "IChChannelDatabasePlugin", status, "cb1", "[]"));

        String unknownAction = call(viewer, "IChChannelDatabasePlugin", "noSuchAction", "cb2", "[]");
        assertTrue(unknownAction, unknownAction.startsWith("cordova.callbackFromNative(\"cb2\",false,9,[\""));
        assertTrue(unknownAction, unknownAction.contains("noSuchAction"));
        assertEquals("cordova.callbackFromNative(\"cb3\",false,9,[\"NoSuchPlugin\"],false);",
                call(viewer, "NoSuchPlugin", status, "cb3", "[]"));
    }
}
