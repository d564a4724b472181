package jp.co.ixvano.ichannel;

import java.lang.ref.WeakReference;

import org.apache.cordova.App;

/**
 * Runnable that, when run, slides out a SyncJob and hides a SlidingPanel, holding both only
 * through weak references so that a pending task does not keep them from being collected.
 */
public class WeakPairTask implements Runnable {

	private static final String DECODED_TEXT;
	static {
		String decoded = null;
		try {
			decoded = new String(App.substring("", 143));
		} catch(ChannelStateException9 e_) {
			// 取得できない場合はnullのまま
		}
		DECODED_TEXT = decoded;
	}

	private WeakReference<SyncJob> taskRef;
	private WeakReference<SlidingPanel> listenerRef;

	public WeakPairTask(SyncJob task, SlidingPanel listener) {
			taskRef = new WeakReference<SyncJob>(task);
			listenerRef = new WeakReference<SlidingPanel>(listener);
	}

	@Override
	public void run() {
		if (taskRef != null && listenerRef != null) {
			SyncJob task = taskRef.get();
			SlidingPanel listener = listenerRef.get();
			// The actions run only when both targets are still reachable. If either has been
			// collected, nothing happens.
			if (task != null && listener != null) {
				task.slideOut();
				listener.hide();
			}
		}
		// References are dropped after each run, so a second run, or a run after clearReferences,
		// does nothing.
		clearReferences();
	}

	public void clearReferences() {
		if (taskRef != null) {
			taskRef.clear();
			taskRef = null;
		}
		if (listenerRef != null) {
			listenerRef.clear();
			listenerRef = null;
		}
	}

}
