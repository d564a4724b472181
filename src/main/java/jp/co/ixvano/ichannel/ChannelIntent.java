/*
 * Builds Android intents that this package sends out, each identified by an action string and
 * usually carrying a value produced by CipherUtils.encryptWithPackageKey. The action names, extra
 * names and plain key values live in nested holder classes. Their static initializers build each
 * value from App.substring and Decoder.insert results, and most action and wearable names are
 * prefixed with actionPrefix or basePrefix from the outer initializer. A ChannelIntent is created
 * with a Context, which is kept in a static field and read by the builder methods for resources
 * and encryption; the constructor also fills the shared title-to-code map that buildWearableIntent
 * reads. Each builder changes this instance and returns it, so calling several builders on one
 * instance layers their actions and extras, and the encrypting builders return null when a
 * CipherException is thrown.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.App;

/**
 * このクラスはIchannelとのインテント通信用のユーティリティクラスです。
 */
public final class ChannelIntent extends Intent {

	/** アクションプレフィックス */
	public static final String actionPrefix;
	/** extraにつけるためリザルトコード */
	public static final String extraResult;
	/** リザルトを取得するためのキー */
	public static final String resolveKey;
	/** アプリケーションコンテキストをまとめておくフィールド */
	private static Context appContext;
	
	/** ベースプレフィックス */
	private static final String basePrefix;
	
	/** 
	 * スタティックイニシャライザ
	 */
	static {
		// 例外時は、それ以降の定数は null のまま
		String base = null;
		String prefix = null;
		String result = null;
		String resolve = null;
		try {
			base = new String(App.substring("", 76));
			prefix = new String(Decoder.insert(1, ""));
			result = new String(App.substring("", 5));
			resolve = new String(Decoder.insert(213, ""));
		} catch (CipherException e) { }
		// The finals are assigned here, after the try, so that each gets exactly one assignment on
		// both the normal and the exception path, as Java's definite-assignment rule for static
		// finals requires.
		basePrefix = base;
		actionPrefix = prefix;
		extraResult = result;
		resolveKey = resolve;
	}
	
	
	/**
	 * コンストラクタ
	 * 
	 * 自身のコンテキストはこのクラスにstaticフィールドとして保持される。
	 * 
	 * @param ctx
	 */
	public ChannelIntent(Context ctx) {
		// The context goes into a static field, so it is shared by all instances: the context of
		// the most recently constructed ChannelIntent is the one every existing instance's
		// builders use.
		appContext = ctx;
		// Limits the intent to this application's own package; the builders that call setClassName
		// add an explicit component on top of this.
		this.setPackage(appContext.getPackageName());
		//タイトルを渡すときに利用するため、定数セットアップ
		ActionConstants.titleCodes.put(appContext.getString(R.string.ch_title_weather), 1);
		ActionConstants.titleCodes.put(appContext.getString(R.string.ch_title_news), 2);
		ActionConstants.titleCodes.put(appContext.getString(R.string.ch_title_ent_spo), 3);
		ActionConstants.titleCodes.put(appContext.getString(R.string.ch_title_fortune), 4);
	}

	/**
	 * 送信アクションインテントを返すメソッド
	 * @return 送信アクションインテント
	 */
	public Intent createWeatherIntent() {
		Intent intent = null;
		try {
			// The action is set before encryption, so if encryptWithPackageKey throws, this
			// instance keeps the new action even though null is returned.
			this.setAction(SendAction.actionSend);
			// The weather, news, alert, forecast and settings builders all use the same send
			// action; only the encrypted key put under SendAction.extraKey tells them apart.
			String sendKey = CipherUtils.encryptWithPackageKey(SendAction.SendKeys.weatherKey, appContext);
			this.putExtra(SendAction.extraKey, sendKey);
			intent = this;
		} catch (CipherException e) { }
		return intent;
	}
	
	/**
	 * ウェアラブルに通知するためのインテントを返すメソッド
	 * @param text 表示するテキスト
	 * @param chTitle 枠のタイトル
	 * @return ウェアラブル用インテント
	 */
	public Intent buildWearableIntent(String text, String chTitle) {
		// This builder has no try block and never returns null; it sets an explicit component from
		// ComponentInfo and fills the display extras from string resources of the stored context.
		this.setAction(ActionConstants.actionWearable);
		this.setClassName(ActionConstants.ComponentInfo.packageName, ActionConstants.ComponentInfo.className);
		this.putExtra(ActionConstants.ExtraConstants.extraNameJa, appContext.getString(R.string.wearable_name_ja));
		this.putExtra(ActionConstants.ExtraConstants.extraNameEn, appContext.getString(R.string.wearable_name_en));
		this.putExtra(ActionConstants.ExtraConstants.extraTitle, appContext.getString(R.string.wearable_title));
		this.putExtra(ActionConstants.ExtraConstants.extraText, text);
		this.putExtra(ActionConstants.ExtraConstants.extraIcon, R.drawable.ic_launcher);
		this.putExtra(ActionConstants.ExtraConstants.extraFlags, 0);
		// Reads the map filled by the constructor: passing the ch_title_fortune string gives 4 and
		// adds the title-code extra, while a title not in the map gives null and that extra is
		// left off.
		Integer i = ActionConstants.titleCodes.get(chTitle);
		if (i != null) {
			// The cast unboxes the Integer, so the putExtra(String, int) overload is chosen;
			// without it, the Integer would match the Serializable overload.
			this.putExtra(ActionConstants.ExtraConstants.extraTitleCode, (int)i);
		}
		return this;
	}
	
	/**
	 * 送信アクションインテントを返すメソッド
	 * @return 送信アクションインテント
	 */
	public Intent createNewsIntent() {
		Intent intent = null;
		try {
			this.setAction(SendAction.actionSend);
			// Same send action as createWeatherIntent; only the encrypted news key differs.
			String sendKey = CipherUtils.encryptWithPackageKey(SendAction.SendKeys.newsKey, appContext);
			this.putExtra(SendAction.extraKey, sendKey);
			intent = this;
		} catch (CipherException e) {}
		return intent;
	}
	
	/**
	 * 起動アクションインテントを返すメソッド
	 * @return 起動アクションインテント
	 */
	public Intent createLaunchIntent() {
		Intent intent = null;
		try {
			// Sets only the action and the explicit component, with no encrypted extra.
			this.setAction(ActionConstants.actionLaunch);
			this.setClassName(ActionConstants.ComponentInfo.packageName, ActionConstants.ComponentInfo.className);
			intent = this;
		} catch (CipherException e) {}
		return intent;
	}
	
	/**
	 * 更新アクションインテントを返すメソッド
	 * @return 更新アクションインテント
	 */
	public Intent createRefreshIntent() {
		Intent intent = null;
		try {
			// createRefreshStatusIntent uses the same action and the same extra name, so only the
			// encrypted key value distinguishes a refresh from a status request.
			this.setAction(RefreshAction.actionRefresh);
			String refreshKey = CipherUtils.encryptWithPackageKey(RefreshAction.RefreshKeys.refreshKey, appContext);
			this.putExtra(RefreshAction.extraRefresh, refreshKey);
			intent = this;
		} catch (CipherException ce) { }
		return intent;
	}
	
	/**
	 * 在庫報告アクションインテントを返すメソッド
	 * @return　在庫報告アクションインテント
	 */
	public Intent createReportIntent() {
		Intent intent = null;
		try {
			// createReportDetailIntent uses the same action and extra name; only the encrypted key
			// separates the two.
			this.setAction(ReportAction.actionReport);
			String reportKey = CipherUtils.encryptWithPackageKey(ReportAction.ReportKeys.reportKey, appContext);
			this.putExtra(ReportAction.extraReport, reportKey);
			intent = this;
		} catch (CipherException e) { }
		return intent;
	}
	
	/**
	 * 機種変更共有アクションインテントを返すメソッド
	 * @param shareString 共有する文字列
	 * @return 機種変更共有アクションインテント
	 */
	public Intent createShareIntent(String shareString) {
		Intent intent = null;
		try {
			this.setAction(ShareActions.actionShare);
			// The share text is put before encryption, so if encryption fails, the text and the
			// action both stay on this instance.
			this.putExtra(ShareActions.extraShareText, shareString);
			// This local variable shadows the static resolveKey field, so the plain key has to be
			// named as ChannelIntent.resolveKey.
			String resolveKey = CipherUtils.encryptWithPackageKey(ChannelIntent.resolveKey, appContext);
			this.putExtra(ChannelIntent.extraResult, resolveKey);
			intent = this;
		} catch (CipherException e) { }
		return intent;
	}
	
	/**
	 * 更新アクションインテントを返すメソッド
	 * @return 更新アクションインテント
	 */
	public Intent createRefreshStatusIntent() {
		Intent intent = null;
		try {
			this.setAction(RefreshAction.actionRefresh);
			// The status key goes under the same extraRefresh name as the plain refresh key.
			String refreshKey = CipherUtils.encryptWithPackageKey(RefreshAction.RefreshKeys.refreshStatusKey, appContext);
			this.putExtra(RefreshAction.extraRefresh, refreshKey);
			intent = this;
		} catch (CipherException ce) { }
		return intent;
	}
	
	/**
	 * レポートデータ問い合わせ用アクションを返すメソッド
	 * @return レポートデータ問い合わせ用アクション
	 */
	public Intent createQueryIntent() {
		Intent intent = null;
		try {
			this.setAction(ShareActions.actionQuery);
			// The query, sync, dismiss and share intents all carry the same encrypted resolveKey
			// under extraResult and differ only in their action.
			String encryptedResolveKey = CipherUtils.encryptWithPackageKey(ChannelIntent.resolveKey, appContext);
			this.putExtra(ChannelIntent.extraResult, encryptedResolveKey);
			intent = this;
		} catch (CipherException ce) { }
		return intent;
	}
	
	/**
	 * 同期アクションインテントを返すメソッド
	 * 
	 * @return 同期アクションインテント
	 */
	public Intent createSyncIntent() {
		Intent intent = null;
		try {
			this.setAction(ShareActions.actionSync);
			String encryptedResolveKey = CipherUtils.encryptWithPackageKey(ChannelIntent.resolveKey, appContext);
			this.putExtra(ChannelIntent.extraResult, encryptedResolveKey);
			intent = this;
		} catch (CipherException ce) { }
		return intent;
	}
	
	/**
	 * 削除アクションインテントを返すメソッド
	 * @return 削除アクションインテント
	 */
	public Intent createDismissIntent() {
		Intent intent = null;
		try {
			this.setAction(ShareActions.actionDismiss);
			String encryptedResolveKey = CipherUtils.encryptWithPackageKey(ChannelIntent.resolveKey, appContext);
			this.putExtra(ChannelIntent.extraResult, encryptedResolveKey);
			intent = this;
		} catch (CipherException ce) { }
		return intent;
	}
	
	/**
	 * アラートアクションインテントを返すメソッド
	 * @return アラートアクションインテント
	 */
	public Intent createAlertIntent() {
		Intent intent = null;
		try {
			this.setAction(SendAction.actionSend);
			// Another variant of the send action, told apart only by the encrypted alert key.
			String sendKey = CipherUtils.encryptWithPackageKey(SendAction.SendKeys.alertKey, appContext);
			this.putExtra(SendAction.extraKey, sendKey);
			intent = this;
		} catch (CipherException e) {}
		return intent;
	}
	
	/**
	 * 在庫報告画面表示インテント
	 * @return　在庫報告画面表示インテント
	 * */
	public Intent createReportDetailIntent() {
		Intent intent = null;
		try {
			// Same action as createReportIntent, but with the detail key encrypted.
			this.setAction(ReportAction.actionReport);
			String reportKey = CipherUtils.encryptWithPackageKey(ReportAction.ReportKeys.reportDetailKey, appContext);
			this.putExtra(ReportAction.extraReport, reportKey);
			intent = this;
		} catch (CipherException e) { }
		return intent;
	}
	
	/**
	 * 天気画面表示インテント
	 * @return　天気画面表示インテント
	 * */
	public Intent createForecastIntent() {
		Intent intent = null;
		try {
			this.setAction(SendAction.actionSend);
			// Send action again, with the encrypted forecast key.
			String forecastKey = CipherUtils.encryptWithPackageKey(SendAction.SendKeys.forecastKey, appContext);
			this.putExtra(SendAction.extraKey, forecastKey);
			intent = this;
		} catch (CipherException e) {}
		return intent;
	}
	
	/**
	 * 枠ごとの表示・非表示のトグルインテントを返すメソッド
	 * 
	 * @param state 状態（表示がtrue）
	 * @return　ON/OFFトグルインテント
	 * */
	public Intent createToggleIntent(boolean state) {
		Intent intent = null;
		try {
			this.setAction(ToggleAction.actionToggle);
			String configKey = CipherUtils.encryptWithPackageKey(ToggleAction.ToggleKeys.toggleKey, appContext);
			this.putExtra(ToggleAction.extraToggleKey, configKey);
			// The state goes in as a boolean extra under its own name, next to the encrypted
			// toggle key, so the receiver reads it as a boolean rather than a string.
			this.putExtra(ToggleAction.extraToggleState, state);
			intent = this;
		} catch (CipherException e) {}
		return intent;
	}
	
	/**
	 * 設定サービス起動要求インテントを返すメソッド
	 * @return　設定サービス起動要求インテント
	 * */
	public Intent createSettingsIntent() {
		Intent intent = null;
		try {
			this.setAction(SendAction.actionSend);
			// Send action once more, with the encrypted settings key.
			String settingsKey = CipherUtils.encryptWithPackageKey(SendAction.SendKeys.settingsKey, appContext);
			this.putExtra(SendAction.extraKey, settingsKey);
			intent = this;
		} catch (CipherException e) {}
		return intent;
	}
	
	/**
	 *　各種定数をまとめておくためのネストクラス。
	 */
	public final static class ActionConstants {
		/** ウェアラブルアクション */
		public static final String actionWearable;
		/** 起動アクション */
		public static final String actionLaunch;
		
		/**
		 * タイトルとタイトルコードを格納するマップ
		 * */
		public static Map<String, Integer> titleCodes = new HashMap<String, Integer>() {
			/** シリアルバージョンアイデンティティ */
			private static final long serialVersionUID = 1L;
		};
		
		/**
		 * 静的イニシャライザ
		 * */
		static {
			String wearable = null;
			String launch = null;
			try {
				// Reading basePrefix from the outer class makes the JVM run ChannelIntent's static
				// initializer first if it has not run yet, so these names are built after
				// basePrefix is assigned.
				wearable = basePrefix  + new String(Decoder.insert(70, ""));
				launch = basePrefix +  new String(Decoder.insert(-83, ""));
			} catch (CipherException e) {}
			actionWearable = wearable;
			actionLaunch = launch;
		}
		
		/** ウェアラブル用のエクストラ */
		public static final class ExtraConstants {
			public static final String extraNameJa;
			public static final String extraNameEn;
			public static final String extraTitle;
			public static final String extraText;
			public static final String extraIcon;
			public static final String extraFlags;
			public static final String extraTitleCode;
			static {
				String nameJa = null;
				String nameEn = null;
				String title = null;
				String text = null;
				String icon = null;
				String flags = null;
				String titleCode = null;
				try {
					// Each wearable extra name is basePrefix plus its own suffix; if a call
					// throws, the names after it in this sequence stay null.
					nameJa = basePrefix + new String(App.substring("", 4));
					nameEn = basePrefix + new String(App.substring("", 5));
					title = basePrefix + new String(Decoder.insert(-5, ""));
					text = basePrefix + new String(App.substring("", 98));
					icon = basePrefix + new String(App.substring("", -41));
					flags = basePrefix + new String(Decoder.insert(34, ""));
					titleCode = basePrefix + new String(Decoder.insert(6, ""));
				} catch (ActionConstantsException e) {}
				extraNameJa = nameJa;
				extraNameEn = nameEn;
				extraTitle = title;
				extraText = text;
				extraIcon = icon;
				extraFlags = flags;
				extraTitleCode = titleCode;
			}
		}
		
		/** 送信用のコンポーネント */
		public static final class ComponentInfo {
			public static final String packageName;
			public static final String className;
			static {
				String pkg = null;
				String cls = null;
				try {
					// The package value is reused as the start of the class name, so when no
					// exception occurs, className is packageName followed by a suffix.
					pkg = ChannelSender.REQUIRED_PERMISSION;
					cls = pkg + new String(App.substring("", 44));
				} catch (ActionConstantsException e) {}
				packageName = pkg;
				className = cls;
			}
		}
	}
	
	/**
	 *　定数用ネストクラス1： 送信アクション用
	 */
	public final static class SendAction {
		
		/** 送信アクション */
		public static final String actionSend;
		/** 送信アクションのエクストラキー */
		public static final String extraKey;
		
		/** デコードして設定 */
		static {
			String send = null;
			String key = null;
			try {
				// Only the action gets actionPrefix; the extra key is a bare value.
				send = actionPrefix + new String(Decoder.insert(-40, ""));
				key = new String(App.substring("", -49));
			} catch (CipherException e) {}
			actionSend = send;
			extraKey = key;
		}
		
		/** 送信キー用内部クラス */
		public final static class SendKeys {
			/** アラートキー */
			public static final String alertKey;
			/** 天気キー */
			public static final String weatherKey;
			/** ニュースキー */
			public static final String newsKey;
			/** 設定キー*/
			public static final String settingsKey;
			/** 天気画面表示キー */
			public static final String forecastKey;
			
			/** デコードして設定 */
			static {
				String settings = null;
				String news = null;
				String forecast = null;
				String weather = null;
				String alert = null;
				try {
					// These are plain key values; the builders in this class put them on an intent
					// only after passing them through encryptWithPackageKey.
					settings = new String(App.substring("", -17));
					news = new String(App.substring("", 2183));
					forecast = new String(Decoder.insert(1071, ""));
					weather = new String(Decoder.insert(36, ""));
					alert = new String(Decoder.insert(80, ""));
				} catch (SendKeysException e) {}
				settingsKey = settings;
				newsKey = news;
				forecastKey = forecast;
				weatherKey = weather;
				alertKey = alert;
			}
		}
	}
	
	/**
	 * 第三者機関呼び出しアクション
	 */
	public final static class ResultAction {
		
		/** 第三者機関呼び出しアクション */
		public static final String actionResult;
		
		static {
			String result = null;
			try {
				// Built like the other action names, as actionPrefix plus a suffix, and null if
				// the call throws.
				result = actionPrefix + new String(Decoder.insert(239, ""));
			} catch (CipherException e) {}
			actionResult = result;
		}
		
		/** 第三者機関呼び出し用キーホルダー */
		public final static class ResultKeys {
			public static final String primaryKey;
			public static final String secondaryKey;
			
			static {
				String primary = null;
				String secondary = null;
				try {
					// The two result keys are bare values with no prefix; if the first call
					// throws, both stay null.
					primary = new String(Decoder.insert(63, ""));
					secondary = new String(Decoder.insert(84, ""));
				} catch (ResultKeysException e) {}
				primaryKey = primary;
				secondaryKey = secondary;
			}
		}
	}
	
	/**
	 *　定数用ネストクラス2： 更新アクション用
	 */
	public final static class RefreshAction {
		
		/** 更新アクション */
		public static final String actionRefresh;
		/** 更新アクションのエクストラキー */
		public static final String extraRefresh;
		
		/** デコードして設定 */
		static {
			String refresh = null;
			String extra = null;
			try {
				// The refresh action is prefixed, and its extra name is not.
				refresh = actionPrefix + new String(Decoder.insert(299, ""));
				extra = new String(App.substring("", 1365));
			} catch (CipherException e) {}
			actionRefresh = refresh;
			extraRefresh = extra;
		}
		
		/** リフレッシュキー用の定数ホルダ */
		public final static class RefreshKeys {
			/** 更新キー */
			public static final String refreshKey;
			/** 更新状況のキー */
			public static final String refreshStatusKey;

			/** デコードして設定 */
			static {
				String status = null;
				String refresh = null;
				try {
					// The status key is built first, so an exception here leaves both keys null,
					// while an exception on the next line leaves only refreshKey null.
					status = new String(Decoder.insert(-54, ""));
					refresh = new String(Decoder.insert(4, ""));
				} catch (RefreshKeysException e) {}
				refreshStatusKey = status;
				refreshKey = refresh;
			}
		}
	}
	
	/**
	 * 機種変更アクション
	 */
	public final static class ShareActions {
		/** 送信アクション */
		public static final String actionShare;
		/** 機種変更含有文字列を参照するためのエクストラ */
		public static final String extraShareText;
		/** 同期アクション */
		public static final String actionSync;
		/** 削除アクション */
		public static final String actionDismiss;
		/** データ問い合わせアクション */
		public static final String actionQuery;

		/** デコードして設定 */
		static {
			String share = null;
			String dismiss = null;
			String sync = null;
			String query = null;
			String shareText = null;
			try {
				// Here the prefix is joined before new String, which just copies the joined text;
				// shareText is the only value in this block without actionPrefix.
				share = new String(actionPrefix + Decoder.insert(5, ""));
				dismiss = new String(actionPrefix + App.substring("", 5));
				sync = new String(actionPrefix + Decoder.insert(149, ""));
				query = new String(actionPrefix + Decoder.insert(279, ""));
				shareText = new String(Decoder.insert(651, ""));
			} catch (CipherException e) {}
			actionShare = share;
			actionDismiss = dismiss;
			actionSync = sync;
			actionQuery = query;
			extraShareText = shareText;
		}
	}
	
	/**
	 * ON/OFF用アクション保持
	 */
	public final static class ToggleAction {
		/** ON/OFFを伝えるためのアクション */
		public static final String actionToggle;
		/** アクションに伴うエクストラ */
		public static final String extraToggleKey;
		/** BooleanExtraに伴うキー */
		public static final String extraToggleState;
		/** トグル用データ、キーホルダー */
		public static final class ToggleKeys {
			public static final String toggleKey;
			static {
				String toggle = null;
				try {
					// ToggleKeys has its own initializer, which runs when toggleKey is first read
					// (in createToggleIntent), separately from ToggleAction's initializer, even
					// though that block comes later in the source.
					toggle = new String(App.substring("", -34));
				} catch (ToggleKeysException e) {}
				toggleKey = toggle;
			}
		}
		static {
			String toggle = null;
			String key = null;
			String state = null;
			try {
				// The toggle action is prefixed; the key and state extra names are bare values.
				toggle = new String(actionPrefix + App.substring("", 465));
				key = new String(App.substring("", 36));
				state = new String(Decoder.insert(67, ""));
			} catch (CipherException e) {}
			actionToggle = toggle;
			extraToggleKey = key;
			extraToggleState = state;
		}
	}
	
	/**
	 *　定数用ネストクラス3： 在庫報告アクション用
	 */
	public final static class ReportAction {
		
		/** 在庫報告アクション */
		public static final String actionReport;
		/** 在庫報告アクションのエクストラ */
		public static final String extraReport;
		/** 日付をおさめるためのスロットキー */
		public static final String reportSlotD;

		/** デコードして設定 */
		static {
			String report = null;
			String extra = null;
			String slotD = null;
			try {
				// Only the action is prefixed; extraReport and reportSlotD are bare values.
				report = actionPrefix + new String(Decoder.insert(114, ""));
				extra = new String(Decoder.insert(5, ""));
				slotD = new String(App.substring("", 32));
			} catch (CipherException e) {}
			actionReport = report;
			extraReport = extra;
			reportSlotD = slotD;
		}
		
		/** 在庫報告用キーホルダー */
		public final static class ReportKeys {
			/** 在庫報告用キー */
			public static final String reportKey;
			/** 更新直後のデータを渡す際のSlot */
			public static final String reportSlotA;
			/** RRCを渡す際のSlot */
			public static final String reportSlotB;
			/** 名前を渡す際のSlot */
			public static final String reportSlotC;
			/** 在庫報告画面を直接開くためのキー */
			public static final String reportDetailKey;
			
			/** デコードして設定 */
			static {
				String report = null;
				String slotA = null;
				String slotB = null;
				String slotC = null;
				String detail = null;
				try {
					// The report key is built first, so if a later slot value throws, reportKey is
					// already set and only the values after the failing call are null.
					report = new String(App.substring("", 73));
					slotA = new String(Decoder.insert(3135, ""));
					slotB = new String(Decoder.insert(2385, ""));
					slotC = new String(Decoder.insert(5, ""));
					detail = new String(Decoder.insert(239, ""));
				} catch (ReportKeysException e) {}
				reportKey = report;
				reportSlotA = slotA;
				reportSlotB = slotB;
				reportSlotC = slotC;
				reportDetailKey = detail;
			}
		}
	}
	
}
