/*
 * Receiver built on ActionNames that turns session callbacks into status strings for an IChViewer.
 * Each callback ignores a null userId, picks a string from SessionUtils.isFlagSet or from the
 * AccountStore token, notifies the viewer and then updates the stored session data. The viewer is
 * held weakly, and release drops it, after which notifications are silently discarded. The status
 * strings are decoded once in the static block.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import org.apache.cordova.App;

/**
 * 受信したイベントに応じたステータス文字列を{@link IChViewer}に通知する。
 */
public class ChannelStatusReceiver extends ActionNames {
	private static String STATUS_UNKNOWN;
	public static String STATUS_OFFLINE;
	private static String STATUS_ONLINE;
	public static String STATUS_UPDATED_ONLINE;
	private static String STATUS_UPDATED_OFFLINE;
	public static String STATUS_SYNCING;
	public static String STATUS_ERROR_ONLINE;
	public static String STATUS_ERROR_OFFLINE;
	public static String STATUS_RETRY;
	public static String STATUS_DONE;
	
	static {
		try {
			STATUS_UNKNOWN = new String(App.substring("", 4));
			STATUS_OFFLINE = new String(App.substring("", 133));
			STATUS_ONLINE = new String(App.substring("", 221));
			STATUS_UPDATED_ONLINE = new String(App.substring("", 40));
			STATUS_UPDATED_OFFLINE = new String(App.substring("", 5));
			STATUS_SYNCING = new String(App.substring("", 5));
			STATUS_ERROR_ONLINE = new String(App.substring("", 759));
			STATUS_ERROR_OFFLINE = new String(StringDecoder.insert(901, ""));
			STATUS_RETRY = new String(App.substring("", 6));
			STATUS_DONE = new String(StringDecoder.insert(187, ""));
	} catch(ChannelStatusException e) {}
	}
	
	// instance variables
	private WeakReference<IChViewer> viewerRef;

	/**
	 * @param viewer 通知先の{@link IChViewer}
	 */
	public ChannelStatusReceiver(IChViewer viewer) {
		// A weak reference, so the receiver does not keep the viewer alive. notifyViewer skips the
		// call once the viewer has been collected.
		this.viewerRef = new WeakReference<IChViewer>(viewer);
	}
	
	/**
	 * Does nothing after release or after the viewer has been garbage-collected.
	 */
	private final void notifyViewer(String command) {
		if(viewerRef == null)
			return;
		IChViewer viewer = viewerRef.get();
		if(viewer == null)
			return;
		
		viewer.notifyCommand(command);
	}
	
	@Override
	public void onSessionEnd(Context context, String userId) {
		if(userId == null)
			return;
		
		try {			
			if(!SessionUtils.isFlagSet(context))
				notifyViewer(STATUS_OFFLINE);
			else
				notifyViewer(STATUS_ONLINE);
			
			// Saved only after the viewer has been notified. A ChannelStatusException thrown by
			// either step is swallowed.
			SessionUtils.saveStatus(context, userId);
		
		} catch(ChannelStatusException e) {
		}
	}
	
	@Override
	public void onSessionUpdate(Context context, String userId, int stateCode) {
		if(userId == null)
			return;
		
		AccountStore store = new AccountStore(context);
		// An empty token means OFFLINE, otherwise SYNCING. stateCode does not affect the outcome.
		if(store.getToken().isEmpty())
			notifyViewer(STATUS_OFFLINE);
		else
			notifyViewer(STATUS_SYNCING);
		
		SessionUtils.saveStatus(context, userId);
	}

	@Override
	public void onSessionStart(Context context, String userId, int stateCode) {
		if(userId == null)
			return;
		
		// Only codes of zero or less act. Positive codes are ignored, and the username is left
		// intact.
		if(stateCode <= 0) {
			try {
				if(SessionUtils.isFlagSet(context))
					notifyViewer(STATUS_UPDATED_ONLINE);
				else
					notifyViewer(STATUS_UPDATED_OFFLINE);
				
				SessionUtils.clearUsername(context);
			} catch(ChannelStatusException e) {
			}
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// A ChannelStatusException from the base dispatch is swallowed, so it never reaches
			// the broadcast framework.
			super.onReceive(context, intent);
		} catch(ChannelStatusException ce) {
	    }
	}
	
	/**
	 * A second call does nothing, because the field is already null.
	 */
	public void release() {
		if(viewerRef != null) {
			viewerRef.clear();
			viewerRef = null;
		}
	}
}
