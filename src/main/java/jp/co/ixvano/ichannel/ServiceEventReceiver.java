/*
 * Handles broadcasts by comparing the intent action against a fixed set of actions. The two alarm
 * actions clear the matching StateStore alarm type, but only when the result extra equals
 * resolveKey. Two further actions charge elapsed time against both timer types, and the toggle
 * action resets StateStore for the primary carrier. One action is matched and deliberately
 * ignored, and unknown actions fall through with no effect.
 */
package jp.co.ixvano.ichannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.apache.cordova.App;

public class ServiceEventReceiver extends BroadcastReceiver
{

	private static String PREF_NAME;
	static
	{
		try
		{
			PREF_NAME = new String(
					StringDecoder.insert(
							84,
							""));
		}
		catch (DecodeException1 e)
		{
		}
	}

	/**
	 * Subtracts the time elapsed since the session stamp from the remaining sync time. For
	 * example, a stamp of 10,000 at now 15,000 gives a delta of 5,000, so a sync time of 60,000
	 * becomes 55,000. The stamp then moves to 15,000, so the next call subtracts only newly
	 * elapsed time.
	 */
	private final void adjustElapsedTimer(Context context, int type)
	{
		AppSettings prefs = new AppSettings(context);
		long sessionTimeStamp = prefs.getSessionTime(type);
		// A stamp of zero or less means no session is running, so nothing is adjusted.
		if (sessionTimeStamp > 0)
		{
			long elapsedRealtimeStamp = SystemClock.elapsedRealtime();
			long delta = elapsedRealtimeStamp - sessionTimeStamp;
			// A negative delta, for example after a reboot restarts elapsedRealtime from zero,
			// leaves all stored values untouched.
			if (delta >= 0)
			{
				long syncTime = prefs.getSyncTime(type);
				prefs.setSyncTime(type, (syncTime - delta));
				prefs.setSessionTime(type, elapsedRealtimeStamp);
				prefs.setEventTime(type, System.currentTimeMillis());
				prefs.commit();
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A null intent is ignored.
		if (intent != null)
		{
			String action = intent.getAction();
			StateStore manager = StateStore.getInstance(context);
			if (StateStore.ALARM_ACTION_FIRST.equalsIgnoreCase(action))
			{
				String result = CipherUtils.getExtraFromIntent(context, intent,
						ChannelIntent.extraResult);
				if (ChannelIntent.resolveKey.equals(result))
				{
					manager.clearAlarmType(StateStore.TYPE_FIRST);
				}
			}
			else if (StateStore.ALARM_ACTION_SECOND.equalsIgnoreCase(action))
			{
				String result = CipherUtils.getExtraFromIntent(context, intent,
						ChannelIntent.extraResult);
				if (ChannelIntent.resolveKey.equals(result))
				{
					manager.clearAlarmType(StateStore.TYPE_SECOND);
				}
			}
			else if (StringDecoder.insert(
						1377,
						"").equals(action))
			{
				// nothing to do for this action
			}
			else if (App.substring("",
							169).equals(action)
					|| StringDecoder.insert(
							3,
							"").equals(action))
			{
				adjustElapsedTimer(context, StateStore.TYPE_FIRST);
				adjustElapsedTimer(context, StateStore.TYPE_SECOND);
			}
			else if (ChannelIntent.ToggleAction.actionToggle.equals(action))
			{
				String toggleKey = CipherUtils.getExtraFromIntent(context, intent,
						ChannelIntent.ToggleAction.extraToggleKey);
				// The state is reset only when the toggle key matches and the stored carrier is
				// the primary kind.
				if (ChannelIntent.ToggleAction.ToggleKeys.toggleKey.equals(toggleKey))
				{
					String storedCarrier = CarrierUtil.getStoredValue(context);
					if (ContentTypes.CarrierKinds.PRIMARY.equals(storedCarrier))
					{
						StateStore manager1 = StateStore.getInstance(context);
						manager1.resetState();
					}
				}
			}
		}
	}
}
