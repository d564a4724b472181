package jp.co.ixvano.ichannel;

import java.lang.ref.WeakReference;

import org.apache.cordova.App;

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
	private WeakReference<SyncCallback> listenerRef;

	public WeakPairTask(SyncJob task, SyncCallback listener) {
			taskRef = new WeakReference<SyncJob>(task);
			listenerRef = new WeakReference<SyncCallback>(listener);
	}

	@Override
	public void run() {
		if (taskRef != null && listenerRef != null) {
			SyncJob task = taskRef.get();
			SyncCallback listener = listenerRef.get();
			if (task != null && listener != null) {
				task.execute();
				listener.onComplete();
			}
		}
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
