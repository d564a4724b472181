/*
 * Hosts the app's main WebView page and acts as the bridge between that page and native code. On
 * creation it registers two broadcast receivers and works out a startup result through
 * checkStartupState and resolveStartupResult. ResultUrlBuilder turns that result into the first
 * URL to load. Native events reach the page as JavaScript text that pushScript posts to the
 * WebView thread. Page navigations come back through ViewerWebClient, which routes them by prefix
 * to intents, video playback or error codes, and ViewerChromeClient answers beforeunload prompts
 * with policy checks. The fields authRequired, loadingView and currentUrl are shared between the
 * activity, its clients and ViewerReceiver.
 */
package jp.co.ixvano.ichannel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.App;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IChViewer extends HelperActivityBase {
    public static final int MODE_IDLE = 0x0;
    public static final int MODE_ACTIVE = 0x1;
    public static final int MODE_PENDING = 0x2;
    private static final String LOG_TAG = App.substring("", 231);
    /**
     * Base of the start URL that ResultUrlBuilder uses for every intent except the order intent.
     */
    private static final String ERROR_URL_BASE = App.substring("", 4);
    /**
     * Base of the start URL that ResultUrlBuilder uses when the launching intent matches the order
     * action and category.
     */
    private static final String ORDER_URL_BASE = App.substring("", 6);
    /**
     * The notify methods build one script each from these fragments: JS_CALL_PREFIX, then a
     * function or field part, then a body, then JS_SUFFIX. pushScript then runs the result in the
     * page.
     */
    private static final String JS_CALL_PREFIX = StringDecoder.insert(-63, "");
    private static final String JS_TDB_PREFIX = App.substring("", 16);
    private static final String JS_SUFFIX_SHORT = App.substring("", 4);
    private static final String JS_FUNCTION_BASE = StringDecoder.insert(114, "");
    private static final String JS_STATE_ON = StringDecoder.insert(73, "");
    private static final String JS_STATE_OFF = App.substring("", 1595);
    private static final String COMMAND_FORMAT = App.substring("", 44);
    private static final String JS_SUFFIX = App.substring("", 6);
    private static final String JS_ERROR_FIELD = App.substring("", 999);
    private static final String JS_RESULT_FIELD = StringDecoder.insert(6, "");
    private static final String JS_DATA_FIELD = App.substring("", 16);
    /**
     * Boolean extra read in onCreateBase; when it is true, StateStore starts its fetch service
     * before the startup checks run.
     */
    public static final String EXTRA_RESET_SESSION = StringDecoder.insert(-112, "");
    /**
     * isCurrentUrlMatched looks for this substring in the page URL on API 21 and above.
     */
    public static final String URL_MARKER = App.substring("", 45);
    /**
     * The active player view. startPageLoad closes the previous one before replacing it, the video
     * dialogs close it on cancel or negative click, and onResumeBase restarts its playback.
     */
    private PageCallback loadingView;
    /**
     * Created and registered at the end of onCreateBase, so it stays null if creation returns
     * early; onDestroyBase unregisters it and drops the reference.
     */
    private ViewerReceiver viewerReceiver;
    /**
     * Registered at the start of onCreateBase, before any early return, so onDestroyBase always
     * finds it to unregister.
     */
    private ChannelStatusReceiver statusReceiver;
    /**
     * Written by ViewerWebClient on each history update and read by isCurrentUrlMatched whenever
     * the caller is not on the main thread.
     */
    private String currentUrl;
    /**
     * Raised when startup finds that login or setup is needed. onCreateBase and the toggle branch
     * of ViewerReceiver test it to decide whether to process the cached bitmap, and then clear it.
     */
    private boolean authRequired = false;
    private int progress = 0;
    private int lastRequestCode = -1;
    /**
     * When true, shouldOverrideUrlLoading swallows navigations to one URL prefix; when false, the
     * WebView loads them.
     */
    private boolean goBackAllowed = false;
    /**
     * Filled lazily by getUserAgent. It stays null when extraction finds nothing, so a failed
     * extraction is tried again on the next call.
     */
    private String userAgentCache = null;

    public IChViewer() {
        super();
    }

    /**
     * Static setter that the anonymous Runnable in startPageLoad uses; it returns the value it
     * assigned.
     */
    public static PageCallback setLoadingView(IChViewer self, PageCallback view) {
        return self.loadingView = view;
    }

    /**
     * Returns true only for a non-null intent whose action equals the given action exactly and
     * whose categories contain the given category. A null intent, a null action or an intent
     * without categories all give false.
     */
    private static boolean hasIntentAction(Intent intent, String action, String category) {
        if (intent == null) {
            return false;
        }

        String intentAction = intent.getAction();
        if (intentAction == null || !intentAction.equals(action)) {
            return false;
        }

        Set<String> categories = intent.getCategories();
        if (categories == null) {
            return false;
        }

        for (String cat : categories) {
            if (cat.equals(category)) {
                return true;
            }
        }

        return false;
    }

    public static String setCurrentUrl(IChViewer self, String url) {
        return self.currentUrl = url;
    }

    /**
     * Reads pageState from ViewerWebClient, which is 1 after a page finished on a URL holding a
     * fixed fragment, and 0 otherwise. The result is also 0 when the client is of another type.
     */
    private final int getPageLoadState() {
        int state = 0;
        try {
            if (webViewClient instanceof ViewerWebClient) {
                ViewerWebClient client = (ViewerWebClient) webViewClient;
                state = client.getState();
            }
        } catch (ViewerException e) {
            // no-op
        }
        return state;
    }

    public static String getOrderUrlBase() {
        return ORDER_URL_BASE;
    }

    /**
     * Available from API 17 only: reads WebView's default user agent and returns the first capture
     * group of a case-insensitive pattern. Older APIs, an empty user agent and a failed match all
     * give null.
     */
    private final String extractUserAgentToken() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                String defaultUa = WebSettings.getDefaultUserAgent(getApplicationContext());
                if (defaultUa == null || defaultUa.isEmpty()) {
                    return null;
                }
                Pattern pattern = Pattern.compile(App.substring("", 189), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(defaultUa);
                if (matcher == null) {
                    return null;
                }

                boolean matched = matcher.find();
                if (matched) {
                    return matcher.group(1);
                }
            }
        } catch (ViewerException e) {
            // no-op
        }
        return null;
    }

    public static boolean setAuthRequired(IChViewer self, boolean value) {
        return self.authRequired = value;
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Static wrapper that onCreateBase uses to load the start URL; any ViewerException is
     * swallowed.
     */
    public static void loadPageUrl(IChViewer self, String url) {
        try {
            self.loadUrl(url);
        } catch (ViewerException e) {
            // no-op
        }
    }

    public static boolean isAuthRequired(IChViewer self) {
        return self.authRequired;
    }

    /**
     * Public form of hasIntentAction, used by the static nested ResultUrlBuilder.
     */
    public static boolean isIntentAction(Intent intent, String action, String category) {
        try {
            return hasIntentAction(intent, action, category);
        } catch (ViewerException e) {
            return false;
        }
    }

    public static PageCallback getLoadingView(IChViewer self) {
        return self.loadingView;
    }

    public static String getErrorUrlBase() {
        return ERROR_URL_BASE;
    }

    /**
     * Runs the gates that come before resolveStartupResult. An unavailable operator combined with
     * an empty credential database means login is needed. A lastChannel value that differs from
     * the expected one gives RESULT_CODE_5, and a missing locale gives RESULT_CODE_4.
     */
    private final StartupResult checkStartupState(Context context, Intent intent) {
        StartupResult result = new StartupResult();
        AppSettings prefs = new AppSettings(context);
        boolean needLogin = false;

        if (!ChannelPolicy.createOptionsBundle(context).getBoolean(DeviceInfoUtil.BundleKeys.OperatorKeys.operatorAvailableKey)) {
            if (!CarrierUtil.hasDatabaseRows(context)) {
                needLogin = true;
            }
        }

        // The stores are reset before the early returns below, so the reset also happens when the
        // result ends up as 4 or 5.
        if (needLogin) {
            SessionUtils.resetAllStores(context);
        }

        String lastState = prefs.getLastChannel();
        if (lastState == null || !lastState.equals(AppConstants.Settings2.Encoded.encodedThree)) {
            result.setResultCode(StartupResult.RESULT_CODE_5);
            return result;
        }

        String locale = prefs.getLocale();
        if (locale == null || locale.equals("")) {
            result.setResultCode(StartupResult.RESULT_CODE_4);
            return result;
        }

        result = resolveStartupResult(context, intent);
        // Replaces whatever code resolveStartupResult set. An error result from setErrorCode
        // therefore loses its RESULT_ERROR payload, and ResultUrlBuilder will not append its error
        // number.
        if (needLogin) {
            result.setResultCode(StartupResult.RESULT_NEED_LOGIN);
            authRequired = true;
        }

        return result;
    }

    @Override
    public void onNegativeClick(int id, DialogInterface dialog) {
        try {
            super.onNegativeClick(id, dialog);

            // Only the video error dialog closes the player; other dialog ids stop after the base
            // handling.
            if (id != R.id.dialog_video_error) {
                return;
            }

            if (loadingView != null) {
                loadingView.close();
            }
        } catch (ViewerException e) {
            // no-op
        }
    }

    /**
     * Wraps the JSON array from buildChannelArray between a fixed script prefix and suffix and
     * pushes it into the page.
     */
    public void pushOrderListToPage() {
        try {
            Context ctx = getActivityContext();
            JSONArray orderList = buildChannelArray(ctx);

            StringBuilder jsBuffer = new StringBuilder();
            jsBuffer.append(StringDecoder.insert(999, ""));
            jsBuffer.append(orderList.toString());
            jsBuffer.append(App.substring("", -10));

            pushScript(jsBuffer.toString());
        } catch (ViewerException e) {
            // no-op
        }
    }

    @Override
    public void onNeutralClick(int id, DialogInterface dialog) {
        try {
            super.onNeutralClick(id, dialog);

            // Dialog id 1 broadcasts a report intent. onNeutralCheckedClick does the same thing
            // and ignores the checkbox state.
            switch (id) {
                case 1:
                    ChannelIntent broadcast = new ChannelIntent(getApplicationContext());
                    broadcast.createReportIntent();
                    sendBroadcast(broadcast);
                    break;
            }
        } catch (ViewerException e) {
            // no-op
        }
    }

    /**
     * Passes the ErrorInfo code and the string form of its payload to sendErrorCode; a null
     * payload sends the code alone.
     */
    public void reportResult(ErrorInfo result) {
        Object extraObj = result.getPayload();
        String extraStr = null;
        if (extraObj != null) {
            extraStr = extraObj.toString();
        }

        int code = result.getCode();
        sendErrorCode(code, extraStr);
    }

    /**
     * Request code 1 marks a sync call and 0 a plain one; onActivityResultBase handles the two
     * differently.
     */
    public void openSettings(boolean sync) {
        Intent intent = new Intent(this, WifiPasswordActivity.class);
        startActivityForResult(intent, sync ? 1 : 0);
    }

    /**
     * Posts loadUrl to the WebView's queue so the script runs on the UI thread, whichever thread
     * calls this (broadcast receivers and WebView clients call it). A script is dropped when there
     * is no WebView or the script is null.
     */
    public void pushScript(final String js) {
        try {
            if (mainWebView != null && js != null) {
                mainWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadUrl(js);
                        } catch (ViewerException e) {
                            // no-op
                        }
                    }

                });
                return;
            }
        } catch (ViewerException e) {
            // no-op
        }
    }

    @Override
    public void setupWebView() {
        // Overscroll glow is turned off, and render priority is set only below API 18, where the
        // setting still applies.
        ViewerWebView webView = new ViewerWebView(this);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        final WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        // The application object must implement ApiKeyProvider, or this cast throws
        // ClassCastException.
        ApiKeyProvider provider = (ApiKeyProvider) getApplication();
        String userAgent = provider.getUserAgentString();
        settings.setUserAgentString(userAgent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setAllowUniversalAccessFromFileURLs(true);
        }

        // A fixed text zoom of 100 keeps the page layout independent of the system font-size
        // setting.
        settings.setTextZoom(100);
        // Consuming every long click stops the WebView's default long-press handling, such as text
        // selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }

        });

        // webViewClient must be a ViewerWebClient before attachWebView, because getPageLoadState
        // and getPageMessenger read it through instanceof checks.
        webViewClient = new ViewerWebClient(this, webView);
        attachWebView(webView, webViewClient, new ViewerChromeClient(this, webView));
    }

    /**
     * On API 21 and above, tests the page URL for URL_MARKER. It reads the live WebView URL only
     * on the main thread, because WebView must be used from its own thread; elsewhere it uses the
     * cached currentUrl. Below API 21 it relies on the pageState that onPageFinished recorded.
     */
    public boolean isCurrentUrlMatched() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mainWebView == null) {
                return false;
            }

            String url = null;
            if (Looper.myLooper() == getActivityContext().getMainLooper()) {
                url = mainWebView.getUrl();
            } else {
                url = currentUrl;
            }

            if (url == null) {
                return false;
            }

            return url.indexOf(URL_MARKER) != -1;
        }

        return getPageLoadState() == 1;
    }

    /**
     * For each configured channel key, looks up a title in the cache database, parses it as a
     * channel number and emits an object for numbers below a threshold taken from a string
     * resource. If that threshold parses to 100, for example, a channel numbered 120 is skipped
     * while 12 is added.
     */
    public JSONArray buildChannelArray(Context context) {
        JSONArray channels = new JSONArray();
        AppSettings prefs = new AppSettings(context);
        String[] channelKeys = prefs.getChannelListOrDefault(context);

        CacheDbHelper helper = new CacheDbHelper(getActivityContext());
        SQLiteDatabase db = helper.getReadableDatabase();

        try {
            for (String key : channelKeys) {
                JSONObject channel = new JSONObject();

                try {
                    String name = helper.findTitleByAuthor(db, key);
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // title, which ends the loop and leaves the entries gathered so far.
                    int number = Integer.parseInt(name);
                    // The threshold is parsed on every iteration, so a non-numeric resource stops
                    // the loop at the first entry.
                    int threshold = Integer.parseInt(context.getString(R.string.ch_no_okonomi_1));

                    if (number >= threshold) {
                        continue;
                    }

                    channel.put(StringDecoder.insert(1539, ""), number);
                    channel.put(StringDecoder.insert(5, ""), "");
                    channel.put(App.substring("", -8), "");
                    channel.put(App.substring("", 147), "");
                    channel.put(App.substring("", 1161), "");
                    channel.put(StringDecoder.insert(1485, ""), "");
                    channel.put(App.substring("", -96), "");
                    channel.put(App.substring("", 26), "");
                    channel.put(StringDecoder.insert(495, ""), "");
                    channel.put(StringDecoder.insert(126, ""), "");
                    channel.put(App.substring("", 435), "");
                    channel.put(App.substring("", -101), "");
                    channel.put(App.substring("", 6), "");
                    channels.put(channel);
                } catch (JSONException | NumberFormatException e) {
                    // stops at the first unreadable entry
                    break;
                }
            }
        } catch (Exception e) {
            // Any other failure returns the partial array; the finally block still closes the
            // helper and the database.
            return channels;
        } finally {
            helper.close();
            db.close();
        }

        return channels;
    }

    /**
     * On the UI thread, closes any existing player, creates a fresh VideoPlayerView and asks it to
     * play the URL. Closing comes first so the old view is released before the field is
     * overwritten.
     */
    public void startPageLoad(final String url) {
        try {
            if (mainWebView != null && url != null) {
                mainWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getLoadingView(IChViewer.this) != null) {
                            getLoadingView(IChViewer.this).close();
                        }

                        setLoadingView(IChViewer.this, new VideoPlayerView(IChViewer.this));
                        getLoadingView(IChViewer.this).onPlayRequested(IChViewer.this, url);
                    }

                });
                return;
            }
        } catch (ViewerException e) {
            // no-op
        }
    }

    @Override
    public void onPositiveClick(int id, DialogInterface dialog) {
        try {
            super.onPositiveClick(id, dialog);

            // Confirming the auth-change prompt opens the password dialog with the auth-change
            // error code.
            if (id != R.id.dialog_auth_chenge_confirm) {
                return;
            }

            openDialog(R.id.dialog_auth_chenge, PasswordDialogAdapter.ERR_AUTH_CHANGE, null);
        } catch (ViewerException e) {
            // no-op
        }
    }

    /**
     * Builds a call to the page's function part and adds the exception text only when one is
     * given.
     */
    public void notifyLoadError(String exception) {
        StringBuilder js = new StringBuilder();
        js.append(JS_CALL_PREFIX);
        js.append(JS_FUNCTION_BASE);

        if (exception != null) {
            js.append(StringDecoder.insert(194, ""));
            js.append(exception);
            js.append("");
        }

        js.append(JS_SUFFIX);
        pushScript(js.toString());
    }

    /**
     * The factory that supplies the dialogs for the ids passed to openDialog.
     */
    @Override
    public DialogFactory createDialogFactory() {
        try {
            return new PasswordDialogAdapter(this);
        } catch (ViewerException e) {
            return null;
        }
    }

    @Override
    public void onResumeBase() {
        super.onResumeBase();

        NotificationHelper alertHelper = NotificationHelper.getInstance(getApplicationContext());
        // Coming back to the foreground clears the info notification and then resumes any open
        // player.
        alertHelper.cancelInfoNotification();

        if (loadingView != null) {
            loadingView.startPlayback();
        }
    }

    public String getUserAgent() {
        if (userAgentCache == null) {
            userAgentCache = extractUserAgentToken();
        }

        return userAgentCache;
    }

    @Override
    public void onActivityResultBase(int reqCode, int resCode, Intent data) {
        // A resCode of -1 is Activity.RESULT_OK. For request 0, a success shows the registration
        // toast, and any other result falls through to the base class below.
        if (reqCode == 0 && resCode == -1) {
            Context ctx = getApplicationContext();
            CharSequence msg = getResources().getText(R.string.toast_wifi_password_regist);
            Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        // Request 1 shows the toast only on success, but calls resetHelper on every result, cancel
        // included.
        if (reqCode == 1) {
            if (resCode == -1) {
                Context ctx = getApplicationContext();
                CharSequence msg = getResources().getText(R.string.toast_wifi_password_regist);
                Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
                toast.show();
            }
            resetHelper();
            return;
        }

        super.onActivityResultBase(reqCode, resCode, data);
    }

    /**
     * Sends an error call to the page. The message is appended as given, so it must already fit
     * inside the script text.
     */
    public void showErrorMessage(String message) {
        try {
            StringBuilder js = new StringBuilder();
            js.append(JS_CALL_PREFIX);
            js.append(JS_FUNCTION_BASE);
            js.append(JS_ERROR_FIELD);
            js.append(JS_DATA_FIELD);
            js.append(StringDecoder.insert(893, ""));
            js.append(message);
            js.append("");
            js.append(JS_SUFFIX);

            pushScript(js.toString());
        } catch (ViewerException e) {
            // no-op
        }
    }

    public void setLastRequestCode(int code) {
        this.lastRequestCode = code;
    }

    /**
     * Fills COMMAND_FORMAT with the command and wraps it in a function call. ViewerReceiver can
     * pass null here when its send key matches none of its cases.
     */
    public void notifyCommand(String command) {
        try {
            String formatted = String.format(COMMAND_FORMAT, command);
            StringBuilder js = new StringBuilder();
            js.append(JS_CALL_PREFIX);
            js.append(JS_FUNCTION_BASE);
            js.append(formatted);
            js.append(JS_SUFFIX);

            pushScript(js.toString());
        } catch (ViewerException e) {
            // no-op
        }
    }

    public boolean isGoBackAllowed() {
        return goBackAllowed;
    }

    /**
     * Sends the channel list from CarrierUtil to the page; forceLarge is passed straight through
     * to the loader.
     */
    public void sendStatusJson(boolean forceLarge) {
        try {
            JSONArray channels = CarrierUtil.loadChannelList(getActivityContext(), forceLarge);

            StringBuilder statusJs = new StringBuilder();
            statusJs.append(StringDecoder.insert(132, ""));
            statusJs.append(channels.toString());
            statusJs.append(App.substring("", 1197));

            pushScript(statusJs.toString());
        } catch (ViewerException e) {
            // no-op
        }
    }

    @Override
    public void onDialogCancelled(int id, DialogInterface dialog) {
        super.onDialogCancelled(id, dialog);

        // Cancelling either the progress dialog or the error dialog of the video closes the
        // player.
        switch (id) {
            case R.id.dialog_video_progress:
            case R.id.dialog_video_error:
                if (loadingView != null) {
                    loadingView.close();
                }
                break;
        }
    }

    /**
     * Runs ordered checks where the first match decides the result: a specific intent action, a
     * pending editor state, the service status, a restricted context, missing credentials, the
     * default package, an alert intent, and operator permissions. NEED_SETUP is the fall-back
     * result. Error cases go through setErrorCode, so they carry RESULT_ERROR plus a number.
     */
    public StartupResult resolveStartupResult(Context context, Intent intent) {
        StartupResult result = new StartupResult();

        if (hasIntentAction(intent, StringDecoder.insert(5, ""), StringDecoder.insert(4, ""))) {
            result.setResultCode(StartupResult.RESULT_CODE_8);
            return result;
        }

        PrefsEditor prefsEditor = new PrefsEditor(context);
        // An editor state of 1 stops startup with error -402.
        if (prefsEditor.getState() == 1) {
            result.setErrorCode(-402);
            return result;
        }

        // The service status is checked only while the session flag is unset. -101 and -103 stop
        // startup, and -103 also resets the stores first; -102 resets the stores and then carries
        // on with the later checks.
        if (!SessionUtils.isFlagSet(context)) {
            int policyCheck = ChannelPolicy.checkServiceStatus(context);

            if (policyCheck == -101) {
                result.setErrorCode(-101);
                return result;
            }

            if (policyCheck == -103) {
                SessionUtils.resetAllStores(context);
                result.setErrorCode(-103);
                return result;
            }

            if (policyCheck == -102) {
                SessionUtils.resetAllStores(context);
            }
        }

        try {
            // A restricted context with connection state 0 counts as OK. A RestrictedException
            // skips this check and moves on to the credential check.
            if (ChannelPolicy.isRestrictedContext(context) && SessionUtils.getConnectionState(context) == 0) {
                result.setResultCode(StartupResult.RESULT_OK);
                return result;
            }
        } catch (ChannelPolicy.RestrictedException pe) {
            // no-op
        }

        // An empty credential database asks for login and raises authRequired, which later startup
        // paths act on.
        boolean hasCredentials = CarrierUtil.hasDatabaseRows(context);
        if (!hasCredentials) {
            result.setResultCode(StartupResult.RESULT_NEED_LOGIN);
            authRequired = true;
            return result;
        }

        if (ChannelPolicy.isDefaultPackage(context)) {
            result.setResultCode(StartupResult.RESULT_READY);
            return result;
        }

        String alertName = null;
        String alertValue = null;

        // Both the value extra and the name extra must be present for RESULT_CODE_7; if either is
        // missing, the checks continue.
        if (hasIntentAction(intent, StringDecoder.insert(-13, ""), StringDecoder.insert(4, ""))) {
            alertValue = intent.getStringExtra(ChannelIntent3.EXTRA_VALUE);
            alertName = intent.getStringExtra(ChannelIntent3.EXTRA_NAME);

            if (alertValue != null && alertName != null) {
                result.setResultCode(StartupResult.RESULT_CODE_7);
                return result;
            }
        }

        Bundle carrier = ChannelPolicy.createOptionsBundle(context);
        // When the operator is available but not every permission is granted, the result is
        // RESULT_CODE_9, which onCreateBase treats like NEED_SETUP.
        if (carrier.getBoolean(DeviceInfoUtil.BundleKeys.OperatorKeys.operatorAvailableKey)) {
            boolean hasAllPermitted = CarrierUtil.isAllPermitted(context);
            if (!hasAllPermitted) {
                result.setResultCode(StartupResult.RESULT_CODE_9);
                return result;
            }
        }

        result.setResultCode(StartupResult.RESULT_NEED_SETUP);
        return result;
    }

    @Override
    public void onSaveInstanceStateBase(final Bundle savedInstanceState) {
        try {
            super.onSaveInstanceStateBase(savedInstanceState);
        } catch (ViewerException e) {
            // no-op
        }
    }

    /**
     * Builds a result call that carries the code and, when detail is not null, a second data part.
     * With code -305 and a null detail, for example, only the code part is sent.
     */
    public void sendErrorCode(int code, String detail) {
        StringBuilder js = new StringBuilder();
        js.append(JS_CALL_PREFIX);
        js.append(JS_FUNCTION_BASE);
        js.append(JS_RESULT_FIELD);
        js.append(JS_DATA_FIELD);
        js.append(StringDecoder.insert(136, ""));
        js.append(String.valueOf(code));
        js.append("");

        if (detail != null) {
            js.append(JS_DATA_FIELD);
            js.append(StringDecoder.insert(4, ""));
            js.append(detail);
            js.append("");
        }

        js.append(JS_SUFFIX);

        pushScript(js.toString());
    }

    /**
     * Teardown order matters here. The viewer is marked inactive so ViewerReceiver stops sending
     * -305, the resource interceptor is released, and the WebView is stopped with its bridge and
     * callbacks detached so nothing calls back into the finishing activity. The receivers are
     * unregistered before their references are dropped, and finally the tutorial-done flag is
     * cleared and committed.
     */
    @Override
    public void onDestroyBase() {
        super.onDestroyBase();

        ApiKeyProvider provider = (ApiKeyProvider) getApplicationContext();
        provider.setViewerActive(false);

        ResourceInterceptor messenger = getPageMessenger();
        if (messenger != null) {
            messenger.releaseAll();
        }

        if (mainWebView != null) {
            mainWebView.stopLoading();
            mainWebView.getJsBridge().setListener(null);
            mainWebView.setClientCallback(null);
            mainWebView.setChromeCallback(null);
            unregisterForContextMenu(mainWebView);
        }

        if (viewerReceiver != null) {
            unregisterReceiver(viewerReceiver);
            viewerReceiver.clearViewer();
            viewerReceiver = null;
        }

        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            statusReceiver.release();
            statusReceiver = null;
        }

        isFeatureEnabled();
        AppSettings prefs = new AppSettings(getApplicationContext());
        prefs.clearTutorialDone().commit();
    }

    @Override
    public void restoreStateBase(Bundle bundle) {
        try {
            super.restoreStateBase(bundle);
        } catch (ViewerException e) {
            // no-op
        }
    }

    public int getLastRequestCode() {
        return lastRequestCode;
    }

    public void setLoadProgress(int value) {
        this.progress = value;
    }

    /**
     * Builds a call from the separate state prefix, the given state and a short suffix, closed by
     * JS_SUFFIX.
     */
    public void notifyState(String state) {
        try {
            StringBuilder js = new StringBuilder();
            js.append(JS_CALL_PREFIX);
            js.append(JS_TDB_PREFIX);
            js.append(state);
            js.append(JS_SUFFIX_SHORT);
            js.append(JS_SUFFIX);

            pushScript(js.toString());
        } catch (ViewerException e) {
            // no-op
        }
    }

    @Override
    public void onCreateBase(final Bundle bundle) {
        super.onCreateBase(bundle);

        // The status receiver is registered before the checks that can return early, so session
        // broadcasts reach it even when the page never loads.
        IntentFilter statusFilters = new IntentFilter();
        statusFilters.addAction(ActionNames.ACTION_SESSION_END);
        statusFilters.addAction(ActionNames.ACTION_SESSION_UPDATE);
        statusFilters.addAction(ActionNames.ACTION_SESSION_START);

        statusReceiver = new ChannelStatusReceiver(this);
        registerReceiver(statusReceiver, statusFilters);

        ApiKeyProvider provider = (ApiKeyProvider) getApplicationContext();
        provider.setViewerActive(true);

        // An unconfigured device is sent to the main activity and creation stops, so no page is
        // loaded and ViewerReceiver is never registered.
        DeviceInfo.loadTokens(this);

        if (!DeviceInfo.isConfigured(this)) {
            DeviceInfo.openMainActivity(this);
            return;
        }

        long freeSpace = FileUtils.getAvailableStorage();
        // The threshold 5242880 bytes is 5 × 1024 × 1024, or 5 MiB; below it a capacity dialog is
        // shown and creation stops.
        if (freeSpace < 5242880L) {
            openDialog(1, PasswordDialogAdapter.ERR_START_CAPACITY, null);
            return;
        }

        Context appContext = getApplicationContext();
        AppSettings earlyPrefs = new AppSettings(appContext);
        earlyPrefs.setDebugMode(false);

        String debugKey = "";
        if (AppInstallChecker.isAvailable(appContext)) {
            debugKey = "";
        }

        Intent intent = getIntent();
        try {
            // Any failure while reading the extra or starting the services is swallowed, so
            // startup continues.
            boolean forceRefresh = intent.getBooleanExtra(EXTRA_RESET_SESSION, false);
            if (forceRefresh) {
                StateStore manager = StateStore.getInstance(appContext);
                manager.startFetchService();
                manager.startServiceAndNotify(3);
            }
        } catch (Exception e) {
            // no-op
        }

        StartupResult startupResult = checkStartupState(appContext, intent);

        // Both setup-type results mark auth as required, so the check below is true whenever this
        // one was. For those codes the cached bitmap is processed right away and the flag is
        // cleared; after NEED_LOGIN the flag stays raised for the toggle branch of ViewerReceiver.
        if (startupResult.getResultCode() == StartupResult.RESULT_NEED_SETUP || startupResult.getResultCode() == StartupResult.RESULT_CODE_9) {
            authRequired = true;
        }

        ResultUrlBuilder builder = new ResultUrlBuilder(appContext, intent, debugKey, startupResult);

        if (authRequired && (startupResult.getResultCode() == StartupResult.RESULT_NEED_SETUP || startupResult.getResultCode() == StartupResult.RESULT_CODE_9)) {
            processBitmap(CarrierUtil.getCachedBitmap());
            authRequired = false;
        }

        // The user-agent token is added to the start URL as an encoded parameter;
        // appendEncodedParams skips it when the token is null or empty.
        String userAgent = getUserAgent();
        builder.appendEncodedParams(App.substring("", 2107), userAgent);

        String finalUrl = builder.getResultUrl();
        loadPageUrl(this, finalUrl);

        // The viewer receiver is registered only after the load has been started, so its
        // broadcasts always find a page to script.
        IntentFilter viewerFilters = new IntentFilter();
        viewerFilters.addAction(ChannelIntent.ReportAction.actionReport);
        viewerFilters.addAction(ChannelIntent.ToggleAction.actionToggle);
        viewerFilters.addAction(ChannelIntent.ResultAction.actionResult);
        viewerFilters.addAction(ChannelIntent.SendAction.actionSend);

        viewerReceiver = new ViewerReceiver(this);
        registerReceiver(viewerReceiver, viewerFilters);
    }

    @Override
    public void onNeutralCheckedClick(int id, DialogInterface dialog, boolean state) {
        try {
            super.onNeutralCheckedClick(id, dialog, state);

            switch (id) {
                case 1:
                    ChannelIntent broadcast = new ChannelIntent(getApplicationContext());
                    broadcast.createReportIntent();
                    sendBroadcast(broadcast);
                    break;
            }
        } catch (ViewerException e) {
            // no-op
        }
    }

    public int getLoadProgress() {
        return progress;
    }

    /**
     * The script receives total before complete, which is the reverse of the parameter order;
     * ViewerReceiver calls this as (current, total).
     */
    public void sendProgressUpdate(int complete, int total) {
        try {
            StringBuilder js = new StringBuilder();
            js.append(StringDecoder.insert(218, ""));
            js.append(total);
            js.append(StringDecoder.insert(3, ""));
            js.append(complete);
            js.append(App.substring("", -35));

            pushScript(js.toString());
        } catch (ViewerException e) {
            // no-op
        }
    }

    /**
     * Sends the on or off state part inside the same call wrapper that the other notify methods
     * use.
     */
    public void sendNetworkState(boolean connected) {
        try {
            if (connected) {
                StringBuilder js = new StringBuilder();
                js.append(JS_CALL_PREFIX);
                js.append(JS_FUNCTION_BASE);
                js.append(JS_STATE_ON);
                js.append(JS_SUFFIX);

                pushScript(js.toString());
                return;
            }

            StringBuilder js = new StringBuilder();
            js.append(JS_CALL_PREFIX);
            js.append(JS_FUNCTION_BASE);
            js.append(JS_STATE_OFF);
            js.append(JS_SUFFIX);

            pushScript(js.toString());
        } catch (ViewerException e) {
            // no-op
        }
    }

    /**
     * Returns the interceptor that ViewerWebClient creates on the first matching resource request.
     * It is null before then, and null when the client is of another type.
     */
    public ResourceInterceptor getPageMessenger() {
        try {
            if (webViewClient instanceof ViewerWebClient) {
                return ViewerWebClient.getResourceHandler((ViewerWebClient) webViewClient);
            }
        } catch (ViewerException e) {
            // no-op
        }
        return null;
    }

    public void setGoBackAllowed(boolean allowed) {
        this.goBackAllowed = allowed;
    }

    /**
     * Holds the activity only through a WeakReference, so the client does not keep a destroyed
     * activity alive. The callbacks treat a cleared reference as a gone viewer.
     */
    private static class ViewerWebClient extends BaseWebViewClient {
        private WeakReference<IChViewer> viewerRef;
        private ResourceInterceptor resourceHandler;
        private int pageState = 0;

        public ViewerWebClient(PluginHost context) {
            super(context);
            Activity activity = context.getActivity();
            // The reference is set only when the host activity is an IChViewer; otherwise
            // getViewer returns null and the callbacks take their null branches.
            if (activity instanceof IChViewer) {
                viewerRef = new WeakReference<>((IChViewer) activity);
            }
        }

        public ViewerWebClient(PluginHost context, ViewerWebView webView) {
            super(context, webView);
            Activity activity = context.getActivity();
            if (activity instanceof IChViewer) {
                viewerRef = new WeakReference<>((IChViewer) activity);
            }
        }

        public static ResourceInterceptor getResourceHandler(ViewerWebClient client) {
            return client.resourceHandler;
        }

        private final Activity getHostActivity() {
            Activity host = null;
            if (viewerRef != null) {
                host = viewerRef.get();
            }
            return host;
        }

        private final IChViewer getViewer() {
            try {
                Activity host = getHostActivity();
                if (host != null && host instanceof IChViewer) {
                    return (IChViewer) host;
                }
            } catch (ViewerException e) {
                // no-op
            }
            return null;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

            // Caches the visited URL so that callers off the main thread can read it without
            // touching the WebView.
            IChViewer viewer = getViewer();
            if (viewer != null) {
                setCurrentUrl(viewer, view.getUrl());
            }
        }

        public int getState() {
            return pageState;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The state is set before the super call, so it is already current for anything the
            // base class runs on page finish.
            if (url.indexOf(App.substring("", 5)) != -1) {
                pageState = 1;
            } else {
                pageState = 0;
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // no-op
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // no-op
        }

        /**
         * Runs on a WebView worker thread. Returning null lets the WebView fetch the URL itself,
         * which is what happens once the viewer is gone or finishing.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = null;

            IChViewer viewer = getViewer();
            if (viewer == null || viewer.isFinishing()) {
                return null;
            }

            // Only at one build level: a URL with a set prefix and ending becomes a file path once
            // its first seven characters are dropped. That file is parsed by XmlResponseParser and
            // served as the response.
            if (BuildFlags.level == BuildFlags.MODE_THREE &&
                    url.startsWith(StringDecoder.insert(3717, "")) &&
                    url.endsWith(StringDecoder.insert(819, ""))) {
                try {
                    FileInputStream debugStream = new FileInputStream(url.substring(7));
                    XmlResponseParser parser = new XmlResponseParser();
                    String jsonStr = parser.parseStream(debugStream, StringDecoder.insert(-25, ""), viewer.getActivityContext())
                            .toString();

                    // When parsing fails, the response stays null and the WebView loads the URL
                    // normally.
                    Charset charset = Charset.defaultCharset();
                    ByteArrayInputStream byteStream = new ByteArrayInputStream(jsonStr.getBytes(charset));
                    response = new WebResourceResponse("", "", byteStream);
                } catch (Exception e) {
                    // no-op
                }
            } else if (url.startsWith(ContentTypes.HTTP_PREFIX) ||
                    url.startsWith(ContentTypes.HTTPS_PREFIX) ||
                    url.startsWith(ContentTypes.ASSET_PREFIX) ||
                    url.startsWith(ContentTypes.RESOURCE_PREFIX) ||
                    url.startsWith(ContentTypes.CONTENT_PREFIX) ||
                    url.startsWith(ContentTypes.CACHE_PREFIX)) {

                // The interceptor is created lazily on the first matching request.
                // getPageMessenger exposes it and onDestroyBase releases it.
                if (resourceHandler == null) {
                    resourceHandler = new ResourceInterceptor(viewer);
                }

                response = resourceHandler.interceptRequest(url);
                // An empty response replaces a null result, so the WebView never fetches these
                // schemes from the network itself.
                if (response == null) {
                    response = new WebResourceResponse("", "",
                            new ByteArrayInputStream("".getBytes(Charset.defaultCharset())));
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return interceptAssetRequest(url);
            } else {
                return super.shouldInterceptRequest(view, url);
            }

            return response;
        }

        /**
         * Returning false lets the WebView load the URL, and true means the URL was handled here.
         * The URL is tested against each prefix in turn, and the first match decides.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            IChViewer viewer = getViewer();
            if (viewer == null || viewer.isFinishing()) {
                return true;
            }

            try {
                // Plain web and local URLs load inside the WebView.
                if (url.startsWith(ContentTypes.HTTP_PREFIX) ||
                        url.startsWith(ContentTypes.HTTPS_PREFIX) ||
                        url.startsWith(ContentTypes.LOCAL_PREFIX)) {
                    return false;
                }

                if (url.startsWith(ContentTypes.EXTERNAL_HTTP_PREFIX) ||
                        url.startsWith(ContentTypes.EXTERNAL_HTTPS_PREFIX)) {

                    // External prefixes are rewritten to plain http or https and opened outside
                    // the WebView only when the policy check returns 0.
                    String rewritten = url.startsWith(ContentTypes.EXTERNAL_HTTP_PREFIX) ?
                            url.replaceFirst(ContentTypes.EXTERNAL_HTTP_PREFIX, ContentTypes.HTTP_PREFIX) :
                            url.replaceFirst(ContentTypes.EXTERNAL_HTTPS_PREFIX, ContentTypes.HTTPS_PREFIX);

                    int policyCheck = ChannelPolicy.checkPreconditions(viewer.getApplicationContext(), false);
                    if (policyCheck == 0) {
                        try {
                            OpenPageIntent pageIntent = new OpenPageIntent();
                            pageIntent.resolveTarget(viewer.getApplicationContext(), rewritten);
                            viewer.startActivity(pageIntent);
                            return true;
                        } catch (ActivityNotFoundException ex) {
                            viewer.showErrorMessage(App.substring("", 23));
                            viewer.sendNetworkState(false);
                            return true;
                        }
                    }

                    // A non-zero policy code goes to the page, followed by a network-off signal.
                    viewer.sendErrorCode(policyCheck, null);
                    viewer.sendNetworkState(false);
                    return true;
                }

                if (url.startsWith(ContentTypes.BROWSER_HTTP_PREFIX) ||
                        url.startsWith(ContentTypes.BROWSER_HTTPS_PREFIX)) {

                    // Browser prefixes are rewritten to http or https and handed to another app
                    // through an intent; when no app can handle it, the page gets an error and a
                    // network-off signal.
                    String rewritten = url.startsWith(ContentTypes.BROWSER_HTTP_PREFIX) ?
                            url.replaceFirst(ContentTypes.BROWSER_HTTP_PREFIX, ContentTypes.HTTP_PREFIX) :
                            url.replaceFirst(ContentTypes.BROWSER_HTTPS_PREFIX, ContentTypes.HTTPS_PREFIX);

                    try {
                        Intent browserIntent = new Intent(StringDecoder.insert(-18, ""), Uri.parse(rewritten));
                        viewer.startActivity(browserIntent);
                        return true;
                    } catch (ActivityNotFoundException ex) {
                        viewer.showErrorMessage(App.substring("", 191));
                        viewer.sendNetworkState(false);
                        return true;
                    }
                }

                // These two intents have no catch of their own. An ActivityNotFoundException from
                // them reaches the outer handler, which shows an error message but sends no
                // network state.
                if (url.startsWith(App.substring("", 5))) {
                    Intent storeIntent = new Intent(StringDecoder.insert(-11, ""), Uri.parse(url));
                    viewer.startActivity(storeIntent);
                    return true;
                }

                if (url.startsWith(StringDecoder.insert(137, ""))) {
                    Intent verifyIntent = new Intent(App.substring("", 703), Uri.parse(url));
                    viewer.startActivity(verifyIntent);
                    return true;
                }

                // Video URLs pass a policy check with the flag set to true, are rewritten to http
                // and are then played through startPageLoad.
                if (url.startsWith(ContentTypes.VIDEO_PREFIX)) {
                    int policyCheck = ChannelPolicy.checkPreconditions(viewer.getApplicationContext(), true);
                    if (policyCheck != 0) {
                        viewer.sendErrorCode(policyCheck, null);
                        return true;
                    }

                    final String loadUrl = url.replaceFirst(ContentTypes.VIDEO_PREFIX, ContentTypes.HTTP_PREFIX);
                    viewer.startPageLoad(loadUrl);
                    return true;
                }

                if (url.startsWith(App.substring("", 62))) {
                    // While going back is allowed, this navigation is swallowed; otherwise the
                    // WebView loads it.
                    if (viewer.isGoBackAllowed()) {
                        return true;
                    }
                    return false;
                }

                if (BuildFlags.level == BuildFlags.MODE_THREE && url.startsWith(StringDecoder.insert(5, ""))) {
                    final String loadUrl = url.replaceFirst(StringDecoder.insert(61, ""), ContentTypes.LOCAL_PREFIX);
                    viewer.startPageLoad(loadUrl);
                    return true;
                }
            } catch (ActivityNotFoundException ex) {
                viewer.showErrorMessage(App.substring("", 5));
                return true;
            }

            // Any URL that matched no prefix is blocked and reported to the page as error -200.
            viewer.sendErrorCode(-200, null);
            return true;
        }

    }

    /**
     * Keeps the plugin host so that the beforeunload handler can reach the viewer activity.
     */
    private static class ViewerChromeClient extends BaseChromeClient {
        private PluginHost hostContext;

        public ViewerChromeClient(PluginHost context, ViewerWebView webView) {
            super(context, webView);
            this.hostContext = context;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            boolean handled = false;
            try {
                ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
                StringDecoder.insert(16, "");
                consoleMessage.message();
                // The switch has only a default branch, so every message read without a
                // ViewerException is reported as handled and is not passed on to WebView's default
                // console handling.
                switch (level) {
                    default:
                        handled = true;
                        break;
                }
            } catch (ViewerException e) {
                // no-op
            }
            return handled;
        }

        /**
         * The page raises beforeunload with set messages to ask native code for a decision. One
         * message runs a policy check with the inverse of isCurrentUrlMatched; for example, on a
         * matching page the check gets false. A result of 0 confirms the unload; any other result
         * is sent to the page and cancels it. A second message always confirms, and any other
         * message goes to the default handling.
         */
        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            if (message != null) {
                Activity host = hostContext.getActivity();
                // The host activity is cast to IChViewer with no type check; this happens only
                // once the message is known to be non-null.
                IChViewer viewer = (IChViewer) host;

                if (message.equals(App.substring("", 4))) {
                    boolean matched = viewer.isCurrentUrlMatched();
                    matched = !matched;
                    int policyCheck = ChannelPolicy.checkPreconditions(host.getApplicationContext(), matched);

                    if (policyCheck == 0) {
                        result.confirm();
                        return true;
                    }

                    viewer.sendErrorCode(policyCheck, null);
                    viewer.sendNetworkState(false);
                    result.cancel();
                    return true;
                }

                if (message.equals(App.substring("", 125))) {
                    result.confirm();
                    return true;
                }
            }

            return super.onJsBeforeUnload(view, url, message, result);
        }

    }

    /**
     * Builds the start URL once, in the constructor. appendEncodedParams can extend it later, and
     * getResultUrl returns null when the build failed with a ViewerException.
     */
    private static class ResultUrlBuilder {
        private String resultUrl;

        public ResultUrlBuilder(Context context, Intent intent, String debugKey, StartupResult result) {
            buildUrl(context, intent, debugKey, result);
        }

        private final void buildUrl(Context context, Intent intent, String debugKey, StartupResult result) {
            try {
                int code = result.getResultCode();
                StringBuilder urlBuilder;

                // For the order intent, the URL starts from ORDER_URL_BASE. Code, query and
                // channel name are appended only when the intent carries data; without data the
                // URL is just the base.
                if (isIntentAction(intent, StringDecoder.insert(5, ""), StringDecoder.insert(5, ""))) {
                    urlBuilder = new StringBuilder(ORDER_URL_BASE);

                    String intentUrl = intent.getDataString();
                    if (intentUrl != null) {
                        Uri uri = Uri.parse(intentUrl);
                        // The channel name comes from the data URL's query, and the string
                        // resource default is used when that value is null.
                        String channelName = ChannelMessageProcessor.getQueryValue(intentUrl);

                        if (channelName == null) {
                            channelName = context.getString(R.string.order_channel_default_name);
                        }

                        urlBuilder.append(App.substring("", 3));
                        urlBuilder.append(code);
                        urlBuilder.append("");
                        urlBuilder.append(uri.getEncodedQuery());
                        urlBuilder.append(App.substring("", 5));
                        urlBuilder.append(channelName);
                        urlBuilder.append(App.substring("", 6));
                        urlBuilder.append(debugKey);
                    }
                } else {
                    // Every other intent starts from ERROR_URL_BASE with the result code. The
                    // alert value and name are appended, URL-encoded, only when both are present.
                    urlBuilder = new StringBuilder(ERROR_URL_BASE);
                    urlBuilder.append(StringDecoder.insert(30, ""));
                    urlBuilder.append(code);
                    urlBuilder.append(App.substring("", 6));
                    urlBuilder.append(debugKey);

                    if (isIntentAction(intent, StringDecoder.insert(43, ""), StringDecoder.insert(56, ""))) {
                        String alertValue = intent.getStringExtra(ChannelIntent3.EXTRA_VALUE);
                        String alertName = intent.getStringExtra(ChannelIntent3.EXTRA_NAME);

                        if (alertValue != null && alertName != null) {
                            try {
                                String encodedValue = URLEncoder.encode(alertValue, ChannelUtils.Encodings.NAME_C);
                                String encodedName = URLEncoder.encode(alertName, ChannelUtils.Encodings.NAME_C);
                                urlBuilder.append(StringDecoder.insert(146, ""));
                                urlBuilder.append(encodedValue);
                                urlBuilder.append(StringDecoder.insert(70, ""));
                                urlBuilder.append(encodedName);
                            } catch (UnsupportedEncodingException e) {
                                String tag = IChViewer.getLogTag();
                                String msg = App.substring("", 4) + e.getLocalizedMessage();
                                Log.e(tag, msg);
                            }
                        }
                    }
                }

                // An error result also carries its number. For example, the editor-state case in
                // resolveStartupResult sets payload -1 and code -402, so -402 is appended here.
                if (code == StartupResult.RESULT_ERROR) {
                    int errorCode = result.getCode();
                    urlBuilder.append(App.substring("", 59));
                    urlBuilder.append(errorCode);
                }

                resultUrl = urlBuilder.toString();
            } catch (ViewerException ex) {
                // no-op
            }
        }

        /**
         * Does nothing when the URL or either argument is null or empty, so a failed build never
         * throws here. Otherwise it appends the encoded name and value.
         */
        public void appendEncodedParams(String paramName, String paramValue) {
            if (resultUrl == null || resultUrl.isEmpty() || paramName == null || paramName.isEmpty() || paramValue == null || paramValue.isEmpty()) {
                return;
            }

            try {
                String encodedName = URLEncoder.encode(paramName, ChannelUtils.Encodings.NAME_C);
                String encodedValue = URLEncoder.encode(paramValue, ChannelUtils.Encodings.NAME_C);

                StringBuilder sb = new StringBuilder(resultUrl);
                sb.append("").append(encodedName).append("").append(encodedValue);
                resultUrl = sb.toString();
            } catch (UnsupportedEncodingException e) {
                String tag = IChViewer.getLogTag();
                String msg = App.substring("", 4) + e.getLocalizedMessage();
                Log.e(tag, msg);
            }
        }

        public String getResultUrl() {
            return resultUrl;
        }

    }

    /**
     * Stores the result code in the ErrorInfo payload and an error number in the ErrorInfo code;
     * ResultUrlBuilder reads both.
     */
    public static final class StartupResult extends ErrorInfo {
        public static final int RESULT_ERROR = -0x1;
        public static final int RESULT_OK = 0x0;
        public static final int RESULT_READY = 0x1;
        public static final int RESULT_NEED_SETUP = 0x2;
        public static final int RESULT_NEED_LOGIN = 0x3;
        public static final int RESULT_CODE_4 = 0x4;
        public static final int RESULT_CODE_5 = 0x5;
        public static final int RESULT_CODE_6 = 0x6;
        public static final int RESULT_CODE_7 = 0x7;
        public static final int RESULT_CODE_8 = 0x8;
        public static final int RESULT_CODE_9 = 0x9;

        public StartupResult() {
            super(0);
        }

        public void setResultCode(int code) {
            try {
                setPayload(code);
            } catch (ViewerException e) {
                // no-op
            }
        }

        /**
         * A payload that is missing or not an Integer reads as NEED_SETUP.
         */
        public int getResultCode() {
            Object obj = getPayload();
            if (obj == null || !(obj instanceof Integer)) {
                return RESULT_NEED_SETUP;
            }
            return ((Integer) obj).intValue();
        }

        /**
         * Sets the payload to RESULT_ERROR and the error number as the code; ResultUrlBuilder
         * appends the number only when both are set.
         */
        public void setErrorCode(int code) {
            try {
                setPayload(RESULT_ERROR);
                setCode(code);
            } catch (ViewerException e) {
                // no-op
            }
        }

    }

    /**
     * Turns the app's broadcasts into page updates on the viewer. It holds the viewer weakly and
     * reads each action's key extra through CipherUtils before dispatching on the action.
     */
    private static class ViewerReceiver extends BroadcastReceiver {
        private WeakReference<HelperActivityBase> viewerRef;

        public ViewerReceiver(HelperActivityBase activity) {
            viewerRef = new WeakReference<>(activity);
        }

        /**
         * onDestroyBase calls this after unregisterReceiver, so onReceive is no longer delivered
         * once the reference is gone.
         */
        public void clearViewer() {
            if (viewerRef != null) {
                viewerRef.clear();
                viewerRef = null;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            if (ChannelIntent.ReportAction.actionReport.equals(action)) {
                String reportKey = CipherUtils.getExtraFromIntent(context, intent, ChannelIntent.ReportAction.extraReport);

                if (ChannelIntent.ReportAction.ReportKeys.reportSlotA.equals(reportKey)) {
                    HelperActivityBase viewer = viewerRef.get();
                    if (viewer != null) {
                        viewer.isFeatureEnabled();
                    }
                } else if (ChannelIntent.ReportAction.ReportKeys.reportDetailKey.equals(reportKey)) {
                    boolean enabled = false;
                    ApiKeyProvider provider = (ApiKeyProvider) context.getApplicationContext();
                    if (provider instanceof ApiKeyProvider) {
                        enabled = provider.isViewerActive();
                    }

                    if (enabled) {
                        IChViewer viewer = (IChViewer) viewerRef.get();
                        viewer.sendErrorCode(-305, null);
                    }
                }
            } else if (ChannelIntent.ToggleAction.actionToggle.equals(action)) {
                String toggleKey = CipherUtils.getExtraFromIntent(context, intent, ChannelIntent.ToggleAction.extraToggleKey);
                AppSettings prefs = new AppSettings(context);

                // Acts only when debug mode is off. It refreshes the status JSON and resolves
                // startup again, then processes the cached bitmap when the broadcast marks an
                // update, auth is still required and the result is NEED_SETUP.
                if (ChannelIntent.ToggleAction.ToggleKeys.toggleKey.equals(toggleKey) &&
                        !prefs.isDebugMode()) {

                    IChViewer viewer = (IChViewer) viewerRef.get();
                    if (viewer != null) {
                        viewer.sendStatusJson(false);

                        boolean updated = intent.getBooleanExtra(ChannelIntent.ToggleAction.extraToggleState, false);
                        Intent extraIntent = viewer.getIntent();
                        StartupResult result = viewer.resolveStartupResult(context, extraIntent);

                        if (updated && IChViewer.isAuthRequired(viewer) &&
                                result.getResultCode() == StartupResult.RESULT_NEED_SETUP) {
                            viewer.processBitmap(CarrierUtil.getCachedBitmap());
                        }

                        // The flag is cleared in every case, including when resolveStartupResult
                        // has just raised it for a missing login.
                        IChViewer.setAuthRequired(viewer, false);
                    }

                }
            } else if (ChannelIntent.ResultAction.actionResult.equals(action)) {
                String configKey = CipherUtils.getExtraFromIntent(context, intent, ChannelIntent.extraResult);

                if (ChannelIntent.resolveKey.equals(configKey)) {
                    // Both counts default to 0 when an extra is missing; they are passed on as
                    // (current, total).
                    int total = intent.getIntExtra(ChannelIntent.ResultAction.ResultKeys.primaryKey, 0);
                    int current = intent.getIntExtra(ChannelIntent.ResultAction.ResultKeys.secondaryKey, 0);
                    IChViewer viewer = (IChViewer) viewerRef.get();
                    if (viewer != null) {
                        viewer.sendProgressUpdate(current, total);
                    }
                }
            } else if (ChannelIntent.SendAction.actionSend.equals(action)) {
                String sendKey = CipherUtils.getExtraFromIntent(context, intent, ChannelIntent.SendAction.extraKey);
                String status = null;

                // Each known send key is mapped to a status constant; an unknown key leaves status
                // null, and it is still passed to notifyCommand.
                if (ChannelIntent.SendAction.SendKeys.settingsKey.equals(sendKey)) {
                    status = ChannelStatusReceiver.STATUS_OFFLINE;
                } else if (ChannelIntent.SendAction.SendKeys.forecastKey.equals(sendKey)) {
                    status = ChannelStatusReceiver.STATUS_UPDATED_ONLINE;
                } else if (ChannelIntent.SendAction.SendKeys.newsKey.equals(sendKey)) {
                    status = ChannelStatusReceiver.STATUS_SYNCING;
                } else if (ChannelIntent.SendAction.SendKeys.weatherKey.equals(sendKey)) {
                    status = ChannelStatusReceiver.STATUS_ERROR_OFFLINE;
                } else if (ChannelIntent.SendAction.SendKeys.alertKey.equals(sendKey)) {
                    status = ChannelStatusReceiver.STATUS_RETRY;
                }

                IChViewer viewer = (IChViewer) viewerRef.get();
                if (viewer != null) {
                    viewer.notifyCommand(status);
                }
            }
        }

    }

}
