package jp.co.ixvano.ichannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Pauses the video player when audio is about to become noisy (headphones unplugged): posts the
 * player's pause command (13) to its handler.
 */
public class NoisyReceiver extends BroadcastReceiver {

	private final EventDispatcher dispatcher;

	public NoisyReceiver(Handler handler) {
		dispatcher = new EventDispatcher(handler);
	}

	public static IntentFilter intentFilter() {
		return new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		dispatcher.sendEmpty(13);
	}

	public void release() {
		dispatcher.clear();
	}
}
