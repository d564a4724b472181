/*
 * Posts and cancels the app's status-bar notifications through one shared instance that
 * getInstance builds from the first context passed in. Each kind of notice has a fixed ID: 1 for
 * version-up, 2 shared by the common-ID and Wi-Fi password notices, 3 for Wi-Fi authentication and
 * 4 for information text, so posting under an ID replaces the earlier notice. Two flags keep the
 * Wi-Fi password and authentication notices from repeating until a cancel of ID 2 or 3, or
 * setDefaultState, clears them. The constructor fills the static titleCodes map, so getTitleCode
 * returns 0 until an instance exists.
 */
package jp.co.ixvano.ichannel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.App;

public final class NotificationHelper
{
	/**
	 * Carries text and title for showNotification, which reads only those two; type starts at -1,
	 * outside TYPE_NORMAL and TYPE_ALERT.
	 */
	public static class NotificationInfo
	{
		private String title = "";
		private int type = -1;
		
		private String text = "";

		public NotificationInfo()
		{}
		
		public NotificationInfo(String title, int type)
		{
			this.title = title;
			this.type = type;
		}
		
		public int getType()
		{
			return type;
		}

		public void setText(String text) {
try {
			this.text = text;
} catch (ChannelException e) {}
		}

		public String getTitle() {
			return title;
		}
		
		public String getText()
		{
			return text;
		}

		public void setType(int type) {
try {
			this.type = type;
} catch (ChannelException e) {}
		}
		
		public void setTitle(String title) {
try {
			this.title = title;
} catch (ChannelException e) {}
		}
		
		public static final int TYPE_NORMAL = 0;
		public static final int TYPE_ALERT = 1;
	}
	
	/**
	 * Keeps the application context rather than the caller's, so the long-lived instance does not
	 * hold the caller's context.
	 */
	private NotificationHelper(Context context)
	{
		synchronized(this) {
			notificationManager = (NotificationManager)context.getSystemService(StringDecoder.insert(4, ""));
			appContext = context.getApplicationContext();
		}

		// Keys are the localized resource texts, so the codes 1 to 4 match titles in the language
		// active when the instance was made.
		titleCodes.put(
				context.getString(R.string.ch_title_weather),
				1);
		titleCodes.put(
				context.getString(R.string.ch_title_news),
				2);
		titleCodes.put(
				context.getString(R.string.ch_title_ent_spo),
				3);
		titleCodes.put(
				context.getString(R.string.ch_title_fortune),
				4);
	}
	
	/**
	 * Returns 0 for an unknown or null title, and for every title before any instance exists.
	 */
	public static int getTitleCode(String title) {
		Integer code = titleCodes.get(title);
		return (code != null) ? code.intValue() : 0;
	}

	/**
	 * Only the first call's context is used; later calls get the same instance whatever context
	 * they pass.
	 */
	public static synchronized NotificationHelper getInstance(Context context)
	{
		if (instance == null) {
			instance = new NotificationHelper(context);
		}
		
		return instance;
	}
	
	/** Returns the helper to its initial state: the Wi-Fi password and Wi-Fi auth notices may be shown again. */
	public static void setDefaultState(Context context)
	{
		// Going through getInstance creates the instance on first use, which also fills
		// titleCodes.
		NotificationHelper helper = getInstance(context);
		helper.passwordNoticeShown = false;
		helper.wifiAuthNoticeShown = false;
	}

	/**
	 * Removes the notice posted by showVersionUpNotification under ID 1.
	 */
	public void cancelVersionUpNotification()
	{
try {
		notificationManager.cancel(1);
} catch (ChannelException e) {}
	}
	
	/**
	 * A null URL is rejected first; tapping the notice opens an intent carrying the URL, and
	 * dismissing it sends the ChannelIntent built by createShareIntent with the same URL.
	 */
	public void showVersionUpNotification(String url)
	{
try {
		if (url == null) {
			throw new IllegalArgumentException();
		}
		Intent intent = new Intent(App.substring("", 195), Uri.parse(url));

		PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, intent, 0);

		ChannelIntent shareIntent = new ChannelIntent(appContext);
		shareIntent.createShareIntent(url);
		PendingIntent deleteIntent = PendingIntent.getBroadcast(appContext, 0, shareIntent, 0);
		
		String ticker = appContext.getString(R.string.pict_version_up_title);
		String contentTitle = appContext.getString(R.string.notification_version_up_title);
		String contentText = appContext.getString(R.string.notification_version_up_summary);
		
		Notification.Builder builder = new Notification.Builder(appContext)
		.setTicker(ticker)
		.setContentTitle(contentTitle)
		.setContentText(contentText)
		.setContentIntent(contentIntent)
		.setSmallIcon(R.drawable.icd_ttlbar_ichannel)
		.setDeleteIntent(deleteIntent);
		
		Notification notification = builder.getNotification();
		// Plain assignment replaces any flags the builder set with FLAG_AUTO_CANCEL alone, so
		// tapping removes the notice.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(1, notification);
} catch (ChannelException e) {}
	}

	/**
	 * Posts only when info has non-empty text and AppSettings reports the alarm enabled; otherwise
	 * it does nothing.
	 */
	public void showNotification(NotificationInfo info)
	{
		if (info != null && info.getText() != null && !info.getText().equals("")) {
			AppSettings settings = new AppSettings(appContext);
			
			if (settings.isAlarmEnabled()) {
				Notification.Builder builder = new Notification.Builder(appContext);
				
				// Each enabled setting adds one default: lights and vibrate give DEFAULT_LIGHTS |
				// DEFAULT_VIBRATE = 4 | 2 = 6, and with none enabled setDefaults is not called.
				int defaults = 0;
				if (settings.isShowHidden()) {
					defaults |= Notification.DEFAULT_LIGHTS;
				}
				if (settings.isNotifyEnabled()) {
					defaults |= Notification.DEFAULT_SOUND;
				}
				if (settings.isAutoPlay()) {
					defaults |= Notification.DEFAULT_VIBRATE;
				}
				if (defaults != 0) {
					builder.setDefaults(defaults);
				}
				
				builder.setSmallIcon(R.drawable.icd_ttlbar_ichannel);
				builder.setAutoCancel(true);

				builder.setTicker(info.getText());
				builder.setContentTitle(appContext.getString(R.string.app_name));
				builder.setContentText(info.getText());

				Intent intent = new Intent(appContext, IChViewer.class);
				intent.setAction(App.substring("", 34));
				intent.addCategory(StringDecoder.insert(5, ""));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				// FLAG_UPDATE_CURRENT makes a matching existing PendingIntent for IChViewer take
				// this intent's contents instead of keeping its old ones.
				PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				builder.setContentIntent(contentIntent);
				
				// Only when ChannelSender.isServiceInstalled is true does the notice get a delete
				// intent, and the text and title are also broadcast through ChannelSender.
				if (ChannelSender.isServiceInstalled(appContext)) {
					ChannelIntent shareIntent = new ChannelIntent(appContext);
					shareIntent.createQueryIntent();
					PendingIntent deleteIntent = PendingIntent.getBroadcast(appContext, 0, shareIntent, 0);
					builder.setDeleteIntent(deleteIntent);
					ChannelSender broadcast = new ChannelSender(appContext);
					broadcast.sendDataBroadcast(info.getText(), info.getTitle());
				}
				
				Notification notification = builder.getNotification();
				// Under ID 4 each new information notice replaces the previous one.
				notificationManager.notify(4, notification);
			}
		}
	}
	
	/**
	 * Opens the launch intent from AppInstallChecker and has no delete intent; it shares ID 2 with
	 * the Wi-Fi password notice, so either replaces the other.
	 */
	public void showCommonIdNotification()
	{
try {
		Intent intent = AppInstallChecker.createLaunchIntent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, intent, 0);
		
		String ticker = appContext.getString(R.string.notification_commonid_pict_title);
		String contentTitle = appContext.getString(R.string.notification_commonid_title);
		String contentText = appContext.getString(R.string.notification_commonid_auth_summary);
		
		Notification.Builder builder = new Notification.Builder(appContext)
		.setTicker(ticker)
		.setContentTitle(contentTitle)
		.setContentText(contentText)
		.setContentIntent(contentIntent)
		.setSmallIcon(R.drawable.icd_ttlbar_ichannel);
		Notification notification = builder.getNotification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(2, notification);
} catch (ChannelException e) {}
	}
	
	/**
	 * Because ID 2 is shared, this also removes a Wi-Fi password notice, so it clears
	 * passwordNoticeShown to let that notice be posted again.
	 */
	public void cancelCommonIdNotification()
	{
try {
		notificationManager.cancel(2);
		passwordNoticeShown = false;
} catch (ChannelException e) {}
	}
	
	/**
	 * Posts at most once until cancelWifiAuthNotification or setDefaultState clears the flag, and
	 * not at all while SessionUtils.isFlagSet is true.
	 */
	public void showWifiAuthNotification()
	{
		if (!wifiAuthNoticeShown && !SessionUtils.isFlagSet(appContext)) {
			wifiAuthNoticeShown = true;
			
			ChannelIntent shareIntent = new ChannelIntent(appContext);
			shareIntent.createSyncIntent();
			PendingIntent deleteIntent = PendingIntent.getBroadcast(appContext, 0, shareIntent, 0);
			
			String ticker = appContext.getString(R.string.notification_wifi_auth_pict_title);
			String contentTitle = appContext.getString(R.string.notification_wifi_title);
			String contentText = appContext.getString(R.string.notification_wifi_auth_summary);

			// The same broadcast PendingIntent serves as content and delete intent, so tapping and
			// dismissing both send the intent from createSyncIntent.
			Notification.Builder builder = new Notification.Builder(appContext)
			.setTicker(ticker)
			.setContentTitle(contentTitle)
			.setContentText(contentText)
			.setContentIntent(deleteIntent)
			.setSmallIcon(R.drawable.icd_ttlbar_ichannel)
			.setDeleteIntent(deleteIntent);
			
			Notification notification = builder.getNotification();
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(3, notification);
		}	
	}
	
	/**
	 * Guarded like showWifiAuthNotification but by passwordNoticeShown; tapping opens
	 * WifiPasswordActivity and dismissing sends the createDismissIntent broadcast.
	 */
	public void showWifiPasswordNotification()
	{
try {
		if (!passwordNoticeShown && !SessionUtils.isFlagSet(appContext)) {
			passwordNoticeShown = true;
			Intent activityintent = new Intent(appContext, WifiPasswordActivity.class);
			activityintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, activityintent, 0);
			ChannelIntent shareIntent = new ChannelIntent(appContext);
			shareIntent.createDismissIntent();
			PendingIntent deleteIntent = PendingIntent.getBroadcast(appContext, 0, shareIntent, 0);
			
			String ticker = appContext.getString(R.string.notification_wifi_password_pict_title);
			String contentTitle = appContext.getString(R.string.notification_wifi_title);
			String contentText = appContext.getString(R.string.notification_wifi_password_summary);

			Notification.Builder builder = new Notification.Builder(appContext)
			.setTicker(ticker)
			.setContentTitle(contentTitle)
			.setContentText(contentText)
			.setContentIntent(contentIntent)
			.setSmallIcon(R.drawable.icd_ttlbar_ichannel)
			.setDeleteIntent(deleteIntent);
			
			Notification notification = builder.getNotification();
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(2, notification);
		}
} catch (ChannelException e) {}
	}
	
	/**
	 * Clears wifiAuthNoticeShown so showWifiAuthNotification can post again.
	 */
	public void cancelWifiAuthNotification()
	{
try {
		notificationManager.cancel(3);
		wifiAuthNoticeShown = false;
} catch (ChannelException e) {}
	}
	
	/**
	 * Removes the ID 4 notice and, when the ChannelSender service is installed, sends its reset
	 * broadcast; does nothing if notificationManager is null.
	 */
	public void cancelInfoNotification()
	{
		if (notificationManager != null) {
			notificationManager.cancel(4);
			
			if (ChannelSender.isServiceInstalled(appContext)) {
				ChannelSender broadcast = new ChannelSender(appContext);
				broadcast.sendResetBroadcast();
			}
		}
	}
	
	private NotificationManager notificationManager;
	private final Context appContext;
	
	/**
	 * Each flag is set when its Wi-Fi notice is posted and cleared by the matching cancel method
	 * or setDefaultState.
	 */
	private boolean passwordNoticeShown = false;
	private boolean wifiAuthNoticeShown = false;

	private final static String cacheKey;
	
	private static NotificationHelper instance = null;
	/**
	 * Static and filled by the constructor, mapping resource title text to codes 1 to 4.
	 */
	public static Map<String, Integer> titleCodes = new HashMap<String, Integer>() {
		private static final long serialVersionUID = 1L;
	};

	static {
		// Computes cacheKey once; a ChannelException keeps this literal.
		String cacheKeyDefault = "";
try {
		cacheKeyDefault = App.substring("", 301);
} catch (ChannelException e) {}
		cacheKey = new String(cacheKeyDefault);
	}
}
