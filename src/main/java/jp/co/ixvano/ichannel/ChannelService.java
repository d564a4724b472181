/*
 * An Android service that turns start intents into calls on the StateStore singleton, chosen by
 * each intent's action. A null intent, a null action or a missing store leaves the service sticky
 * and does nothing. A fetch action with extras asks the store for a channel of the given type. The
 * notify and start actions both clear the cancelled and busy flags and stop the service. Binding
 * hands in-process clients this service instance through LocalBinder.
 */
package jp.co.ixvano.ichannel;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

public class ChannelService extends BaseService {
	private final static String tagName;;
	private IBinder binder = new LocalBinder();

	static {
		String ns = "";
		try {
			ns = new String(StringDecoder.insert(-16, ns));
		}
		catch (StringDecodeException e) {

		}
		tagName = ns;
	}

	public class LocalBinder extends Binder {
		public ChannelService getService() {
			return ChannelService.this;
		}
	}

	@Override
	public int handleStartCommand(Intent in, int flags, int id) {
		if (in == null) return START_STICKY;
		try {
			String act = in.getAction();
			Bundle data = in.getExtras();
			if (act == null) return START_STICKY;
			StateStore manager = StateStore.getInstance(this);
			if (manager == null) return START_STICKY;
			if (act.equals(StateStore.ACTION_FETCH)) {
				if (data != null) {
					// When the extra is absent, -1 is passed as the type.
					int type = data.getInt(StateStore.EXTRA_TYPE_ID, -1);
					// The callback ignores every event, so only a nonzero return value leads to a
					// status report.
					int req = manager.requestChannel(type, new NoOpListener());
					if (req != 0) manager.sendStatusJson(req);
				}
			}
			if (act.equals(StateStore.ACTION_NOTIFY)) {
				manager.setCancelled(false);
				manager.setBusy(false);
				stopSelf();
			}
			if (act.equals(StateStore.ACTION_START_SERVICE)) {
				manager.setCancelled(false);
				manager.setBusy(false);
				stopSelf();
			}
			if (act.equals(StateStore.KEY_H)) {
				StateStore.getInstance(this).restoreAlarms();
			}
		}
		catch (StringDecodeException e) {
			// A decode failure returns 0 instead of START_STICKY.
			return 0;
		}
		return START_STICKY;
	}

	@Override
	public boolean handleUnbind(Intent intent) {
		try {
			return super.handleUnbind(intent);
		}
		catch (StringDecodeException e) {

		}
		return false;
	}

	@Override
	public void handleCreate() {
		super.handleCreate();
	}

	@Override
	public void handleDestroy() {
		super.handleDestroy();
	}

	@Override
	public IBinder createBinder(Intent in) {
		return binder;
	}

	/**
	 * Its three callbacks are empty, so progress and results passed to it are dropped.
	 */
	private class NoOpListener implements ChannelCallback {
		@Override
		public void onStart() {
		}

		@Override
		public void onResult(int code, boolean success, Object result) {
		}

		@Override
		public void onProgress(int progress, int total) {
		}
	}
}
