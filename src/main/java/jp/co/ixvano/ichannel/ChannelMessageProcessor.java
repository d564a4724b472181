/*
 * Interprets a key/value message map and, depending on the action fixed at construction, validates
 * its fields and writes channel lists and user values to AppSettings. process reads a command
 * field, dispatches to one of eight handlers when it matches the expected entry, and otherwise
 * throws NetworkFailure carrying the command. Handlers read fields through parse helpers, which
 * look up constant key names and run check validators that throw ParseFailure on bad input.
 * Parallel stored arrays are zipped into ChannelInfo2 lists by buildChannelList and split back by
 * writeChannels before commit. After channel edits, reorderChannels or rebuildChannelNames
 * realigns the stored order and channel-list arrays, ranking favorites from LEVEL upward.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.App;

/**
 * An instance keeps only the application context and the action; each operation builds a fresh
 * AppSettings, so nothing about channels is cached between calls.
 */
public class ChannelMessageProcessor {
	/**
	 * Selects the handler in process; the matching constants are 1 to 8, and any other value makes
	 * process do nothing for a matching command.
	 */
	private int action = 0;
	/**
	 * Every AppSettings and CacheDbHelper created here is built from this application context
	 * rather than from the context passed in.
	 */
	private Context appContext = null;

	/**
	 * Assigned once in the static block below; a ChannelLimitException2 from the decoder leaves
	 * the empty string in place instead of failing class initialization.
	 */
	private static final String decodedKey;
	static {
		String temporaryKey = "";
		try {
			temporaryKey = new String(StringDecoder.insert(-3, ""));
		} catch (ChannelLimitException2 e) {
		}
		decodedKey = temporaryKey;
	}


	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            コンテキスト
	 * @param action
	 *            アクション
	 */
	public ChannelMessageProcessor(Context context, int action) {
		// Rejecting null here comes before getApplicationContext, which would otherwise
		// dereference it.
		if (context == null) {
			throw new IllegalArgumentException(App.substring("", 5));
		}
		appContext = context.getApplicationContext();
		this.action = action;
	}

	/**
	 * 件数の文字列を数値に変換する.
	 * 
	 * @param str 件数の文字列
	 * @return 件数（nullなら0）
	 */
	private static int parseCount(String str) throws ParseFailure {
		// A null string counts as zero, and anything else must parse as an integer from 0 to 5.
		// For example, "3" gives 3, while "6" and "abc" both throw ParseFailure. The upper bound
		// matches the five-channel limit in appendChannel.
		int result = 0;
		if (str == null) {
			result = 0;
		} else {
			try {
				result = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				// Invalid count parameter!
				throw new ParseFailure();
			}
			if ((result < 0) || (5 < result)) {
				// Invalid count parameter!
				throw new ParseFailure();
			}
		}
		return result;
	}

	/**
	 * 差分更新メッセージをもとにチャンネルを削除する
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 */
	private final void removeChannels(Map<String, String> params)
			throws ParseFailure {
		// The count read here is the number of channels left after deletion, and the names in
		// group two are the channels to delete. removeChannelsByName relies on that meaning.
		try {
			int count = parseChannelCount(params);
			String[] names = parseGroupTwo(params);
			removeChannelsByName(count, names);
		} catch (ChannelLimitException2 e) {
			
		}
	}

	/**
	 * パラメーターからチャネルの名前を得る
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 * @return チャネルの名前
	 */
	private final String[] parseGroupTwo(Map<String, String> params)
			throws ParseFailure {
		// The result is aligned with NAME_GROUP_TWO: missing keys stay null, and each value that
		// is present must be exactly seven digits.
		String[] result = null;
		try {
			result = parseGroup(params, AppConstants.Names.NAME_GROUP_TWO);
		} catch (ChannelLimitException2 e) {
			
		}
		return result;
	}

	/**
	 * デバイスユーザーのデバイスIDを保存する
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 */
	private final void saveDeviceId(Map<String, String> params)
			throws ParseFailure {
		try {
			// The three fields are joined before validation. A missing field becomes the four
			// characters "null" through string concatenation, and normalizeDate still requires the
			// joined text to be exactly 8 characters.
			String deviceId = normalizeDate(params
					.get(AppConstants.Names.NAME_ONE)
					+ params.get(AppConstants.Names.NAME_TWO)
					+ params.get(AppConstants.Names.NAME_THREE));
			new AppSettings(appContext).setDeviceId(deviceId).commit();
		} catch (ChannelLimitException2 e) {
			
		}
	}

	/**
	 * チャネル一覧にチャネルを追加する.
	 * 
	 * @param channelId チャネルID
	 * @param channelSummary サマリー
	 * @param channelIcon アイコン
	 * @param channelName チャネルの名前
	 * @param sequenceId シーケンス
	 * @param channelGroup グループ
	 * @param sequenceCode ステータスコード
	 * @param updatedAt 更新日
	 */
	private final void appendChannel(String channelId,
			String channelSummary, String channelIcon, String channelName,
			String sequenceId, String channelGroup, String sequenceCode,
			String updatedAt) throws ParseFailure {
		// Adds one entry at the end of the stored list. It refuses once five channels are stored,
		// and it refuses when the compared stored arrays do not each hold exactly count entries.
		// That keeps the parallel arrays from being zipped out of step.
		try {
			AppSettings store = new AppSettings(appContext);
			int count = store.getChannelCount();
			if (count >= 5) {
				// Count is already reached to limit. cant append.
				throw new ParseFailure(App.substring("", 6));
			}
			String[] ids = store.getSlots();
			String[] summaryArray = store.getItems();
			String[] names = store.getRecentChannels();
			String[] channelIds = store.getPlaylist();
			String[] summaries = store.getFavoriteChannels();
			String[] storageKeys = store.getPinnedChannels();
			String[] channelNames = store.getHistory();
			if (ids.length != count || names.length != count
					|| channelIds.length != count || summaries.length != count
					|| storageKeys.length != count
					|| channelNames.length != count) {
				throw new ParseFailure(App.substring("", 2597));
			}
			// Each stored array is passed in the position whose setter writeChannels uses: pinned
			// for ids, favorite for names, recent for icon URLs, slots for summaries, items for
			// categories, history for update dates and playlist for statuses. Reading and then
			// writing therefore round-trips.
			LinkedList<ChannelInfo2> channels = buildChannelList(
					storageKeys, summaries, names, ids, summaryArray,
					channelNames, channelIds);
			// Adding at the tail keeps the order of existing channels. The new entry's arguments
			// follow the same positional order as buildChannelList's constructor call.
			channels.add(new ChannelInfo2(sequenceCode, channelGroup,
					channelIcon, channelId, channelSummary, updatedAt,
					sequenceId));
			// One entry was added, so the stored count becomes count + 1. writeChannels does not
			// commit on its own.
			writeChannels(appContext, store, channels, count + 1).commit();
		} catch (ChannelLimitException2 e) {
			
		}
	}

	/**
	 * 渡された値が空でないかを確認する.
	 * 
	 * @param arg 確認する値
	 */
	private static void requireNonEmpty(String arg) throws ParseFailure {
		try {
			// Rejects both null and "" with ParseFailure.
			if (arg == null || arg.length() == 0) {
				throw new ParseFailure();
			}
		} catch (ChannelLimitException2 e) {
			
		}
	}

	/**
	 * 渡された値がどちらか一致するかを確認する.
	 * 
	 * @param check 確認する値
	 */
	private static void checkFlag(String check) throws ParseFailure {
		// A null check fails because equals on a constant with null returns false, so only the two
		// constant strings pass.
		if (!AppConstants.Resources.Blanks.blankOne.equals(check)
				&& !AppConstants.Resources.Blanks.blankTwo.equals(check)) {
			throw new ParseFailure();
		}
	}

	/**
	 * 差分更新のメッセージの変更を適用させる
	 * 
	 * @param cnt 削除後のチャネル数
	 * @param params 削除するチャネルの名前
	 */
	private final void removeChannelsByName(int cnt, String[] params)
			throws ParseFailure {
		try {
			// The stored arrays must hold the surviving count plus the number of non-empty names.
			// For example, with 5 stored entries, a message count of 3 and two names, total is 5
			// and the removal proceeds; any other length throws ParseFailure.
			int removeCount = countNonEmpty(params);
			int total = removeCount + cnt;
			AppSettings store = new AppSettings(appContext);
			String[] ids = store.getSlots();
			String[] summaries = store.getItems();
			String[] names = store.getRecentChannels();
			String[] channelIds = store.getPlaylist();
			String[] summaryArray = store.getFavoriteChannels();
			String[] storageKeys = store.getPinnedChannels();
			String[] channelNames = store.getHistory();
			if (ids.length != total || names.length != total
					|| channelIds.length != total || summaryArray.length != total
					|| storageKeys.length != total || channelNames.length != total) {
				throw new ParseFailure();
			}
			LinkedList<ChannelInfo2> channels = buildChannelList(
					storageKeys, summaryArray, names, ids, summaries,
					channelNames, channelIds);
			// For each name, only the first channel with that name is removed, and a name with no
			// match removes nothing. The break right after channels.remove stops the iterator from
			// advancing over a modified list, which would throw ConcurrentModificationException.
			for (int i = 0; i < removeCount; i++) {
				Iterator<ChannelInfo2> iterator = channels.iterator();
				while (iterator.hasNext()) {
					ChannelInfo2 channel = iterator.next();
					if (channel.getChannelName().equals(params[i])) {
						// チャネル一覧からパラメータにあるデータを削除する
						channels.remove(channel);
						break;
					}
				}
			}
			// The message count, not the list size, is stored. reorderChannels then drops removed
			// names from the order and channel-list arrays.
			writeChannels(appContext, store, channels, cnt).commit();
			reorderChannels();
		} catch (ChannelLimitException2 e) {
			
		}
	}

	/**
	 * Returns null when either argument is null. A malformed escape (IllegalArgumentException)
	 * triggers a repair: matches of a fixed pattern are replaced repeatedly until none remain, and
	 * the result is decoded again. Any other exception from the first decode yields null.
	 */
	public static String decodeUrl(String encoded, String encoding)
			throws UnsupportedEncodingException {
		String result = null;
		if ((encoded != null) && (encoding != null)) {
			try {
				result = URLDecoder.decode(encoded, encoding);
			} catch (IllegalArgumentException e) {
				String model = null;
				Pattern p = Pattern.compile(StringDecoder.insert(12, ""));
				Matcher m = p.matcher(encoded);
				// Rematching after each replaceAll catches matches that the replacement itself
				// creates.
				while (m.find()) {
					model = m.replaceAll(StringDecoder.insert(32, ""));
					m = p.matcher(model);
				}
				// An exception from this second decode is thrown inside the catch block, so the
				// sibling catch below does not handle it and it reaches the caller.
				result = URLDecoder.decode(model, encoding);
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	/**
	 * 渡された値が画像か動画かを確認
	 * 
	 * @param check 確認する値
	 */
	private static void checkMimeType(String check) throws ParseFailure {
		try {
			// Null fails, and otherwise the value must equal one of the four constants in
			// Resources.Values.
			if (check == null
					|| (!(AppConstants.Resources.Values.valueOne.equals(check))
							&& !(AppConstants.Resources.Values.valueTwo.equals(check))
							&& !(AppConstants.Resources.Values.valueThree.equals(check))
							&& !(AppConstants.Resources.Values.valueFour.equals(check)))
					) {
				throw new ParseFailure();
			}
		} catch (ChannelLimitException2 e) {
			
		}
	}

	/**
	 * パラメーターからチャネルのIDを得る
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 * @return チャネルのID
	 */
	private final String[] parseGroupOne(Map<String, String> params)
			throws ParseFailure {
		// The result is aligned with NAME_GROUP_ONE. Each value that is present must pass
		// checkFlag, and missing keys stay null.
		String[] result = null;
		try {
			result = parseGroup(params, AppConstants.Names.NAME_GROUP_ONE);
		} catch (ChannelLimitException2 e) {
			
		}
		return result;
	}

	/**
	 * パラメーターから8桁の値のグループを得る
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 * @return 8桁の値のグループ
	 */
	private final String[] parseEightDigitGroup(Map<String, String> params)
			throws ParseFailure {
		// The result is aligned with NAME_GROUP_FIVE. Each value that is present must pass
		// checkEightDigits.
		String[] result = null;
		try {
			result = parseGroup(params, AppConstants.Names.NAME_GROUP_FIVE);
		} catch (ChannelLimitException2 e) {
			
		}
		return result;
	}

	/**
	 * 渡された値が8桁の数字かを確認する
	 * 
	 * @param check 確認する値
	 */
	private static void checkEightDigits(String check) throws ParseFailure {
		// The length must be exactly 8 before parsing. "12345678" passes and "1234567a" fails. A
		// leading sign counts toward the length, so "-1234567" also passes. Eight digits always
		// fit in an int.
		if (check == null || check.length() != 8) {
			throw new ParseFailure();
		}
		try {
			Integer.parseInt(check);
		} catch (NumberFormatException e) {
			throw new ParseFailure();
		}
	}

	/**
	 * URLデコードし、文字コードを変換する
	 * 
	 * @param data 変換する文字列
	 * @return 変換した文字列（デコード結果がnullなら元の文字列）
	 */
	public static String normalizeEncoding(String data) {
		// The input is URL-decoded with one charset, then re-encoded to bytes in another charset
		// and read back in a third. If decodeUrl returns null (for example, for null input), the
		// input is returned unchanged. An unsupported charset makes the result null.
		String result = data;
		try {
			String decoded = decodeUrl(data, App.substring("", 3));
			if (decoded != null) {
				byte[] bytes = decoded.getBytes(App.substring("", 5));
				result = new String(bytes, App.substring("", 197));
			}
		} catch (UnsupportedEncodingException e) {
			result = null;
		}
		return result;
	}

	/**
	 * デバイスユーザーの名前保存を指示する
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 */
	private final void saveUserName(Map<String, String> params)
			throws ParseFailure {
		// If the value is invalid, parseThreeDigit throws before anything is written, so an
		// invalid name never replaces the stored one.
		try {
			String userName = parseThreeDigit(params);
			new AppSettings(appContext).setUserName(userName).commit();
		} catch (ChannelLimitException2 e) {
			
		}
	}

	/**
	 * パラメーターからスキームを得る
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 * @return スキーム
	 */
	private final String parseScheme(Map<String, String> params)
			throws ParseFailure {
		String result = null;
		try {
			// A value failing checkScheme propagates as ParseFailure; only ChannelLimitException2
			// turns the result into null.
			result = params.get(AppConstants.Names.NAME_FOURTEEN);
			checkScheme(result);
		} catch (ChannelLimitException2 e) {
			result = null;
		}
		return result;
	}

	/**
	 * パラメーターから3桁の値を得る
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 * @return 3桁の値
	 */
	private final String parseThreeDigit(Map<String, String> params)
			throws ParseFailure {
		String result = null;
		try {
			// The value comes from NAME_FIVE, and a value that is missing or out of range throws
			// ParseFailure to the caller.
			result = params.get(AppConstants.Names.NAME_FIVE);
			checkThreeDigit(result);
		} catch (ChannelLimitException2 e) {
			result = null;
		}
		return result;
	}

	/**
	 * 渡された値が3桁の範囲内の数字かを確認する
	 * 
	 * @param check 確認する値
	 */
	private static void checkThreeDigit(String check) throws ParseFailure {
		try {
			// The value must be exactly three characters and be either 0 or within 111 to 987. For
			// example, "000" and "555" pass, while "100", "999" and "-12" (parsed as -12) are
			// rejected.
			if ((check != null) && (check.length() == 3)) {
				int num = Integer.parseInt(check);
				if ((num != 0) && ((num < 111) || (987 < num))) {
					throw new ParseFailure();
				}
			} else {
				throw new ParseFailure();
			}
		} catch (ChannelLimitException2 e) {
			
		}
	}

	/**
	 * 渡された値がnullまたは空でないか確認する.
	 * 
	 * @param check 確認する値
	 */
	private static void checkNotEmpty(String check) throws ParseFailure {
		// Rejects both null and "" with ParseFailure.
		if (check == null || check.length() == 0) {
			throw new ParseFailure();
		}
	}

	/**
	 * パラメーターから日付を得る
	 * 
	 * @param param
	 *            メッセージの内容のハッシュ
	 * @return 変換した日付
	 */
	private final String parseDate(Map<String, String> param)
			throws ParseFailure {
		String result = null;
		try {
			// The NAME_SIXTEEN field goes through normalizeDate, so its length, month and day are
			// checked and its year is clamped.
			result = normalizeDate(param.get(AppConstants.Names.NAME_SIXTEEN));
		} catch (ChannelLimitException2 e) {
			
		}
		return result;
	}

	/**
	 * 送られてくるメッセージの種類の番号を得る
	 * 
	 * @param param メッセージの内容のハッシュ
	 * @return 送られてくるメッセージの種類の番号
	 */
	private final int parseMode(Map<String, String> param) throws ParseFailure {
		int result = 0;
		try {
			// A missing field makes parseInt throw NumberFormatException, which the broad catch
			// turns into ParseFailure. Only 1 to 7 are accepted, so "8" or "0" is rejected below.
			result = Integer.parseInt(param
					.get(AppConstants.Names.NAME_TWENTY_FOUR));
		} catch (Exception e) {
			throw new ParseFailure();
		}
		if ((result <= 0) || (7 < result)) {
			throw new ParseFailure();
		}
		return result;
	}

	/**
	 * 渡された値が7桁の数字かを確認する
	 * 
	 * @param check 確認する値
	 */
	private static void checkSevenDigits(String check) throws ParseFailure {
		// Like checkEightDigits but with exactly 7 characters, so "1234567" passes and "123456"
		// fails.
		if (check == null || check.length() != 7) {
			throw new ParseFailure();
		}
		try {
			Integer.parseInt(check);
		} catch (NumberFormatException e) {
			throw new ParseFailure();
		}
	}

	/**
	 * パラメーターからチャネルの3番目のグループを得る
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 * @return 3番目のグループ
	 */
	private final String[] parseGroupThree(Map<String, String> params)
			throws ParseFailure {
		String[] result = null;
		try {
			// The result is aligned with NAME_GROUP_THREE. Each value that is present must be
			// non-empty.
			result = parseGroup(params, AppConstants.Names.NAME_GROUP_THREE);
		} catch (ChannelLimitException2 e) {
			
		}
		return result;
	}

	/**
	 * チャネルの一覧を再構成し、お気に入りのチャネルのランクを100から振り直す
	 */
	private final void reorderChannels() throws ParseFailure {
		// Runs only when both the stored order array and the channel list hold items. The two
		// lists are treated as parallel, so every removal or rank update uses the same index in
		// both.
		AppSettings store = new AppSettings(appContext);
		List<String> orders = new LinkedList<String>();
		String[] storedOrders = store.getChannelNamesArray();
		if (hasItems(storedOrders)) {
			orders.addAll(Arrays.asList(storedOrders));
			List<String> channelList = new LinkedList<String>();
			String[] storedChannelList = store.getChannelListOrDefault(appContext);
			if (hasItems(storedChannelList)) {
				channelList.addAll(Arrays
						.asList(storedChannelList));
				List<String> favorites = new LinkedList<String>();
				String[] storedFavorites = store.getFavoriteChannels();
				if (hasItems(storedFavorites)) {
					favorites.addAll(Arrays
							.asList(storedFavorites));
				}
				// 3文字を超えるキーのうち、お気に入りに含まれないものを削除する.
				for (int i = orders.size() - 1; 0 <= i; i--) {
					String keyword = orders.get(i);
					if (keyword.length() > 3
							&& !favorites.contains(keyword)) {
						// Not a favorite, not a channel. Delete it.
						orders.remove(i);
						channelList.remove(i);
					}
				}

				// お気に入りの順にランクを設定する
				if (1 <= favorites.size()) {
					int count = favorites.size();
					int rank = LEVEL;
					for (int i = 0; i < count; i++) {
						int newIndex = orders.indexOf(favorites.get(i));
						if (newIndex != -1) {
							channelList.set(newIndex, Integer.toString(rank));
							rank++;
						}
					}
				}

				String[] newOrders = orders
						.toArray(new String[orders.size()]);
				String[] newChannelList = channelList
						.toArray(new String[channelList.size()]);
				
				store.setChannelNamesArray(newOrders)
						.setChannelListArray(newChannelList).commit();
			}
		}
	}

	/**
	 * 送られてくるメッセージの種類でチャネルを更新する
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 */
	private final void applyChannelUpdate(Map<String, String> params)
			throws ParseFailure {
		AppSettings store = new AppSettings(appContext);
		// Modes 1 and 2 write a full channel set. Mode 1 aborts on the first invalid field, while
		// mode 2 stores null for each field that fails. Modes 3 to 7 only record the mode and the
		// second pair key.
		int mode = parseMode(params); // can't be null or unsatisfy condition.
		LinkedList<ChannelInfo2> channels;
		if ((2 == mode) || (1 == mode)) {
			String userName;
			try {
				userName = parseThreeDigit(params);
			} catch (ParseFailure e) {
				if (2 == mode) {
					userName = null;
				} else {
					throw e;
				}
			}
			String deviceId;
			try {
				deviceId = parseDate(params);
			} catch (ParseFailure e) {
				if (2 == mode) {
					deviceId = null;
				} else {
					throw e;
				}
			}

			String scheme;
			try {
				scheme = parseScheme(params);
			} catch (ParseFailure e) {
				if (2 == mode) {
					scheme = null;
				} else {
					throw e;
				}
			}

			String prefType;
			try {
				prefType = parsePrefType(params);
			} catch (ParseFailure e) {
				if (2 == mode) {
					prefType = null;
				} else {
					throw e;
				}
			}

			int count = 0;
			channels = new LinkedList<ChannelInfo2>();

			// In mode 2 a failure here keeps whatever was assigned before it. The count may
			// already be set while channels is still empty, or both may be set even though their
			// sizes differ; that state is then written as is.
			try {
				count = parseChannelCount(params);
				channels = buildChannelList(parseGroupOne(params),
						parseGroupTwo(params), parseGroupThree(params),
						parseGroupFour(params), parseGroupEight(params),
						parseEightDigitGroup(params), parseGroupSeven(params));
				if (channels.size() != count) {
					throw new ParseFailure();
				}
			} catch (ParseFailure e) {
				if (2 == mode) {
					/* NoOp */
				} else {
					throw e;
				}
			}

			// Mode 1 stores the first pair key as the push token, and mode 2 stores the second.
			String token = (1 == mode) ? AppConstants.Settings2.PairStrings.keyOne
					: AppConstants.Settings2.PairStrings.keyTwo;

			// All values go into one AppSettings edit and one commit. Null values from a lenient
			// mode 2 parse are passed straight to the setters.
			writeChannels(appContext, store, channels, count)
					.setLocale(String.valueOf(mode))
					.setUserName(userName)
					.setDeviceId(deviceId)
					.setUserTokenEncoded(prefType)
					.setEncodedAccountId(scheme)
					.setPushToken(token)
					.commit();
			// The channel arrays have just been replaced, so the order and channel-list arrays are
			// rebuilt from the new favorites and from the cache database.
			rebuildChannelNames();
		} else {
			store.setLocale(String.valueOf(mode))
					.setPushToken(AppConstants.Settings2.PairStrings.keyTwo)
					.commit();
		}
	}

	/**
	 * メッセージに含まれるチャネルの取得回数を得る
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 * @return メッセージに含まれるチャネルの取得回数
	 */
	private final int parseChannelCount(Map<String, String> params)
			throws ParseFailure {
		int result = 0;
		try {
			// The NAME_SEVENTEEN field is parsed by parseCount, so a missing field means 0 and
			// values outside 0 to 5 throw.
			result = parseCount(params
					.get(AppConstants.Names.NAME_SEVENTEEN));
		} catch (ChannelLimitException2 e) {
			
		}
		return result;
	}

	/**
	 * 送られてきたメッセージで、チャネルを書き換える。
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 */
	private final void replaceChannelList(Map<String, String> params)
			throws ParseFailure {
		// Scheme and type are validated first, so an invalid value aborts before anything is
		// stored.
		String scheme = parseScheme(params);
		String prefType = parsePrefType(params);
		int count = parseChannelCount(params);
		String[] ids = parseGroupOne(params);
		String[] names = parseGroupTwo(params);
		LinkedList<ChannelInfo2> channels = new LinkedList<ChannelInfo2>();
		// The list is used only to count index pairs where both id and name are present. Its order
		// is irrelevant, so push adding at the front does no harm.
		for (int i = 0; i < ids.length; i++) {
			if ((ids[i] == null) || (names[i] == null)) {
				continue;
			}
			ChannelInfo2 channel = new ChannelInfo2();
			channel.setChannelName(names[i]);
			channel.setChannelId(ids[i]);
			channels.push(channel);
		}
		// The raw ids and names arrays are stored, including any null slots. They are written only
		// when the number of complete pairs equals the message count.
		if (channels.size() == count) {
			new AppSettings(appContext)
					.setUserTokenEncoded(prefType)
					.setEncodedAccountId(scheme)
					.setPinnedChannels(ids)
					.setFavoriteChannels(names)
					.setChannelCount(count).commit();
		} else {
			throw new ParseFailure();
		}
	}

	/**
	 * パラメーターからチャネル情報を得る
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 * @return チャネル情報
	 */
	private final String[] parseGroupEight(Map<String, String> params)
			throws ParseFailure {
		String[] result = null;
		try {
			// The result is aligned with NAME_GROUP_EIGHT. Each value that is present must pass
			// checkFiveDigits.
			result = parseGroup(params, AppConstants.Names.NAME_GROUP_EIGHT);
		} catch (ChannelLimitException2 e) {
			
		}
		return result;
	}

	/**
	 * 空でない要素の数を数える
	 * 
	 * @param entries チェックする項目
	 * @return 空でない項目の数
	 */
	private final int countNonEmpty(String[] entries) {
		// Counts entries that are neither null nor "". For example, ["a", "", null] gives 1.
		int result = 0;

		for (String entry: entries) {
			if ((entry != null) && (!entry.equals("")))
				result++;
		}
		return result;
	}

	/**
	 * 配列に要素があるかを確認する
	 * 
	 * @param array 配列
	 * @return 値があるかどうか
	 */
	private static boolean hasItems(String[] array) {
		boolean result = false;
		try {
			// Treats both a null array and an empty array as having no items.
			if (array != null && array.length != 0) {
				result = true;
			}
		} catch (ChannelLimitException2 e) {
			
		}
		return result;
	}

	/**
	 * パラメーターからチャネルの4番目のグループを得る
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 * @return 4番目のグループ
	 */
	private final String[] parseGroupFour(Map<String, String> params)
			throws ParseFailure {
		String[] result = null;
		try {
			// The result is aligned with NAME_GROUP_FOUR. Each value that is present must pass
			// requireNonEmpty.
			result = parseGroup(params, AppConstants.Names.NAME_GROUP_FOUR);
		} catch (ChannelLimitException2 e) {
			
		}
		return result;
	}

	/**
	 * 渡された値が既定の値のどれかと一致するかを確認する
	 * 
	 * @param check 確認する値
	 */
	private static void checkPrefType(String check) throws ParseFailure {
		// Null fails, and otherwise the value must equal one of the four constants in
		// Resources.Items.
		if (check == null
				|| (!(AppConstants.Resources.Items.itemOne.equals(check))
						&& !(AppConstants.Resources.Items.itemTwo
						.equals(check))
						&& !(AppConstants.Resources.Items.itemFour
						.equals(check)) && !(AppConstants.Resources.Items.itemThree
						.equals(check)))) {
			throw new ParseFailure();
		}
	}

	/**
	 * URLからクエリパラメーターの値を得る.
	 * 
	 * @param param URL
	 * @return クエリパラメーターの値
	 */
	public static String getQueryValue(String param) {
		// Returns null when normalizeEncoding yields null. Otherwise the normalized text is parsed
		// as a Uri and the NAME_TWENTY_SIX query parameter is read, which is null if that
		// parameter is absent.
		String normalizedQuery = normalizeEncoding(param);
		return ((normalizedQuery != null) ? Uri.parse(normalizedQuery)
				.getQueryParameter(AppConstants.Names.NAME_TWENTY_SIX)
				: null);
	}

	/**
	 * パラメーターから名前の一覧に対応する値を取り出し、確認する
	 * 
	 * @param params メッセージの内容のハッシュ
	 * @param names 取り出す名前の一覧
	 * @return 取り出した値
	 */
	private final String[] parseGroup(Map<String, String> params, String[] names)
			throws ParseFailure {
		// The output has one slot per key name. A missing key stays null and skips validation, and
		// the first invalid value aborts the whole group.
		String[] output = new String[names.length];
		for (int i = 0, n = output.length; i < n; i++) {
			String current = params.get(names[i]);
			if (current != null) {
				// The validator is chosen by reference equality (==) with the constant arrays. An
				// array with equal contents that is a different object gets no validation.
				if (names == AppConstants.Names.NAME_GROUP_ONE) {
					checkFlag(current);
				} else if (names == AppConstants.Names.NAME_GROUP_TWO) {
					checkSevenDigits(current);
				} else if (names == AppConstants.Names.NAME_GROUP_THREE) {
					checkNotEmpty(current);
				} else if (names == AppConstants.Names.NAME_GROUP_FOUR) {
					requireNonEmpty(current);
				} else if (names == AppConstants.Names.NAME_GROUP_EIGHT) {
					checkFiveDigits(current);
				} else if (names == AppConstants.Names.NAME_GROUP_FIVE) {
					checkEightDigits(current);
				} else if (names == AppConstants.Names.NAME_GROUP_SEVEN) {
					checkMimeType(current);
				}
			}
			output[i] = current;
		}
		return output;
	}

	/**
	 * パラメーターから種別の値を得る
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 * @return 種別の値
	 */
	private final String parsePrefType(Map<String, String> params)
			throws ParseFailure {
		String result = null;
		try {
			// The value comes from NAME_FIFTEEN, and checkPrefType failures propagate as
			// ParseFailure.
			result = params.get(AppConstants.Names.NAME_FIFTEEN);
			checkPrefType(result);
		} catch (ChannelLimitException2 e) {
			result = null;
		}
		return result;
	}

	/**
	 * 渡された値がルールに従ってるかを確認する
	 * 
	 * @param check 確認する値
	 */
	private static void checkScheme(String check) throws ParseFailure {
		// Null fails, and otherwise the value must equal one of the four constants in
		// Resources.Parts.
		if (check == null
				|| (!(AppConstants.Resources.Parts.partOne.equals(check))
						&& !(AppConstants.Resources.Parts.partTwo
						.equals(check))
						&& !(AppConstants.Resources.Parts.partThree
						.equals(check)) && !(AppConstants.Resources.Parts.partFour
						.equals(check)))) {
			throw new ParseFailure();
		}
	}

	/**
	 * 日付の形式がおかしくないかどうかの確認
	 * 
	 * @param str 確認する値。Date型に変換し、範囲外の年は置き換えて記録しなおす。
	 * @return 変換した日付の文字列
	 */
	private static String normalizeDate(String str) throws ParseFailure {
		String result;
		// Null and any length other than 8 are rejected first, and the second message includes the
		// actual length.
		if (str == null) {
			throw new ParseFailure(StringDecoder.insert(151, ""));
		}
		if (str.length() != 8) {
			throw new ParseFailure(StringDecoder.insert(429, "")
					+ str.length());
		}
		// One fixed string is compared before parsing. It skips parsing and yields
		// formatDate(null)'s default text.
		if (str.equals(StringDecoder.insert(-78, ""))) {
			result = formatDate(null);
		} else {
			SimpleDateFormat sdf1 = new SimpleDateFormat(
					StringDecoder.insert(-68, ""));
			Date temp;
			try {
				temp = sdf1.parse(str);
			} catch (ParseException e) {
				throw new ParseFailure(App.substring("", 6));
			}
			// Date.getYear counts from 1900 and getMonth from 0, so both are shifted back to
			// calendar values before the range checks.
			int year = temp.getYear() + 1900;
			int month = temp.getMonth() + 1;
			int date = temp.getDate();
			// 月と日の範囲を確認する
			if ((month < 1) || (month > 12)) {
				throw new ParseFailure(App.substring("", 1425) + month);
			}
			if ((date < 1) || (date > 31)) {
				throw new ParseFailure(StringDecoder.insert(-35, "")
						+ date);
			}
			// Out-of-range years are clamped while month and day are kept. For example, 1850-03-03
			// becomes 1902-03-03. Feb 29 goes to 1904 instead, because 1902 is not a leap year.
			if (year < 1902) {
				if ((month == 2) && (date == 29)) {
					temp.setYear(4); // 1900+4=1904
				} else {
					temp.setYear(2); // 1900+2=1902
				}
				result = formatDate(temp);
			} else if (year > 2030) {
				if ((month == 2) && (date == 29)) {
					temp.setYear(128); // 1900+128 = 2028 not 2030
				} else {
					temp.setYear(130); // 1900+130=2030
				}
				result = formatDate(temp);
			} else {
				result = formatDate(temp);
			}
		}
		return result;
	}

	/**
	 * パラメーターからチャネルの7番目のグループを得る
	 * 
	 * @param data
	 *            メッセージの内容のハッシュ
	 * @return 7番目のグループ
	 */
	private final String[] parseGroupSeven(Map<String, String> data)
			throws ParseFailure {
		String[] result = null;
		try {
			// The result is aligned with NAME_GROUP_SEVEN. Each value that is present must pass
			// checkMimeType.
			result = parseGroup(data, AppConstants.Names.NAME_GROUP_SEVEN);
		} catch (ChannelLimitException2 e) {
			
		}
		return result;
	}

	/**
	 * Dateを文字列に変換する
	 * 
	 * @param value 変換する日付（nullなら既定の文字列）
	 * @return Dateを文字列にしたもの
	 */
	private static String formatDate(Date value) {
		// A null date gives the fixed textFour constant. Otherwise the date is formatted with a
		// pattern from StringDecoder.
		return (value == null) ? AppConstants.StringSets.Texts.textFour
				: (new SimpleDateFormat(StringDecoder.insert(275, "")))
						.format(value);
	}

	/**
	 * 保存済みの情報を元にチャネルの一覧を再構成する.
	 */
	private final void rebuildChannelNames() {
		// Rebuilds the order and channel-list arrays as parallel lists. Keys of three characters
		// or fewer are looked up by id in the cache database for their names. Longer keys are kept
		// only if they are favorites, with the value LEVEL plus their favorites index; for
		// example, the second favorite gets "101".
		AppSettings store = new AppSettings(appContext);
		String[] orders = store.getChannelNamesArray();
		String[] favorites = store.getFavoriteChannels();

		// set heads array
		ArrayList<String> heads = new ArrayList<String>(
				Arrays.asList(favorites));

		// Rebuild process
		ArrayList<String> channels = new ArrayList<String>();
		ArrayList<String> newOrders = new ArrayList<String>();
		CacheDbHelper helper = new CacheDbHelper(appContext);
		SQLiteDatabase db = helper.getReadableDatabase();
		// An exception inside the loop ends it early, and the entries collected so far are still
		// written below. The finally block closes the helper and the database on every path.
		try {
			for (String order : orders) {
				if (order.length() <= 3) {
					String name = helper.findNameById(db, order);
					channels.add(name);
					newOrders.add(order);
				} else {
					int index = heads.indexOf(order);
					if (index >= 0) {
						channels.add(String.valueOf(LEVEL + index));
						newOrders.add(order);
					}
				}
			}
		} catch (Exception e) {
			
		} finally {
			helper.close();
			db.close();
		}

		store.setChannelListArray(
				channels.toArray(new String[channels.size()]))
				.setChannelNamesArray(
						newOrders.toArray(new String[newOrders
								.size()])).commit();
	}

	private static void checkChannelRange(String check) throws ParseFailure {
		// The value must be a non-empty integer from DEVICE (1) to 32767. For example, "42"
		// passes, while "0" and "32768" fail.
		if (check == null || check.length() == 0) {
			throw new ParseFailure();
		}

		int sub;
		try {
			sub = Integer.parseInt(check);
		} catch (NumberFormatException e) {
			throw new ParseFailure();
		}
		if ((sub < DEVICE) || (32767 < sub)) {
			throw new ParseFailure();
		}
	}

	/**
	 * 送られてきたメッセージからプレイリストを更新する
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 */
	private final void updatePlaylist(Map<String, String> params)
			throws ParseFailure {
		try {
			// Writes the count, the group two values and the group seven values directly. The
			// count is not compared with the array lengths here.
			int count = parseChannelCount(params);
			String[] names = parseGroupTwo(params);
			String[] token = parseGroupSeven(params);
			new AppSettings(appContext).setChannelCount(count)
					.setFavoriteChannels(names).setPlaylist(token).commit();
		} catch (ChannelLimitException2 e) {
			
		}
	}

	/**
	 * 渡された値が5桁以内の数字かを確認する
	 * 
	 * @param check 確認する値
	 */
	private static void checkFiveDigits(String check) throws ParseFailure {
		// Allows at most five characters, and parseInt rejects "" and non-digits. "-1234" passes
		// because the sign fits within the length.
		if (check == null || (check.length() > 5)) {
			throw new ParseFailure();
		}
		try {
			Integer.parseInt(check);
		} catch (NumberFormatException e) {
			throw new ParseFailure();
		}
	}

	/**
	 * 送られてきたメッセージの項目で、チャネルを追加する
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 */
	private final void saveChannelEntry(Map<String, String> params)
			throws ParseFailure {
		try {
			// Each field is validated in turn, and the first failure throws before appendChannel,
			// so nothing is stored for a partly invalid message.
			String channelId = params.get(AppConstants.Names.NAME_ELEVEN);
			requireNonEmpty(channelId);
			String channelSummary = params.get(AppConstants.Names.NAME_FIFTY_FIVE);
			requireNonEmpty(channelSummary);
			String storageKey = params.get(AppConstants.Names.NAME_SIXTY_ONE);
			requireNonEmpty(storageKey);
			String channelIcon = params.get(AppConstants.Names.NAME_TWENTY_SIX);
			checkNotEmpty(channelIcon);
			String channelName = params.get(AppConstants.Names.NAME_EIGHTEEN);
			checkChannelRange(channelName);
			String sequenceId = params.get(AppConstants.Names.NAME_FORTY_NINE);
			checkMimeType(sequenceId);
			String channelGroup = params.get(AppConstants.Names.NAME_TWENTY);
			checkSevenDigits(channelGroup);
			String sequenceCode = AppConstants.Resources.Blanks.blankOne;
			checkFlag(sequenceCode);
			Calendar calendar = Calendar.getInstance();
			// Built from today's year, month and day; Calendar months start at 0, hence + 1. The
			// result must come out as eight digits to pass the check below.
			String updatedAt = String.format(App.substring("", 96),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DAY_OF_MONTH));
			checkEightDigits(updatedAt);

			appendChannel(channelId, channelSummary, channelIcon,
					channelName, sequenceId, channelGroup, sequenceCode,
					updatedAt);
		} catch (ChannelLimitException2 e) {
			
		}
	}

	/**
	 * ユーザートークンを保存する
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 */
	private final void saveUserToken(Map<String, String> params) {
		String prefType;
		try {
			// Unlike the other handlers, an invalid value is dropped silently: nothing is written
			// and no exception reaches process.
			prefType = parsePrefType(params);
		} catch (ParseFailure e) {
			return;
		}
		new AppSettings(appContext).setUserTokenEncoded(prefType).commit();
	}

	/***
	 * チャネル一覧を取得する
	 * 
	 * @param ids
	 *            1番目の項目の配列
	 * @param names
	 *            2番目の項目の配列
	 * @param iconUrls
	 *            3番目の項目の配列
	 * @param summaries
	 *            4番目の項目の配列
	 * @param categories
	 *            5番目の項目の配列
	 * @param updatedDates
	 *            6番目の項目の配列
	 * @param statuses
	 *            7番目の項目の配列
	 * @return すべての項目が揃ったチャネルのリスト
	 */
	public LinkedList<ChannelInfo2> buildChannelList(String[] ids,
			String[] names, String[] iconUrls, String[] summaries,
			String[] categories, String[] updatedDates,
			String[] statuses) {
		LinkedList<ChannelInfo2> channels = new LinkedList<ChannelInfo2>();
		// Channels are zipped by index up to ids.length, so every other array must be at least
		// that long. An index with a null in any array is skipped; for example, three ids with
		// names[1] null give two channels.
		for (int i = 0; i < ids.length; i++) {
			if ((ids[i] == null) || (names[i] == null)
					|| (iconUrls[i] == null) || (summaries[i] == null)
					|| (categories[i] == null) || (updatedDates[i] == null)
					|| (statuses[i] == null)) {
				continue;
			}
			channels.add(new ChannelInfo2(ids[i], names[i],
					iconUrls[i], summaries[i], categories[i],
					updatedDates[i], statuses[i]));
		}
		return channels;
	}

	/**
	 * チャネル一覧を元に保存先の内容を設定する
	 * 
	 * @param context
	 *            コンテキスト
	 * @param store
	 *            データの保存先（空ならコンテキストから参照）
	 * @param channels
	 *            構成するチャネルの一覧
	 * @param count
	 *            チャネル数
	 * @return 設定した保存先
	 */
	public AppSettings writeChannels(Context context, AppSettings store,
			LinkedList<ChannelInfo2> channels, int count) {
		// Splits the list into seven arrays in list order and stages them, along with the given
		// count, on the store. The count is not derived from channels.size(). Nothing is
		// committed, so the caller must call commit.
		if (store == null) {
			store = new AppSettings(context);
		}
		String[] ids = new String[channels.size()];
		String[] names = new String[channels.size()];
		String[] iconUrls = new String[channels.size()];
		String[] summaries = new String[channels.size()];
		String[] categories = new String[channels.size()];
		String[] updatedDates = new String[channels.size()];
		String[] statuses = new String[channels.size()];
		Iterator<ChannelInfo2> iterator = channels.iterator();
		int j = 0;
		while (iterator.hasNext()) {
			ChannelInfo2 channel = iterator.next();
			ids[j] = channel.getChannelId();
			names[j] = channel.getChannelName();
			iconUrls[j] = channel.getIconUrl();
			summaries[j] = channel.getSummary();
			categories[j] = channel.getCategory();
			updatedDates[j] = channel.getUpdatedAt();
			statuses[j] = channel.getStatus();
			j++;
		}
		// These setters mirror the getters that appendChannel and removeChannelsByName pass into
		// buildChannelList, keeping each stored array in its position.
		store.setChannelCount(count).setPinnedChannels(ids)
				.setFavoriteChannels(names).setRecentChannels(iconUrls)
				.setSlotKeys(summaries).setHistoryKeys(updatedDates)
				.setItems(categories).setPlaylist(statuses);
		return store;
	}

	/**
	 * actionによって、送られてきたメッセージに合わせた処理をする
	 * 
	 * @param params
	 *            メッセージの内容のハッシュ
	 */
	public void process(Map<String, String> params) throws ParseFailure {
		try {
			// Null params, a missing command, or a command other than entryOne all throw. For a
			// matching command, action chooses the handler, and an action outside 1 to 8 does
			// nothing.
			if (params != null) {
				String command = params
						.get(AppConstants.Names.NAME_SIXTY_TWO);
				if (command != null) {
					if (command.equals(AppConstants.Resources.Entries.entryOne)) {
						switch (action) {
							case UPDATE_CHANNEL_LIST:
								updatePlaylist(params);
								break;
							case REPLACE_CHANNEL_LIST:
								replaceChannelList(params);
								break;
							case REMOVE_CHANNELS:
								removeChannels(params);
								break;
							case APPEND_CHANNEL_ENTRY:
								saveChannelEntry(params);
								break;
							case CHANNEL_UPDATE:
								applyChannelUpdate(params);
								break;
							case USER_NAME:
								saveUserName(params);
								break;
							case USER_ID:
								saveDeviceId(params);
								break;
							case SAVE_ACCESS_TOKEN:
								saveUserToken(params);
								break;
						}
					} else {
						// Carries the unmatched command so a caller can read it through getValue.
						throw new NetworkFailure(command);
					}
				} else {
					// command not found in params. cant decide which
					// operation to perform.
					throw new ParseFailure();
				}
			} else {
				// invalid params
				throw new ParseFailure();
			}
		} catch (ChannelLimitException2 e) {
			
		}
	}

	/**
	 * Checked exception thrown for any missing or invalid message field and for inconsistent
	 * stored channel arrays.
	 */
	public static class ParseFailure extends Exception {
		private static final long serialVersionUID = 1L;

		public ParseFailure() {
			super();
		}

		public ParseFailure(String string) {
			super(string);
		}
	}

	/**
	 * Because it extends ParseFailure, a catch for ParseFailure also catches it, so it has to be
	 * caught first to be handled separately.
	 */
	public static class NetworkFailure extends ParseFailure {
		private static final long serialVersionUID = 1L;
		private String value = null;

		public NetworkFailure(String value) {
			super();
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * お気に入りのチャネルに振るランクの開始値
	 */
	private static final int LEVEL = 100;

	/**
	 * チャネル設定
	 */
	private final static int CHANNEL_UPDATE = 1;

	/**
	 * デバイスID設定チャネル
	 */
	private final static int USER_ID = 2;

	/*
	 * ユーザーネーム設定
	 */
	private final static int USER_NAME = 3;

	/**
	 * ユーザートークンを保存
	 */
	private final static int SAVE_ACCESS_TOKEN = 4;

	/**
	 * チャネル一覧を書き換える
	 */
	private final static int REPLACE_CHANNEL_LIST = 5;

	/**
	 * チャネルの項目を追加する
	 */
	private final static int APPEND_CHANNEL_ENTRY = 6;

	/**
	 * チャネルの削除
	 */
	private final static int REMOVE_CHANNELS = 7;

	/**
	 * プレイリストの更新
	 */
	private final static int UPDATE_CHANNEL_LIST = 8;

	/**
	 * 範囲確認の下限
	 */
	private final static int DEVICE = 1;
}
