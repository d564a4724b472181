/*
 * Android service that turns incoming intents into channel objects and queues them on the
 * RequestScheduler singleton. It also owns an AlarmReceiver that feeds the same queue on a timer.
 * For the show action, handleStartCommand first runs an account request when AccountStore is
 * empty. handleIntent then picks a path by intent category: queue at once, run a token request
 * first, or request a location whose callback builds and queues the channels. The nested
 * AlarmReceiver keeps per-mode minute and second schedules in ScheduleStore, sets up to three
 * wake-up alarms per mode, and on each main alarm either queues a channel or resets the schedule.
 * handleCreate registers the receiver and restores the alarms, and handleDestroy unregisters it.
 */
package jp.co.ixvano.ichannel;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Set;

import org.apache.cordova.App;

/**
 * @desc 인텐트를 받아 MessageDispatcher에 채널을 큐잉하는 서비스
 */
public class ChannelService2 extends BaseService {

	private static final String TAG = new String(StringDecoder.insert(
			4, ""));
	/**
	 * One binder instance is returned by createBinder for every bind; it hands out the scheduler
	 * singleton, not the service.
	 */
	private final IBinder binder = new LocalBinder();
	/**
	 * Created and registered in handleCreate, then unregistered and set to null in handleDestroy.
	 */
	private AlarmReceiver alarmReceiver;

	/**
	 * @param i
	 * @desc 인텐트의 카테고리에 따라 바로 큐잉하거나 인증/위치 요청을 거쳐 큐잉한다.
	 */
	private final void handleIntent(Intent i) {
		RequestScheduler messagedispatcher = RequestScheduler.getInstance(this);
		Set set = i.getCategories();
		// Intents with no categories are queued directly, the same as intents whose categories
		// match neither known one.
		if (set != null) {
			Context c = getApplicationContext();
			if (set.contains(ChannelIntent2.CATEGORY_PRIMARY)) {
				// Primary-category channels are dropped when isConnectionAllowed is false; nothing
				// is queued or retried.
				if (isConnectionAllowed())
					messagedispatcher.enqueueAll(buildResults(i, null));
			} else if (set.contains(ChannelIntent2.CATEGORY_SECONDARY)) {
				// With the session flag set, a token request runs first and ReauthCallback asks
				// for a location only if configure reports locallinked; otherwise a location is
				// requested at once. Either way, LocationResultHandler builds and queues the
				// channels later, with no listener.
				if (SessionUtils.isFlagSet(c))
					(new ServiceBridge(c)).sendWithTokenCallback(null,
							new ReauthCallback(c, i));
				else
					(new LocationUpdater(this)).requestLocation(new LocationResultHandler(this, i));
			} else {
				messagedispatcher.enqueueAll(buildResults(i, null));
			}
		} else {
			messagedispatcher.enqueueAll(buildResults(i, null));
		}
	}

	/**
	 * @param service
	 * @param intent
	 * @desc 콜백 등에서 handleIntent를 호출하기 위한 함수
	 */
	public static void dispatchIntent(ChannelService2 service, Intent intent) {
		try {
			// Static entry so the inner callbacks can rerun the category routing for a saved
			// intent; a ProtocolException from handleIntent is caught and ignored.
			service.handleIntent(intent);
		} catch (ProtocolException e) {
		}
	}

	/**
	 * @param service
	 * @param intent
	 * @return
	 * @desc buildResults를 호출하여 채널 목록을 만든다.
	 */
	public static ArrayList collectResults(ChannelService2 service, Intent intent, RequestScheduler.ResultListener listener) {
		try {
			return service.buildResults(intent, listener);
		} catch (ProtocolException e) {
		}
		// Returns null, not an empty list, when buildResults throws ProtocolException;
		// LocationResultHandler passes the result straight to enqueueAll.
		return null;
	}

	/**
	 * @param intent
	 * @return
	 * @desc 인텐트의 번들 extra로부터 채널 목록을 만든다.
	 */
	private final ArrayList<ChannelFactory.Channel> buildResults(Intent intent, RequestScheduler.ResultListener listener) {
		ChannelFactory.Channel ch;
		// The list holds zero, one or two channels: first the one from the code bundle, then the
		// one from the flagged bundle; an intent with neither extra gives an empty list.
		ArrayList arraylist = new ArrayList();
		Bundle bundle = intent.getBundleExtra(ChannelIntent2.EXTRA_CODE_BUNDLE);
		if (bundle != null) {
			// A missing code key reads as 0, the default of Bundle.getInt.
			int code = bundle.getInt(ChannelIntent2.EXTRA_CODE);
			ch = ChannelFactory.createFromCode(code, listener);
			arraylist.add(ch);
		}
		bundle = intent.getBundleExtra(ChannelIntent2.EXTRA_FLAGGED_BUNDLE);
		if (bundle != null) {
			int value = bundle.getInt(ChannelIntent2.EXTRA_CODE);
			// The flag defaults to true when the flagged bundle does not hold it.
			boolean flag = bundle.getBoolean(ChannelIntent2.EXTRA_FLAG, true);
			ch = ChannelFactory.createFromFlag(value, flag, listener);
			arraylist.add(ch);
		}
		return arraylist;
	}

	@Override
	public int handleStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which Android passes when it restarts a sticky service, is ignored.
		if (intent == null)
			return Service.START_STICKY;
		// Only the show action is handled; any other action is ignored, but the service still
		// stays sticky.
		if (ChannelIntent2.ACTION_SHOW.equals(intent.getAction())) {
			Context c = getApplicationContext();
			AccountStore accountstore = new AccountStore(c);
			// With no stored accounts, the intent is routed only after the account request
			// answers, through IntentCallback; otherwise it is routed right away.
			if (accountstore.getCount() == 0) {
				ServiceBridge bridge = new ServiceBridge(c);
				IntentCallback cb = new IntentCallback(c, intent);
				bridge.sendWithVoidCallback(cb);
			} else {
				handleIntent(intent);
			}
		}
		return Service.START_STICKY;
	}

	@Override
	public boolean handleUnbind(Intent intent) {
		// Returned only when the superclass call throws ProtocolException.
		boolean isUnbind = false;
		try {
			return super.handleUnbind(intent);
		} catch (ProtocolException e) {
		}
		return isUnbind;
	}

	/**
	 * Reruns handleIntent for the saved intent once the account request ends. On state change,
	 * unavailability and most errors it clears the stored username first; on success it keeps the
	 * username.
	 */
	private class IntentCallback extends SyncTaskBase implements ProgressListener {

		private Intent intent;

		public IntentCallback(Context context, Intent intent) {
			super(context);
			this.intent = intent;
		}

		@Override
		public void onStateChanged(int state) {
			try {
				SessionUtils.clearUsername(ChannelService2.this.getApplicationContext());
				ChannelService2.dispatchIntent(ChannelService2.this, intent);
			} catch (ProtocolException e) {
			}
		}

		@Override
		public void onServiceUnavailable() {

			try {
				SessionUtils.clearUsername(ChannelService2.this.getApplicationContext());
				ChannelService2.dispatchIntent(ChannelService2.this, intent);
			} catch (ProtocolException e) {
			}
		}

		@Override
		public void onSuccess() {

			try {
				ChannelService2.dispatchIntent(ChannelService2.this, intent);
			} catch (ProtocolException e) {
			}
		}

		@Override
		public void notifyError(ErrorInfo errorInfo) {

			try {
				int errorCode = errorInfo.getCode();
				// ERROR_809 is the only outcome that neither clears the username nor routes the
				// intent, so the intent is dropped.
				if (errorCode != ErrorInfo.NetworkErrorCodes.ERROR_809) {
					SessionUtils.clearUsername(ChannelService2.this.getApplicationContext());
					ChannelService2.dispatchIntent(ChannelService2.this, intent);
				}
			} catch (ProtocolException e) {
			}
		}
	}

	/**
	 * @desc 알람용 PendingIntent를 예약하고 그 브로드캐스트를 수신하는 리시버
	 */
	public static class AlarmReceiver extends BroadcastReceiver {

		private static final String LOG_TAG = new String(
				StringDecoder.insert(100, ""));
		public static final String ACTION_PRIMARY_ALARM = new String(
				StringDecoder.insert(62, ""));
		public static final String ACTION_CHECK_ALARM = new String(
				App.substring("", -99));
		public static final String ACTION_EXPIRY_ALARM = new String(
				App.substring("", 2223));
		public static final int MODE_PRIMARY = 1;
		public static final int MODE_SECONDARY = 2;
		public static final int FLAG_ENABLED = 1;
		public static final int FLAG_DISABLED = 0;
		public static final int STATUS_IDLE = 0;
		/**
		 * The application context saved by register; unregister uses it and does nothing while it
		 * is null. The expiry branch of onReceive also passes it to ServiceBridge.
		 */
		private Context appContext;

		/**
		 * @param context
		 * @param action, String
		 * @param requestCode, int
		 * @desc 액션과 요청 코드로 이 앱 패키지 안에서만 전달되는 브로드캐스트용 PendingIntent를 생성
		 */
		public static PendingIntent createPendingIntent(Context context,
				String action, int requestCode) {
			try {
				Intent i = new Intent(action);
				 // Setting the package keeps the broadcast inside this app.
				 i.setPackage(context.getPackageName());
				// An encrypted key travels as an extra; onReceive decrypts it and ignores any
				// alarm whose key does not equal ChannelIntent.resolveKey.
				String key = CipherUtils.encryptWithPackageKey(ChannelIntent.resolveKey, context);
				i.putExtra(ChannelIntent.extraResult, key);
				i.putExtra(App.substring("",  663), requestCode);
				// The request code becomes part of the PendingIntent's identity, so each pair of
				// action and mode maps to one PendingIntent. FLAG_UPDATE_CURRENT replaces the
				// extras of an existing one, and scheduleAlarms can cancel an alarm by rebuilding
				// the same intent.
				return PendingIntent.getBroadcast(context.getApplicationContext(),  requestCode ,  i,  PendingIntent.FLAG_UPDATE_CURRENT );
			} catch (ProtocolException e) {
			}
			return null;
		}

		/**
		 * @param millis, long
		 * @desc 밀리초를 분 단위 문자열로 변환 (1초 미만은 0)
		 */
		private static String formatMinutes(long millis) {
			try {
				// Gives whole minutes, truncated: 150000 ms gives 2 and 59999 gives 0. Values from
				// 1 to 999 also give 0, and formatSeconds returns 1 for them, so a sub-second
				// delay becomes one second rather than zero.
				return String.valueOf(0 < millis && millis < 1000 ? 0 : millis / (60 * 1000));
			} catch (ProtocolException e) {
			}
			return null;
		}

		/**
		 * @param context
		 * @param mode, int
		 * @param millis, long
		 * @desc 기존 알람을 모두 취소하고 millis 후에 다시 예약한다.
		 */
		public static void scheduleAlarms(Context context, int mode, long millis) {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(App.substring("", 19));
			//안드로이드에서 알람(Alert)서비스를 사용합니다. PendingIntent를 사용한다.
			PendingIntent pdIntent = AlarmReceiver.createPrimaryIntent(context, mode);
			// The mode's three alarms are cancelled first, so each call replaces the earlier
			// schedule; with millis 0 the method only cancels.
			alarmManager.cancel(pdIntent);
			PendingIntent checkIntent = AlarmReceiver.createCheckIntent(context, mode);
			alarmManager.cancel(checkIntent);
			PendingIntent expiryIntent = AlarmReceiver.createExpiryIntent(context, mode);
			alarmManager.cancel(expiryIntent);
		     if ( millis == 0 )
		     {
		        return; //알람 설정이 켜져있지 않는 경우, 바로 종료
		     }
		     // Elapsed realtime does not move when the wall clock is changed, and the WAKEUP type
		     // fires even while the device sleeps.
		     long currentTime = SystemClock.elapsedRealtime();
		     long lastTime = currentTime + millis;
		     alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,  lastTime, pdIntent);
		     // The check alarm fires two minutes before the main one and is set only when the
		     // delay is at least two minutes. For example, millis 600000 sets the main alarm at
		     // now+600000 and the check alarm at now+480000.
		     if ( 120000 <= millis )
		     {
		        long checkTime = lastTime - 120000;
		        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,  checkTime, checkIntent);
		     }
			ScheduleStore prefs = new ScheduleStore(context);
			// Stores the elapsed time at which this mode was scheduled; computeNextDelay subtracts
			// it, and markRun compares it with the current elapsed time.
			prefs.setLongForKey(String.valueOf(mode), currentTime);
			prefs.commit();
			// Records the wall-clock and elapsed times without the overwrite check.
			markRun(context, false);
			// Only mode 0 gets an expiry alarm.
			if (mode == 0) {
				AccountStore accounts = new AccountStore(context);
				// A delay of three hours or more turns the account option on. Shorter delays leave
				// the stored option as it is, so an earlier long schedule can still enable the
				// expiry alarm.
				if (10800000L <= millis) {
					accounts.setOption(true);
					accounts.commit();
				}
				// The expiry alarm fires five minutes before the main one (for millis 10800000 it
				// is set at lastTime−300000). It needs the option on and a delay of at least five
				// minutes.
				if (accounts.isOption() && 300000L <= millis) {
					long lastSub5M = lastTime - 300000L;
					alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, lastSub5M, expiryIntent);
				}
			}
		}

		/**
		 * @param minutesStr, secondsStr
		 * @desc 분과 초 문자열을 합쳐 밀리초로 변환
		 */
		public static long toMillis(String minutesStr, String secondsStr) {
			// Each part is parsed on its own, and a null or unparsable part adds nothing: ("2",
			// "30") gives 150000 and ("5", "abc") gives 300000. Negative numbers are not rejected
			// here.
			int millis = 0;
			try {
				if (minutesStr != null)
					millis += Integer.parseInt(minutesStr) * 60000;
			} catch (NumberFormatException ex) {
			}
			try {
				if (secondsStr != null)
					millis += Integer.parseInt(secondsStr) * 1000;
			} catch (NumberFormatException ex) {
			}
			return millis;
		}

		/**
		 * @param minutes, String
		 * @param seconds, String
		 * @desc 분과 초가 음수가 아닌 정수일 때만 AppPreferences에 저장
		 */
		public static void storeSchedule(Context context, int mode, String minutes, String seconds) {
			// A null context does nothing.
			if (context != null) {
				ScheduleStore prefs = new ScheduleStore(context);
				try {
					// If either string is negative or unparsable, nothing is written; a null
					// string also throws NumberFormatException and returns. Nothing is scheduled
					// here, even on success.
					if (0 > Integer.parseInt(minutes))
						return;
					if (0 > Integer.parseInt(seconds))
						return;
				} catch (NumberFormatException e) {
					return;
				}
				prefs.setAltEntry(mode, minutes, seconds).commit();
			}
		}


	    /**
	     * @param context
	     * @param mode, int
		 * @return 세션과 연결 상태에 따라 알람을 보낼 수 있으면 true
		 */
		public static boolean canSendAlert(Context context, int mode) {
			// Without a valid session, no alert is sent.
			if (!SessionUtils.isSessionValid(context)) 
				return false;
			try {
				if (ChannelPolicy.isRestrictedContext(context)) {
					int conMode = SessionUtils.getConnectionState(context);
					// In a restricted context, mode 0 needs bit 0x2 of the connection state, mode
					// 1 needs bit 0x4, and any other mode is refused. For example, state 0x6
					// allows both modes and 0x2 allows only mode 0.
					if (mode == 0 ? (conMode & 0x2) != 0x2 : mode != 1 || (conMode & 0x4) != 0x4)
						return false;
				}
			} catch (ChannelPolicy.RestrictedException e) {
			}
			// The alert is allowed outside a restricted context, and also when the check throws
			// RestrictedException.
			return true;
		}

		private static PendingIntent createCheckIntent(Context context, int priority) {
			PendingIntent pdIntent = null;
			try {
				pdIntent = createPendingIntent(context, ACTION_CHECK_ALARM, priority);
			} catch (ProtocolException e) {
			}
			return pdIntent;
		}

		/**
		 * @param context
		 * @param priority, int
		 * @return 저장된 스케줄과 기록된 시각으로 계산한 다음 알람까지의 밀리초
		 */
		private static long computeNextDelay(Context context, int priority) {
			try {
			     // Starts at one second; every branch with a positive duration overwrites it.
			     long current = 1000;
			     ScheduleStore prefs = new ScheduleStore(context);
			     long duration = 0L;
			     // Mode 0 reads the primary minute/second pair and any other value reads the
			     // secondary pair, the same as getDelayMillis does for 0 and 1.
			     if (priority == 0)
			     {
			    	duration = toMillis(prefs.getPrimaryId(), prefs.getName());
			     }
			     else
			     {
			    	duration = toMillis(prefs.getPrimaryName(), prefs.getSecondaryId());
			     }
			     if (0 < duration)  //Duration가 0을 초과하는 경우에만 처리
			     {
					 long startBase = System.currentTimeMillis();
					 long lastStartBase = prefs.getTimestamp();
			    	 if (lastStartBase != 0)
			    	 {
			    		 // If the wall clock now reads earlier than the stored run time, the clock
			    		 // went back, and the full duration is used.
			    		 if (startBase < lastStartBase)
			    		 {
			    			current = duration;  //기존 값을 사용
			    		 }
			    		 else
			    		 {
							 // These are the elapsed time when this mode was scheduled and the
							 // elapsed time when markRun last ran; their difference is how much of
							 // the interval was already used at that run.
							 long lastExpiryPoint = prefs.getLongForKey(String.valueOf(priority));
							 long lastExpiryHigh = prefs.getExpiry();
			    			if ( lastExpiryPoint != 0 && lastExpiryHigh != 0 )
			    			{
								 long lastExpiry = lastExpiryHigh - lastExpiryPoint;
				    			if ( lastExpiry < 0 )  //경계값이 역전되어 있다.
				    			{
				    				current = duration;  //기존 값을 사용
				    			}
				    			else 
				    			{
				    				 // The projected wall-clock end is the stored run time plus
				    				 // what was left then. For duration 600000 with 200000 used
				    				 // and stored time T, the end is T+400000; at now T+100000 the
				    				 // delta is −300000, so the next delay is 300000.
				    				 long lastEnd = lastStartBase + (duration - lastExpiry);
				    				 long deltaTime = startBase - lastEnd;
				    				 if (deltaTime < 0) {  //계산 결과가 0 미만인 경우에는 그 절대값을 사용
										 current = Math.abs(deltaTime);
				    				 } else {  //계산 결과가 0 이상인 경우에는 1초 후로 설정한다.
				    					 // An interval that has already ended is rescheduled one
				    					 // second out.
				    					 current = 1000;
				    				 }
				    			}
			    			}
			    			else  //경계 정보가 없는 경우에는 기존의 값을 사용한다.
			    			{
			    				current = duration;
			    			}
			    		 }
			    	 }
			    	 else  //시작 기준이 0인 경우에는 기존 Duration값을 사용
			    	 {
			    		 current = duration;
			    	 }
			     }
			     else
			     {
			    	 // A result of 0 makes restoreAlarms store "0" minutes and "0" seconds, which
			    	 // only cancels the mode's alarms.
			    	 current = 0;  //Duration가 0 이하인 경우에는 지연 시간을 0으로 한다.
			     }
			    return current;
					
			} catch (ProtocolException e) {
			}
			// A ProtocolException also yields 0 and so ends in the same cancel-only result.
			return 0L;
			
		}

		public static PendingIntent createPrimaryIntent(Context context, int priority) {
			PendingIntent pdIntent = null;
			try {
				pdIntent = createPendingIntent(context, ACTION_PRIMARY_ALARM, priority);
			} catch (ProtocolException e) {
			}
			return pdIntent;
		}

		/**
		 * @param context
		 * @param priority, int
		 * @desc 기본 값으로 알람을 다시 예약하고 보조 항목을 저장한다.
		 */
		public static void resetSchedule(Context context, int priority) {
			try {
			     // Reschedules from fixed built-in minute and second strings, then stores a second
			     // fixed pair through storeSchedule, which writes only if both parse as
			     // non-negative.
			     String primary = App.substring("5678", 5);
			     String alternative = StringDecoder.insert(44, "");
				saveAndSchedule(context, priority, primary, alternative);
			     String primArg = App.substring("qrst", 193);
			     String altArg = App.substring("", 16);
			     storeSchedule(context, priority, primArg, altArg);
			} catch (ProtocolException e) {
			}
		}

		/**
		 * @param context
		 * @desc 남은 지연 시간을 계산하여 두 알람을 다시 예약한다.
		 */
		private static void restoreAlarms(Context context) {
			try {
				// Recomputes the time left for modes 0 and 1 from stored state and schedules each
				// one, so register sets alarms again whenever the receiver is registered.
				long primDelta = computeNextDelay(context, 0);
				long altDelta = computeNextDelay(context, 1);
				// The remaining time is split into minute and second strings because
				// saveAndSchedule takes strings: 90500 becomes "1" and "30", and the leftover 500
				// ms is lost.
				String primMinutes = formatMinutes(primDelta);
				String primSeconds = formatSeconds(primDelta);
				String altMinutes = formatMinutes(altDelta);
				String  altSeconds = formatSeconds(altDelta);
				AlarmReceiver.saveAndSchedule(context, 0, primMinutes, primSeconds);
				AlarmReceiver.saveAndSchedule(context, 1, altMinutes, altSeconds);

			} catch (ProtocolException e) {
			}
		}

		private static PendingIntent createExpiryIntent(Context context, int priority) {
			PendingIntent pdIntent = null;
			try {
				pdIntent = createPendingIntent(context, ACTION_EXPIRY_ALARM, priority);
			} catch (ProtocolException e) {
			}
			return pdIntent;
		}
		/**
		 * @param context
		 * @param intent
		 * @desc 알람 수신 시 스케줄을 갱신하고, 보낼 수 있으면 채널을 큐잉한다.
		 */
		public static void handleAlarm(Context context, Intent intent) {
			try {
				// Acts only on mode 0 or 1; a missing extra reads as −1 and the alarm is ignored.
				int priority = intent.getIntExtra(StringDecoder.insert(4, ""), -1);
				if (priority == 0 || priority == 1)
				{
					ScheduleStore prefs = new ScheduleStore(context);
					String minutesStr = prefs.getCodeOrDefault(priority);
					String secondsStr = prefs.getAltCodeOrDefault(priority);
					// If both stored values differ from the store's fallback, they are logged and
					// written back through setEntry.
					if (!minutesStr.equals(ScheduleStore.fallbackValue) && !secondsStr.equals(ScheduleStore.fallbackValue))
					{
						String logMessage = App.substring("", 147) + minutesStr + App.substring("", 4) + secondsStr;
						ChannelLogger.logInfo(LOG_TAG, logMessage);
						prefs.setEntry(priority, minutesStr, secondsStr).commit();
					}
					// When an alert is not allowed, the schedule is reset and no channel is
					// queued.
					if (!canSendAlert(context, priority))
					{
						resetSchedule(context, priority);
						return;
					} 
					ChannelFactory.Channel channel;
					// Mode 0 opens the default channel and enables it; mode 1 opens channel 0 with
					// true. Both are marked finished before queuing.
					if (priority == 0)
					{
						channel = ChannelFactory.openDefault(0);
						channel.setEnabled(true);
					}
					else {
						channel = ChannelFactory.openChannel(0, true);
					}
					channel.setFinished(true);
					RequestScheduler dispatcher = RequestScheduler.getInstance(context);
					dispatcher.enqueue(channel);
				}
			} catch (ProtocolException e) {
			}
		}

		/**
		 * @param context
		 * @param overwrite, boolean
		 * @desc 현재 시각과 경과 시간을 기록한다. overwrite이면 저장된 시작 시각이 현재 경과 시간보다 나중일 때 기록하지 않는다.
		 */
		public static void markRun(Context context, boolean overwrite) {

			ScheduleStore prefs = new ScheduleStore(context);
			long newTimestamp = System.currentTimeMillis();
			long newExpiry = SystemClock.elapsedRealtime();
			// With overwrite set, nothing is written if either mode was scheduled later than the
			// current elapsed time, as after a reboot, since elapsed time starts again from zero.
			if (overwrite) {
				long primaryStart = prefs.getLongForKey(String.valueOf(0));
				long secondaryStart = prefs.getLongForKey(String.valueOf(1));
				if ((primaryStart > newExpiry) || (secondaryStart > newExpiry))
				{
					return;
				}
			}
			// Both clocks are stored together so computeNextDelay can relate wall-clock time to
			// elapsed time.
			prefs.setTimestamp(newTimestamp);
			prefs.setExpiry(newExpiry);
			prefs.commit();
		}

		/**
		 * @param millis, long
		 * @return
		 * @desc 밀리초에서 분을 뺀 나머지 초를 문자열로 변환 (1초 미만은 1)
		 */
		private static String formatSeconds(long millis) {
			try {
				    // Gives the seconds left after whole minutes, truncated: 150000 gives 30 and
				    // 59999 gives 59; 1 to 999 gives 1.
				    int retVal = (0 < millis && millis < 1000 ? 1 : (int)((millis % (60 * 1000) / 1000)));
				    return String.valueOf(retVal);
				
			} catch (ProtocolException e) {
			}
			return null;
		}

		/**
		 * @param context
		 * @param priority, int
		 * @return 저장된 분/초로부터 계산한 밀리초
		 */
		public static long getDelayMillis(Context context, int priority) {
			ScheduleStore prefs = new ScheduleStore(context);
			String minutesStr = null;
			if (priority == 0) {
				minutesStr = prefs.getPrimaryId();
			} else if (priority == 1) {
				minutesStr = prefs.getPrimaryName();
			}
			String secondsStr = null;
			if (priority == 0) {
				secondsStr = prefs.getName();
			} else if (priority == 1) {
				secondsStr = prefs.getSecondaryId();
			}
			// A mode other than 0 or 1 leaves both strings null, so the result is 0.
			return toMillis(minutesStr, secondsStr);
		}

		/**
		 * @param minutes, seconds
		 * @desc 분/초를 저장하고(null이면 저장된 값 사용) 그 값으로 알람을 예약한다.
		 */
		public static void saveAndSchedule(Context context, int priority, String minutes, String seconds) {

			ScheduleStore prefs = new ScheduleStore(context);
			String minutesStr_copy = minutes;
			String secondsStr_copy = seconds;
			// A null argument is replaced by the stored value for the mode, so passing null for
			// both reschedules the existing schedule.
			if (minutes == null) {
				if (priority == 0)
					minutesStr_copy = prefs.getPrimaryId();
				else if (priority == 1)
					minutesStr_copy = prefs.getPrimaryName();
			}
			if (seconds == null)
			{
				if (priority == 0)
					secondsStr_copy = prefs.getName();
				else if (priority == 1)
					secondsStr_copy = prefs.getSecondaryId();
			}
			// A mode other than 0 or 1 stores nothing but still schedules; with both arguments
			// null that schedule is 0, which only cancels.
			if (priority == 0)
			{
				prefs.setPrimaryId(minutesStr_copy);
				prefs.setName(secondsStr_copy);
			}
			else if (priority == 1)
			{
				prefs.setPrimaryName(minutesStr_copy);
				prefs.setSecondaryId(secondsStr_copy);
			}
			prefs.commit();
			AlarmReceiver.scheduleAlarms(context, priority, toMillis(minutesStr_copy, secondsStr_copy));
		}

		public void register(Context context) {
			try {
				  // Saved so that unregister and the expiry branch of onReceive use the
				  // application context.
				  appContext = context.getApplicationContext();
				  //알람 액션들을 받기 위한 필터 생성
				  IntentFilter intentFilter = new IntentFilter();
				  intentFilter.addAction(ACTION_PRIMARY_ALARM);
				  intentFilter.addAction(ACTION_CHECK_ALARM);
				  intentFilter.addAction(ACTION_EXPIRY_ALARM);
				  // The receiver is registered at runtime, so alarms arrive only while it is
				  // registered. Registering before restoreAlarms means an alarm due right after
				  // restoration already finds it.
				  appContext.registerReceiver(this, intentFilter);  //액션 문자열 기반의 브로드캐스트 수신을 등록
				  restoreAlarms(appContext);
			} catch (ProtocolException e) {
			}
		}

		public void unregister() {
			// Does nothing if register never ran.
			if (appContext != null)
			{
				appContext.unregisterReceiver(this);
			}
		}

		/**
		 * @param intent: 수신된 브로드캐스트의 Intent
		 * @param context: 액션문자열 기반의 브로드캐스트 수신을 등록했을 때 지정한 Context
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			// Each action is handled only when the decrypted key equals ChannelIntent.resolveKey.
			// On a mismatch the method falls through to the next action check, and after the last
			// one the broadcast is dropped.
			if (ACTION_PRIMARY_ALARM.equals(action)) {
				String key = CipherUtils.getExtraFromIntent(context, intent, ChannelIntent.extraResult);
				if (ChannelIntent.resolveKey.equals(key)) {
					handleAlarm(context, intent);
					return;
				}
			}
			if (ACTION_CHECK_ALARM.equals(action)) {
				String key = CipherUtils.getExtraFromIntent(context, intent, ChannelIntent.extraResult);
				if (ChannelIntent.resolveKey.equals(key)) {
					// The check alarm only requests a location, with no callback.
					LocationUpdater updater = new LocationUpdater(context);
					updater.requestLocation(null);
					return;
				}
			}
			if (ACTION_EXPIRY_ALARM.equals(action))
			{
				String key = CipherUtils.getExtraFromIntent(context, intent, ChannelIntent.extraResult);
				if (ChannelIntent.resolveKey.equals(key))
				{
					// The expiry alarm starts a token request, whose result goes to
					// ExpiryCallback, then turns the account option off at once without waiting.
					// Another expiry alarm needs a new schedule of three hours or more.
					ServiceBridge bridge = new ServiceBridge(appContext);
					ExpiryCallback callback = new ExpiryCallback(context);
					bridge.sendWithTokenCallback(null, callback);
					AccountStore as = new AccountStore(context);
					as.setOption(false);
					as.commit();
				}
			}
		}

		/**
		 * Handles the token request started by the expiry alarm. Only state or error code −12 with
		 * the session flag set triggers handleExpiry, and configure reconciles the stored user
		 * name with the session.
		 */
		private static class ExpiryCallback extends AbstractAccountCallback {

			public ExpiryCallback(Context context) {
				super(context);
			}

			@Override
			public void onStateChanged(int state) {

				try {
					Context context =  getContext();
					if (SessionUtils.isFlagSet(context)) {
						if (state == -12)
						{
							handleExpiry(context);
						}
					}
				} catch (CallbackException e) {
				}
			}

			private final void handleExpiry(Context context) {
				try {
					boolean isRunning =  false;
					// Contexts that are not an ApiKeyProvider, or have no API key, reset the
					// session; otherwise a forecast intent is broadcast. The username is cleared
					// in both cases.
					if (context instanceof ApiKeyProvider) {
						 isRunning = ((ApiKeyProvider) context).hasApiKey();
					}
					if (isRunning) {
						Intent i = new ChannelIntent(context);
						((ChannelIntent) i).createForecastIntent();
						((ApiKeyProvider) context).sendBroadcast(i);
					} else {
						SessionUtils.resetWithOptions(context, false, true);
					}
					SessionUtils.clearUsername(context);
				} catch (CallbackException e) {
				}
			}

			@Override
			public void notifyError(ErrorInfo errorInfo) {
			}

			@Override
			public void configure(String session, boolean flagChanged, boolean locallinked, boolean forceLink) {

				try {
					super.configure(session, flagChanged, locallinked, forceLink);
					Context context = getContext();
					String userName = SessionUtils.getUserName(context);
					// Nothing happens when the flag is set and the stored name is non-empty and
					// equal to the session.
					if (!SessionUtils.isFlagSet(context) || userName.isEmpty() || !userName.equals(session)) {
						boolean isRunning =  false;
						if (context instanceof ApiKeyProvider) {
							 isRunning = ((ApiKeyProvider) context).hasApiKey();
						}
						if (isRunning) {
							// With an API key: flag off sends the settings intent; flag on with a
							// different non-empty name sends the news intent; flag on with an
							// empty name sends nothing.
							if (!SessionUtils.isFlagSet(context)) {
								Intent i = new ChannelIntent(context);
								((ChannelIntent) i).createSettingsIntent();
								((ApiKeyProvider) context).sendBroadcast(i);
							} else if (!userName.isEmpty() && !userName.equals(session)) {
								Intent i = new ChannelIntent(context);
								((ChannelIntent) i).createNewsIntent();
								((ApiKeyProvider) context).sendBroadcast(i);
							}
						} else {
							SessionUtils.resetWithOptions(context, false, true);
						}
						// A non-empty session is saved whichever branch ran.
						if (!session.isEmpty()) {
							SessionUtils.saveStatus(context, session);
						}
					}
				} catch (CallbackException e) {
				}
			}

			@Override
			public void setMode(int errorCode) {
				Context context = getContext();
				if (SessionUtils.isFlagSet(context)) {
					// The same −12 handling as onStateChanged, reached through the error-code
					// path.
					if (errorCode == -12) {
						handleExpiry(context);
					}
				}
			}

			@Override
			public void onServiceUnavailable() {
			}

			@Override
			public void onSuccess() {
			}
		}

	}

	/**
	 * Ignores the result code and location, and only builds and queues the channels of the intent
	 * it holds.
	 */
	private static class LocationResultHandler extends LocationUpdater.LocationCallback {

		private ChannelService2 service;

		private Intent intent;

		public LocationResultHandler(ChannelService2 service, Intent intent) {
			super(service.getMainLooper());
			this.service = service;
			this.intent = intent;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onLocationResult(int resultCode, Location loc) {

	        try {
	      	
	    		// The listener is null, so these channels get no result listener; a null list from
	    		// collectResults is passed on unchanged.
	    		ArrayList channels = ChannelService2.collectResults(service, intent, null);
	    		RequestScheduler dispatcher = RequestScheduler.getInstance(service);
	    		dispatcher.enqueueAll(channels);
	        } catch (ProtocolException e) {
	        }
	        }
	}

	/**
	 * Only configure acts: when locallinked is true and an intent is held, it requests a location
	 * whose result queues the channels. Every other outcome drops the intent.
	 */
	private class ReauthCallback extends AbstractAccountCallback {

		private Intent intent;

		public ReauthCallback(Context context, Intent intent) {
			super(context);
			this.intent = intent;
		}

		@Override
		public void onStateChanged(int state) {
		}

		@Override
		public void onServiceUnavailable() {
		}

		@Override
		public void onSuccess() {
		}

		@Override
		public void notifyError(ErrorInfo errorInfo) {
		}

		@Override
		public void configure(String session, boolean flagChanged, boolean locallinked, boolean forceLink) {

	        super.configure(session, flagChanged, locallinked, forceLink);
	        if (locallinked) {
	          if (intent != null) {
	        	LocationUpdater updater = new LocationUpdater(getContext());
	        	LocationResultHandler handler = new LocationResultHandler(ChannelService2.this, intent);
	        	updater.requestLocation(handler);
	          }
	        }

		}

		@Override
		public void setMode(int errorCode) {
		}
	}

	@Override
	public IBinder createBinder(Intent i) {
		return binder;
	}

	/**
	 * Binder class.
	 */
	public class LocalBinder extends Binder {

		public RequestScheduler getService() {
			RequestScheduler dispatcher = null;
			try {
				// Binders receive the scheduler singleton rather than the service; the result is
				// null when getInstance throws ProtocolException.
				dispatcher =  RequestScheduler.getInstance(ChannelService2.this);
			} catch (ProtocolException e) {
			}
			return dispatcher;
		}
	}

	/**
	 * @return true if connection allowed; otherwise false
	 */
	public boolean isConnectionAllowed() {
		Application app = getApplication();
		boolean isAllow = false;
		// Rows in the carrier database deny the connection outright. Otherwise it is allowed
		// unless a restricted context reports connection state 0, and a RestrictedException during
		// that check leaves it allowed.
		if (!CarrierUtil.hasDatabaseRows(app)) {
			isAllow = true;
			try {
				if (ChannelPolicy.isRestrictedContext(app)) {
					int connMode = SessionUtils.getConnectionState(app);
					if (connMode == 0) {
						isAllow = false;
					}
				}
			} catch (ChannelPolicy.RestrictedException e) {
			}
		}
		return isAllow;
	}

	@Override
	public void handleCreate() {

		try {
			// Superclass setup runs before the receiver is registered and the alarms are restored.
			super.handleCreate();
			alarmReceiver = new AlarmReceiver();
			alarmReceiver.register(this);
		} catch (ProtocolException e) {		
		}
	}

	@Override
	public void handleDestroy() {

		super.handleDestroy();
		// Unregisters the receiver and sets it to null; alarms already set in AlarmManager are not
		// cancelled here.
		if (alarmReceiver != null) {
			alarmReceiver.unregister();
			alarmReceiver = null;
		}
	}
}
