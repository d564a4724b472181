/*
 * Cordova plugin whose executeAction dispatches JavaScript action names to private handlers that
 * open screens, activate the device, check or register status, or link an account. Replies go
 * through PluginCallback, either as a bare success() or as a JSON object with a boolean under
 * RESULT_KEY. Status paths store an integer in AccountStore through selectAndRespond before
 * replying. Registration runs through ServiceBridge with a LoginCallback, which stores 1 on
 * success and 2 on most other outcomes while replying true, except session state -12 in a viewer
 * and network error 809, which reply false without storing anything.
 */
package jp.co.ixvano.ichannel.auth.commonid;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;

import jp.co.ixvano.gap.GapPlugin;
import jp.co.ixvano.ichannel.AccountCallback;
import jp.co.ixvano.ichannel.AbstractAccountCallback;
import jp.co.ixvano.ichannel.AccountStore;
import jp.co.ixvano.ichannel.AppInstallChecker;
import jp.co.ixvano.ichannel.AsyncTaskBase;
import jp.co.ixvano.ichannel.ChannelIntent3;
import jp.co.ixvano.ichannel.ChannelPolicy;
import jp.co.ixvano.ichannel.ChannelRequestHandler;
import jp.co.ixvano.ichannel.ChannelStatusReceiver;
import jp.co.ixvano.ichannel.DeviceInfo2;
import jp.co.ixvano.ichannel.ErrorInfo;
import jp.co.ixvano.ichannel.IChViewer;
import jp.co.ixvano.ichannel.OpenPageIntent;
import jp.co.ixvano.ichannel.PluginCallback;
import jp.co.ixvano.ichannel.ProgressListener;
import jp.co.ixvano.ichannel.ProtocolRuntimeException3;
import jp.co.ixvano.ichannel.RequestScheduler;
import jp.co.ixvano.ichannel.ServiceBridge;
import jp.co.ixvano.ichannel.SessionUtils;
import jp.co.ixvano.ichannel.StringDecoder;
import jp.co.ixvano.ichannel.SyncTaskBase;

import org.apache.cordova.App;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IChCommonIDPlugin extends GapPlugin {
  private static final String ACTION_GET_STATUS = new String(App.substring("", -55));
  private static final String DEFAULT_STORE_PACKAGE = new String(App.substring("", 47));
  private static final String ACTION_OPEN_VIEWER = new String(StringDecoder.insert(99, ""));
  private static final String ACTION_OPEN_STORE = new String(App.substring("", -16));
  private static final String ACTION_ACTIVATE = new String(App.substring("", 237));
  private static final String ACTION_CHECK_STATUS = new String(App.substring("", 3));
  private static final String ACTION_REGISTER = new String(App.substring("", 4));
  private static final String ACTION_LINK_ACCOUNT = new String(StringDecoder.insert(39, ""));
  private static final String ACTION_OPEN_SETTINGS = new String(StringDecoder.insert(23, ""));

  public static final String EVENT_CHANGED = new String(StringDecoder.insert(1075, ""));
  public static final String EVENT_ERROR = new String(StringDecoder.insert(-42, ""));
  public static final String EVENT_RETRY = new String(App.substring("", 3));

  public static final String RESULT_KEY = new String(StringDecoder.insert(1007, ""));

  /**
   * Created on the first link request and reused for every later one.
   */
  private AccountCallback accountCallback;


  /**
   * Replies with {RESULT_KEY: success}; a null callback makes this do nothing.
   */
  private final void sendResult(boolean success, PluginCallback callback) {
    if (callback != null) {
      JSONObject arg = new JSONObject();

      try {
        arg.put(RESULT_KEY, success);
      } catch (org.json.JSONException e) {
        sendError(callback);
      }

      callback.success(arg);
    }
  }


  /**
   * Prefers launching the external auth screen with request code 2. If that is not available but
   * the session flag is set, a viewer host is sent STATUS_DONE and any other host has its stored
   * username cleared; with neither, nothing happens.
   */
  private final void openAuthScreen() {
    Activity activity = getActivity();
    Context context = getContext();

    if (AppInstallChecker.isAvailable(context)) {
      activity.startActivityForResult(AppInstallChecker.createLaunchIntent(), 2);
    } else if (SessionUtils.isFlagSet(context)) {
      if (activity instanceof IChViewer) {
        ((IChViewer) activity).notifyCommand(ChannelStatusReceiver.STATUS_DONE);
      } else {
        SessionUtils.clearUsername(context);
      }
    }
  }


  /**
   * The callback is answered, with no payload, only when the bound service reports the session
   * ready. A ProtocolRuntimeException3 during setup leaves it unanswered.
   */
  private final void activateDevice(final PluginCallback callback) {
    try {
      ActivationHandler.ActivationListener listener = new ActivationHandler.ActivationListener() {
        @Override
        public void onActivated() {
          if (callback != null)
            callback.success();
        }
      };

      ActivationHandler service = new ActivationHandler(getContext(), listener);
      service.bindChannelService();
    } catch (ProtocolRuntimeException3 e) {

    }
  }


  /**
   * A stored count of 0 means no earlier result, so login starts and LoginCallback replies later.
   * Any other count replies true at once.
   */
  private final void registerIfNeeded(PluginCallback callback) throws JSONException {
    try {
      AccountStore store = new AccountStore(getContext());

      if (store.getCount() == 0) {
        Context context = getContext();
              ServiceBridge bridge = new ServiceBridge(context);

        bridge.sendWithVoidCallback(new LoginCallback(context, callback));
      } else {
        sendResult(true, callback);
      }
    } catch (ProtocolRuntimeException3 e) {

    }
  }


  /**
   * Static entry points through which LoginCallback reaches the private reply methods;
   * ProtocolRuntimeException3 is swallowed.
   */
  public static void notifyResult(IChCommonIDPlugin client, boolean success, PluginCallback callback) {
    try {
      client.sendResult(success, callback);
    } catch (ProtocolRuntimeException3 e) { }
  }


  public static void retryCheck(IChCommonIDPlugin client, int statusCode, boolean success, PluginCallback callback) {
    try {
      client.selectAndRespond(statusCode, success, callback);
    } catch (ProtocolRuntimeException3 e) {

    }
  }


  /**
   * params[0] is stored as the count. The reply is false when ChannelPolicy enables the user and
   * true otherwise. A missing or non-integer params[0] throws JSONException to the caller of
   * executeAction.
   */
  private final void checkStatusAndRespond(PluginCallback callback, JSONArray params) throws JSONException {
    try {
      if (ChannelPolicy.isEnabledForUser(getContext()))
        selectAndRespond(params.getInt(0), false, callback);
      else
        selectAndRespond(params.getInt(0), true, callback);
    } catch (ProtocolRuntimeException3 e) {

    }
  }
  
  
  private final void openSettings() {
    try {
      Context context = getContext();
      ChannelIntent3 intent = new ChannelIntent3(context);
      intent.openViewerWithFlag();
      context.startActivity(intent);
    } catch (ProtocolRuntimeException3 e) { }
  }
  
  
  /**
   * Replies success right after sending, without waiting for the token callback, whose
   * SilentCallback only passes configure on to its base.
   */
  private final void linkAccount(PluginCallback callback) throws JSONException {
    if (accountCallback == null)
      accountCallback = new SilentCallback(getContext());

    ServiceBridge bridge = new ServiceBridge(getContext());
    bridge.sendWithTokenCallback(ChannelRequestHandler.banAction, accountCallback);
    callback.success();
  }


  /**
   * Stores statusCode as the AccountStore count, commits, then replies. For example,
   * LoginCallback.onSuccess stores 1 and replies true.
   */
  private final void selectAndRespond(int statusCode, boolean success, PluginCallback callback) {
    try {
      AccountStore store = new AccountStore(getContext());
      store.setCount(statusCode);
      store.commit();
      sendResult(success, callback);
    } catch (ProtocolRuntimeException3 e) {

    }
  }


  /**
   * Uses the package from DeviceInfo2, or DEFAULT_STORE_PACKAGE when that is null. A missing store
   * activity is ignored, and executeAction still replies success.
   */
  private final void openStore() {
    DeviceInfo2 info = new DeviceInfo2(getContext());
    String packageName = info.getValue();

    if (packageName == null)
      packageName = DEFAULT_STORE_PACKAGE;

    try {
      OpenPageIntent intent = new OpenPageIntent();
      intent.resolveTarget(getContext(), packageName);
      getActivity().startActivity(intent);
    } catch (ActivityNotFoundException e) {

    }
  }


  @Override
  public boolean executeAction(String action, JSONArray data, PluginCallback callback) throws JSONException {
    boolean result = true;

    try {
      if (action == null || data == null || callback == null)
        throw new IllegalArgumentException();

      // The open actions reply success immediately, whether or not anything opened.
      if (action.equals(ACTION_OPEN_VIEWER)) {
        openAuthScreen();
        callback.success();
      } else if (action.equals(ACTION_OPEN_STORE)) {
        openStore();
        callback.success();
      } else if (action.equals(ACTION_ACTIVATE)) {
        activateDevice(callback);
      } else if (action.equals(ACTION_CHECK_STATUS)) {
        checkStatusAndRespond(callback, data);
      } else if (action.equals(ACTION_REGISTER)) {
        registerIfNeeded(callback);
      } else if (action.equals(ACTION_LINK_ACCOUNT)) {
        linkAccount(callback);
      } else if (action.equals(ACTION_OPEN_SETTINGS)) {
        openSettings();
        callback.success();
      } else {
        result = false;
      }
    } catch (ProtocolRuntimeException3 e) {
      result = false;
    }

    return result;
  }


  /**
   * Task whose onSessionReady ends the activation: it cancels busy scheduler work, resets the
   * session with both options true, then calls the listener.
   */
  private static class ActivationHandler extends AsyncTaskBase {
    private Context context = null;
    private ActivationListener listener;

    
    public ActivationHandler(Context context, ActivationListener listener) {
      super(context);
      this.context = context;
      this.listener = listener;
    }

    
    @Override
    public void onSessionReady(RequestScheduler task) {
      // Cancelling first keeps work already running from overlapping with the reset.
      if (task.isWorkerBusy())
        task.cancelAll();

      SessionUtils.resetWithOptions(context, true, true);
      listener.onActivated();
    }

    
    private interface ActivationListener {
      void onActivated();
    }
  }


  /**
   * Maps login outcomes to replies. Most paths store 2 and reply true, success stores 1, and only
   * state -12 in a viewer and error 809 reply false.
   */
  private class LoginCallback extends SyncTaskBase implements ProgressListener {
      private PluginCallback callback;


      public LoginCallback(Context context, PluginCallback callback) {
        super(context);
        this.callback = callback;
      }


      @Override
      public void onStateChanged(int state) {
        Activity activity = getActivity();

        // State -12 in a viewer shows STATUS_ERROR_ONLINE and replies false without storing;
        // outside a viewer it is treated like any other state.
        if (state == -12) {
          if (activity instanceof IChViewer) {
            ((IChViewer) activity).notifyCommand(ChannelStatusReceiver.STATUS_ERROR_ONLINE);
            notifyResult(IChCommonIDPlugin.this, false, callback);
          } else {
            retryCheck(IChCommonIDPlugin.this, 2, true, callback);
          }
        } else {
          retryCheck(IChCommonIDPlugin.this, 2, true, callback);
        }
      }


      @Override
      public void onServiceUnavailable() {
        try {
          retryCheck(IChCommonIDPlugin.this, 2, true, callback);
        } catch (ProtocolRuntimeException3 e) { }
      }


      @Override
      public void onSuccess() {
        try {
          retryCheck(IChCommonIDPlugin.this, 1, true, callback);
        } catch (ProtocolRuntimeException3 e) { }
      }


      @Override
      public void notifyError(ErrorInfo error) {
        // Error 809 replies false and, in a viewer, forwards the code and an offline network
        // state; no count is stored.
        if (error.getCode() == ErrorInfo.NetworkErrorCodes.ERROR_809) {
          notifyResult(IChCommonIDPlugin.this, false, callback);
          
          Activity activity = getActivity();
          if (activity instanceof IChViewer) {
            ((IChViewer)activity).sendErrorCode(ErrorInfo.NetworkErrorCodes.ERROR_809, null);
            ((IChViewer)activity).sendNetworkState(false);
          }
        } else {
          retryCheck(IChCommonIDPlugin.this, 2, true, callback);
        }
      }
    }


  /**
   * Only configure does work, delegating to the base and swallowing ProtocolRuntimeException3;
   * every other notification is discarded.
   */
  private static class SilentCallback extends AbstractAccountCallback {
    public SilentCallback(Context context) {
      super(context);
    }

    @Override
    public void configure(String account, boolean updated, boolean authenticationError, boolean networkError) {
      try {
        super.configure(account, updated, authenticationError, networkError);
      } catch (ProtocolRuntimeException3 e) {
      }
    }
    
    @Override
    public void setMode(int errorCode) { }

    @Override
    public void onStateChanged(int state) { }

    @Override
    public void onServiceUnavailable() { }

    @Override
    public void onSuccess() { }

    @Override
    public void notifyError(ErrorInfo error) { }
  }
}
