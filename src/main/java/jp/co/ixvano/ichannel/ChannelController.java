/*
 * Starts an update request and sends its outcome to a status listener and to an AuthLoginTask,
 * both fixed in the constructor. requestUpdate first checks a per-user policy. If the policy is
 * off, it resumes the task with a null token. If it is on and the install check passes, it reports
 * -801 to the listener. Otherwise it dispatches a channel request: result codes are forwarded to
 * the listener, and the message is passed to resumeWithToken.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import org.apache.cordova.App;

public class ChannelController {

    private static final String TAG;
    private Context context;
    private StatusListener listener;
    private AuthLoginTask manager;

    public ChannelController(Context context, final StatusListener listener) {
	if (context == null) {
	    throw new IllegalArgumentException();
	}
	this.context = context;
	if (listener != null) {
	    this.listener = listener;
	} else {
	    // A no-op listener stands in for null, so later onCode calls need no null check.
	    this.listener = new StatusListener() {
		    @Override
		    public void onCode(int status) {
			// noop
		    }

		    @Override
		    public void onMessage(String token, String message) {
			// noop
		    }
		};
	}
	// Created after the listener is settled, so the task gets the no-op listener when none was
	// passed.
	this.manager = new AuthLoginTask(this.context, this.listener);
    }

    public static AuthLoginTask getManager(ChannelController ctrl) {
	return ctrl.manager;
    }

    public static StatusListener getListener(ChannelController ctrl) {
	return ctrl.listener;
    }

    public void requestUpdate() {
	try{
	    if (ChannelPolicy.isEnabledForUser(context)) {  
		if (AppInstallChecker.isAvailable(context)) {
		    listener.onCode(-801);
		} else {
		    StoredValueService request =
			ChannelRequest.createChannel(context, new StatusListener() {
				@Override
				public void onCode(int code) {
				    try {
					getListener(ChannelController.this).onCode(code);
				    } catch( ChannelException3 ex ){
				    }
				}

				@Override
				public void onMessage(String data, String message) {
				    try {
					getManager(ChannelController.this).resumeWithToken(message);
				    } catch( ChannelException3 ex ){
				    }
				}
			    });
		    request.dispatchStoredValue();
		}
	    } else {
		manager.resumeWithToken(null);
	    } 
	} catch( ChannelException3 ex ){
	}
    }

    static {
	String tmpTag = null;
	try{
	    tmpTag = new String(App.substring("", 5));
	} catch( ChannelException3 ex ){
	}
	TAG = tmpTag;
    }
}
