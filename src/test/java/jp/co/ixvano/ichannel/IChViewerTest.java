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
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The viewer's start and its page bridge. With enough storage the start goes on to the carrier
 * check, whose system service name is a hidden string (empty at run time), so the runs here start
 * with less than the 5 MB the viewer needs and stop at its storage check.
 */
@RunWith(RobolectricTestRunner.class)
public class IChViewerTest {

    private static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        assertEquals(IChViewer.class.getName(), name);
        return main;
    }

    /** Starts the launcher activity as the system does, with 4 MiB free storage. */
    private static IChViewer startWithLowStorage() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 1024, 1024);
        IChViewer viewer = Robolectric.buildActivity(IChViewer.class, launcherIntent()).setup().get();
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

    /** The page's call: a prompt carrying [service, action, callbackId] and the arguments. */
    private static String call(IChViewer viewer, String service, String action, String callbackId) throws Exception {
        WebChromeClient chrome = shadowOf(viewer.mainWebView).getWebChromeClient();
        JsPromptResult result = new JsPromptResult(r -> { });
        String call = new JSONArray().put(service).put(action).put(callbackId).toString();
        assertTrue(chrome.onJsPrompt(viewer.mainWebView, "file:///android_asset/index.html", "[]",
                BaseChromeClient.BRIDGE_PREFIX + call, result));
        return result.getStringResult();
    }

    @Test
    public void startChecksStorageAndAsksForItsDialog() {
        IChViewer viewer = startWithLowStorage();

        assertTrue(viewer.getApplication() instanceof ChannelApplication);
        assertTrue(((ApiKeyProvider) viewer.getApplication()).isViewerActive());
        assertTrue(receivers().contains(ChannelStatusReceiver.class.getName()));
        assertEquals(Integer.valueOf(1), shadowOf(viewer).getLastShownDialogId());
        assertNull(viewer.mainWebView);
        assertFalse(receivers().contains(IChViewer.class.getName() + "$ViewerReceiver"));
    }

    @Test
    public void leavingAndComingBackKeepsTheReceiversAndTheBridgeUntilDestroy() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 1024, 1024);
        ActivityController<IChViewer> controller = Robolectric.buildActivity(IChViewer.class, launcherIntent()).setup();
        IChViewer viewer = controller.get();
        IChViewer.loadPageUrl(viewer, "file:///android_asset/index.html");

        controller.pause().stop().restart().start().resume();
        assertTrue(receivers().contains(ChannelStatusReceiver.class.getName()));
        assertTrue(receivers().contains(ActivityHelper.class.getName() + "$FinishReceiver"));
        assertEquals("cordova.callbackFromNative(\"cb1\",false,9,[\"NoSuchPlugin\"],false);",
                call(viewer, "NoSuchPlugin", "", "cb1"));

        controller.pause().stop().destroy();
        assertFalse(receivers().contains(ChannelStatusReceiver.class.getName()));
        assertFalse(((ApiKeyProvider) viewer.getApplication()).isViewerActive());
    }

    @Test
    public void secondStartGetsAsFarAsTheFirst() {
        // a first start with 1 GiB free goes past the storage check and saves the viewer's settings
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        try {
            Robolectric.buildActivity(IChViewer.class, launcherIntent()).setup();
        } catch (RuntimeException stoppedFurtherOn) {
            // where the first start ends is not what this test is about
        }

        // the next start on the same install reads the viewer store's token and gets to the storage check again
        IChViewer second = startWithLowStorage();
        assertEquals(Integer.valueOf(1), shadowOf(second).getLastShownDialogId());
    }

    @Test
    public void webLinksStayInTheViewAndBrowserLinksOpenAnActivity() {
        IChViewer viewer = startWithLowStorage();
        IChViewer.loadPageUrl(viewer, "file:///android_asset/index.html");
        WebViewClient client = shadowOf(viewer.mainWebView).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(viewer.mainWebView, "https://localhost/page"));
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(viewer.mainWebView, "browser-https://localhost/page"));
        assertEquals("https://localhost/page", shadowOf(viewer).getNextStartedActivity().getDataString());
    }

    @Test
    public void pageCallReachesPluginAndAnswerComesBack() throws Exception {
        IChViewer viewer = startWithLowStorage();
        IChViewer.loadPageUrl(viewer, "file:///android_asset/index.html");
        assertEquals(viewer.mainWebView, shadowOf(viewer).getContentView());
        assertEquals("file:///android_asset/index.html", shadowOf(viewer.mainWebView).getLastLoadedUrl());

        // The plugin's action names are hidden strings, empty at run time; the first opens the
        // common-ID auth screen, which needs the auth app: without it nothing opens.
        assertEquals("cordova.callbackFromNative(\"cb1\",true,1,[],false);",
                call(viewer, "IChCommonIDPlugin", "", "cb1"));
        assertNull(shadowOf(viewer).getNextStartedActivity());

        assertEquals("cordova.callbackFromNative(\"cb3\",false,9,[\"NoSuchPlugin\"],false);",
                call(viewer, "NoSuchPlugin", "", "cb3"));

        // an answer given after the call, as the plugins' tasks give theirs, is run in the page
        new PluginCallback("cb4", viewer.mainWebView).successKeepCallback(new JSONObject().put("n", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:cordova.callbackFromNative(\"cb4\",true,1,[{\"n\":1}],true);",
                shadowOf(viewer.mainWebView).getLastLoadedUrl());
    }
}
