/*
 * Loads the parts of a multipart response into a local SQLite cache and into app settings.
 * processRecords opens one writable database, reads parts while a part-index and byte budget hold,
 * and hands each part to applyRecord. applyRecord reads the part's header fields, picks a
 * ChannelRule from one of two static lists by header key and numeric code, and checks the part's
 * name and body size. It then dispatches on the rule type to text storage, feed-item parsing, a
 * cached bitmap file, or binary record saves. The duplicate counters and the once-per-batch guards
 * are instance state that is reset only when processRecords finishes. The static pendingState is
 * shared by every instance and lasts until resetCache.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.ixvano.ichannel.NotificationHelper.NotificationInfo;
import jp.co.ixvano.ichannel.ContentTypes.CacheKind;

import org.apache.cordova.App;

public class ChannelDataLoader {

	private static final String typeKeyA = new String(StringDecoder.insert(58, ""));
	/**
	 * typeKeyB through typeKeyH are the key names that the rules below compare, exactly and
	 * case-sensitively, with the first group of headerPattern.
	 */
	private static final String typeKeyB = new String(StringDecoder.insert(31, ""));
	private static final String typeKeyC = new String(StringDecoder.insert(429, ""));
	private static final String typeKeyD = new String(StringDecoder.insert(5, ""));
	private static final String typeKeyE = new String(App.substring("", 4));
	private static final String typeKeyF = new String(StringDecoder.insert(3, ""));
	private static final String typeKeyG = new String(App.substring("", 119));
	private static final String typeKeyH = new String(StringDecoder.insert(4, ""));
	/**
	 * Field names compared with group 1 of entryPattern in parseItems; each selects one FeedItem
	 * setter, and any other name is ignored.
	 */
	private static final String nameTag = new String(StringDecoder.insert(5, ""));
	private static final String urlTag = new String(StringDecoder.insert(77, ""));
	private static final String idTag = new String(App.substring("", 221));
	private static final String iconTag = new String(App.substring("", 3));
	private static final String flagTag = new String(App.substring("", 176));
	/**
	 * dataKey, ruleKey and encodingKey are part header names read through getFieldValue.
	 * base64Marker is compared, ignoring case, with the encoding header. paramValue is compared
	 * with group 3 of pairPattern to decide whether group 4 is a charset.
	 */
	private static final String dataKey = new String(StringDecoder.insert(3, ""));
	private static final String ruleKey = new String(StringDecoder.insert(67, ""));
	private static final String encodingKey = new String(StringDecoder.insert(-83, ""));
	private static final String base64Marker = new String(App.substring("", 64));
	private static final String paramValue = new String(App.substring("", 175));
	/**
	 * Flag 34 is Pattern.CASE_INSENSITIVE (2) plus Pattern.DOTALL (32).
	 */
	private final static Pattern pairPattern = Pattern.compile(App.substring("", -22), 34);
	private final static Pattern headerPattern = Pattern.compile(App.substring("", 12));
	private final static String entryPattern = new String(App.substring("", 1107));
	private Context context = null;
	/**
	 * With a limit of 2, the same urlData can be handled twice per batch: as main text, then as
	 * extra text. The limit of 1 on blobCounter allows one save per urlData across rule types 3 to
	 * 6.
	 */
	private RecordCounter pageCounter = new RecordCounter(2);
	private RecordCounter blobCounter = new RecordCounter(1);
	private RecordCounter otherCounter = new RecordCounter(1);
	/**
	 * These keep rule types 1 and 2 to one successful run each per batch; processRecords resets
	 * both to zero.
	 */
	private int processedCount = 0;
	private int feedCount = 0;
	private static final List<ChannelRule> defaultRules;
	private static final List<ChannelRule> fallbackRules;
	/**
	 * This field is static, so all loaders share it. It keeps the best candidate chosen by
	 * updateCurrentState across batches until resetCache sets it to null.
	 */
	private static NotificationInfo pendingState;
	
	static {
		// Body-size cap for the type 2 rule: 51200 bytes, or 204800 bytes when
		// BuildFlags.LARGE_CACHE is set.
		int size = 51200;
		if (BuildFlags.LARGE_CACHE) {
			size = 204800;
		}
		String[] defaultParamValues = new String[] {ContentTypes.ActionTypes.TEXT};
		String[] iconParamValues = new String[] {ContentTypes.ActionTypes.IMAGE, ContentTypes.ActionTypes.IMAGE_SECOND, ContentTypes.ActionTypes.IMAGE_THIRD};
		String[] entryParamValues = new String[] {ContentTypes.ActionTypes.IMAGE};
		// Arguments are type, key name, allowed part names, maximum body bytes, and an inclusive
		// code range. The default list takes codes 0 to 9 for text and images; the fallback list
		// takes 100 to 104 and halves the text cap from 1460 to 730. Types 1 and 2 are the same in
		// both lists. applyRecord walks a list in order, so the first rule that matches on key and
		// code wins.
		ArrayList<ChannelRule> rules = new ArrayList<ChannelRule>(7);
		rules.add(new ChannelRule(0, typeKeyB, defaultParamValues, 1460, 0, 9));
		rules.add(new ChannelRule(1, typeKeyC, defaultParamValues, 5120, 999, 999));
		rules.add(new ChannelRule(2, typeKeyD, entryParamValues, size, 900, 909));
		rules.add(new ChannelRule(3, typeKeyE, iconParamValues, 10240, 0, 9));
		rules.add(new ChannelRule(4, typeKeyF, iconParamValues, 10240, 0, 9));
		rules.add(new ChannelRule(5, typeKeyG, iconParamValues, 102400, 0, 9));
		rules.add(new ChannelRule(6, typeKeyH, iconParamValues, 102400, 0, 9));
		defaultRules = Collections.unmodifiableList(rules);
		rules = new ArrayList<ChannelRule>(7);
		rules.add(new ChannelRule(0, typeKeyB, defaultParamValues, 730, 100, 104));
		rules.add(new ChannelRule(1, typeKeyC, defaultParamValues, 5120, 999, 999));
		rules.add(new ChannelRule(2, typeKeyD, entryParamValues, size, 900, 909));
		rules.add(new ChannelRule(3, typeKeyE, iconParamValues, 10240, 100, 104));
		rules.add(new ChannelRule(4, typeKeyF, iconParamValues, 10240, 100, 104));
		rules.add(new ChannelRule(5, typeKeyG, iconParamValues, 102400, 100, 104));
		rules.add(new ChannelRule(6, typeKeyH, iconParamValues, 102400, 100, 104));
		fallbackRules = Collections.unmodifiableList(rules);
	}

	/**
	 * The context is required because the database helpers, settings and resources used later are
	 * all built from it.
	 */
	public ChannelDataLoader(Context ctx) {
		if (ctx == null) {
			throw new IllegalArgumentException();
		}
		this.context = ctx;
	}

	/**
	 * URL-decodes with the given charset, falls back to the no-charset decode when the charset is
	 * unsupported, and keeps the raw value if an escape is malformed. It then turns NUL, CR, LF
	 * and tab into spaces, and & and = into underscores. Example: "a%26b%0Ac" decodes to "a&b",
	 * newline, "c", and is returned as "a_b c".
	 */
	private static String decodeFieldValue(String value, String charset) {
		if (value == null) {
			return null;
		}

		String decoded = null;
		try {
			if (charset == null) {
				decoded = URLDecoder.decode(value);
			} else {
				try {
					decoded = URLDecoder.decode(value, charset);
				} catch (UnsupportedEncodingException e) {
					decoded = URLDecoder.decode(value);
				}
			}
		} catch (IllegalArgumentException e) {
			decoded = value;
		}

		char[] chars = decoded.toCharArray();
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			if (chars[i] == 0 || chars[i] == '\r' || chars[i] == '\n'
					|| chars[i] == '\t') {
				chars[i] = ' ';
				continue;
			}
			if (chars[i] == '&' || chars[i] == '=') {
				chars[i] = '_';
			}
		}
		return String.valueOf(chars);
	}

	
	/**
	 * kind 0 selects defaultRules and kind 1 selects fallbackRules. For any other kind, every
	 * record is read and then ignored. All records share one database handle, which is closed
	 * afterwards together with the helper.
	 */
	public void processRecords(int kind, MultipartReader reader, boolean trackState, boolean addRecentList) {
		CacheDbHelper helper = new CacheDbHelper(this.context);
		SQLiteDatabase db = helper.getWritableDatabase();

		int totalBytes = 0;
		// A null part, or a part with no body, is skipped and adds nothing to the byte total.
		while (!reader.isFinished() && reader.getPartIndex() <= 64) {
			RequestPayload part = reader.readPart();
			if (part == null) {
				continue;
			}
			byte[] body = part.getBody();
			if (body == null) {
				continue;
			}
			totalBytes += body.length;
			// The part that pushes the running total past 10485760 bytes is not applied. Example:
			// after a 6 MiB part, a 5 MiB part makes the total 11 MiB, so the loop ends before
			// applying it.
			if (totalBytes > 10485760) {
				break;
			}
			applyRecord(helper, db, kind, part, trackState, addRecentList);
		}

		db.close();
		helper.close();
		// Clearing the counters and guards lets the next batch count duplicates and one-time rule
		// types from zero.
		this.pageCounter.clear();
		this.blobCounter.clear();
		this.otherCounter.clear();
		this.processedCount = 0;
		this.feedCount = 0;
	}

	private void applyRecord(CacheDbHelper cacheHelper,
			SQLiteDatabase database, int kind, RequestPayload record,
			boolean trackState, boolean addRecentList) {
		// Any missing header, unparsable header, unknown kind, failed rule match or oversized body
		// ends the record silently.
		String urlData = getFieldValue(record, dataKey);
		if (urlData == null) {
			return;
		}

		String contentsRule = getFieldValue(record, ruleKey);
		if (contentsRule == null) {
			return;
		}

		// Element 0 is the part name checked against the rule's allowed values; element 1 is the
		// charset used to read text bodies, and it may be null.
		String[] ruleParts = parseTitleLine(contentsRule);
		String name = ruleParts[0];
		if (name == null) {
			return;
		}

		List<ChannelRule> rules;
		if (kind == 0) {
			rules = defaultRules;
		} else if (kind == 1) {
			rules = fallbackRules;
		} else {
			return;
		}

		// Element 0 is compared with the rule key. Element 1 is the numeric code checked against
		// the rule range, and it is later used as the channel id.
		String[] headerValues = parseHeader(urlData);
		if (headerValues == null) {
			return;
		}

		ChannelRule matchedRule = null;
		boolean matched = false;
		int size = rules.size();
		for (int i = 0; i < size; i++) {
			matchedRule = rules.get(i);
			// Example with the fallback list: key typeKeyE with code "102" selects the type 3
			// rule. Code "5" is outside 100 to 104 for that key, so no rule of that key matches
			// and the record is dropped.
			if (matchedRule.matches(headerValues[0], headerValues[1])) {
				matched = true;
				break;
			}
		}
		if (!(matched && matchedRule.matchesAnyValue(name))) {
			return;
		}

		byte[] bodyBytes = null;
		String encoding = getFieldValue(record, encodingKey);
		// The body is read as platform-charset text and Base64-decoded. The size check below
		// applies to the decoded bytes.
		if (encoding != null && encoding.equalsIgnoreCase(base64Marker)) {
			bodyBytes = Base64.decode(new String(record.getBody(), Charset.defaultCharset()), Base64.DEFAULT);
		} else {
			bodyBytes = record.getBody();
		}

		// Example: a type 0 rule in defaultRules allows 1460 bytes, so a 1461-byte body is
		// dropped.
		if (!matchedRule.fitsSize(bodyBytes)) {
			return;
		}

		String channelId = headerValues[1];
		String charset = ruleParts[1];
		switch (matchedRule.getType()) {
		case 0: {
			// seen is the number of earlier records with the same urlData in this batch: 0 saves
			// main text, 1 saves extra text, and 2 stops.
			int seen = this.pageCounter.recordAndCount(urlData);
			if (seen >= 2) {
				return;
			}

			String decoded = null;
			try {
				// The body is decoded with the part's charset, or with the platform charset if
				// that charset is unsupported; decodeFieldValue then URL-decodes and cleans it.
				decoded = decodeFieldValue(new String(bodyBytes, charset), charset);
			} catch (UnsupportedEncodingException e) {
				decoded = decodeFieldValue(new String(bodyBytes, Charset.defaultCharset()), charset);
			}
			String mappedText = CharMapTable.applyMapping(decoded, CharMapTable.MODE_SECONDARY);

			ContentEntry page = cacheHelper.findPageInfo(database, channelId);
			if (page != null) {
				String compare = null;
				// The first copy is compared with the stored type column and the second with the
				// data column. An identical value ends the record without saving, updating
				// notification state, or touching the saved list.
				if (seen == 0) {
					compare = page.getType();
				} else {
					compare = page.getData();
				}
				if (compare != null && mappedText != null && compare.equals(mappedText)) {
					return;
				}
			}

			if (seen == 0) {
				cacheHelper.saveText(database, channelId, mappedText);
				updateCurrentState(channelId, 0, mappedText, trackState);
			} else if (seen == 1) {
				cacheHelper.saveExtraText(database, channelId, mappedText);
				updateCurrentState(channelId, 1, mappedText, trackState);
			}

			// Records the channel's stored name in the list that matches kind.
			appendToSavedList(this.context, addRecentList, channelId, kind);
			return;
		}
		case 1: {
			// Only the first type 1 record that gets past the early checks is handled in a batch;
			// every return below that happens after parsing increments processedCount.
			if (this.processedCount != 0) {
				return;
			}

			String content = null;
			try {
				content = new String(bodyBytes, charset);
			} catch (UnsupportedEncodingException e) {
				content = new String(bodyBytes, Charset.defaultCharset());
			}

			// With a null charset the string was decoded with the platform charset, and the item
			// fields are URL-decoded without a charset.
			ArrayList<FeedItem> items = parseItems(content, charset);
			if (items == null) {
				return;
			}

			ArrayList<FeedItem> filtered = filterVisibleItems(items);
			AppSettings prefs = new AppSettings(this.context);
			boolean dataSaver = prefs.isDataSaver();

			// A SKIP_TITLE item whose link is AU_B or OWN_CARRIER_C is saved on its own, and the
			// method returns before the normal replace-and-save of the full list.
			for (FeedItem item : filtered) {
				if (!ContentTypes.TitleMarkers.SKIP_TITLE.equals(item.getTitle())) {
					continue;
				}
				String link = item.getLink();
				if (link != null && (link.equals(ContentTypes.CarrierKinds.AU_B) || link.equals(ContentTypes.CarrierKinds.OWN_CARRIER_C))) {
					ArrayList<FeedItem> onlyItem = new ArrayList<FeedItem>();
					onlyItem.add(item);
					cacheHelper.saveEntries(database, onlyItem, kind, dataSaver);
					if (link.equals(ContentTypes.CarrierKinds.OWN_CARRIER_C)) {
						NotificationHelper.setDefaultState(this.context);
					}
					refreshCarrierSetting(this.context);
					this.processedCount++;
					return;
				}
			}

			// Only the first item whose author is the weather title has its stored thumbnails
			// redrawn.
			for (FeedItem item : filtered) {
				if (this.context.getString(R.string.ch_title_weather).equals(item.getAuthor())) {
					updateThumbnails(cacheHelper, database, item);
					break;
				}
			}

			// Old rows are removed only when title rows already exist. Only the first delete
			// call's count is kept, and it later decides whether ensureWeatherEntry runs.
			boolean hasEntries = cacheHelper.countTitleRows(database) > 0;
			int deletedCount = 0;
			if (hasEntries) {
				deletedCount = cacheHelper.deleteEntriesByKind(database, filtered, CacheKind.UNDER_HUNDRED);
				cacheHelper.deleteEntriesByKind(database, filtered, CacheKind.HUNDRED_OR_MORE);
				cacheHelper.deleteResourceEntries(database, filtered, CacheKind.UNDER_HUNDRED);
				cacheHelper.deleteResourceEntries(database, filtered, CacheKind.HUNDRED_OR_MORE);
			}

			// The data-saver value read before the save is passed in. After the first save it is
			// set to true, so later batches pass true.
			cacheHelper.saveEntries(database, filtered, kind, dataSaver);

			if (!dataSaver) {
				prefs.setDataSaver(true).commit();
			}

			// Resources are linked after saveEntries, so each item's rows already exist.
			for (FeedItem item : filtered) {
				cacheHelper.linkResource(database, item);
			}

			if (deletedCount > 0) {
				ensureWeatherEntry(cacheHelper, database);
				prefs.setDebugMode(true);
				prefs.commit();
			}

			refreshCarrierSetting(this.context);
			this.processedCount++;
			return;
		}
		case 2: {
			if (this.feedCount != 0) {
				return;
			}
			// feedCount increases only after the file write succeeds, so a failed write lets a
			// later type 2 record in the same batch try again.
			String feedPath = CarrierUtil.getCacheDirectory();
			String feedName = ContentTypes.cacheStorage.fileName;
			if (!FileUtils.writeBytes(feedPath, feedName, bodyBytes)) {
				return;
			}
			this.feedCount++;
			Bitmap bitmap = BitmapDecoder.decodeBitmap(bodyBytes);
			CarrierUtil.setCachedBitmap(bitmap);
			return;
		}
		case 3: {
			// The type 3 to 6 rules share blobCounter, so only the first record for a urlData is
			// saved, whatever its rule type.
			if (this.blobCounter.recordAndCount(urlData) < 1) {
				cacheHelper.saveRecordC(database, channelId, bodyBytes, name);
			}
			return;
		}
		case 4: {
			if (this.blobCounter.recordAndCount(urlData) < 1) {
				cacheHelper.saveRecordA(database, channelId, bodyBytes, name);
			}
			return;
		}
		case 5: {
			if (this.blobCounter.recordAndCount(urlData) >= 1) {
				return;
			}
			String storedName = cacheHelper.findNameById(database, channelId);
			boolean excluded = CarrierUtil.isExcludedChannel(channelId, this.context);
			byte[] payload = bodyBytes;
			// Excluded channels whose stored name is the weather title are saved with the image
			// drawn over the thumbnail background.
			if (excluded && this.context.getString(R.string.ch_title_weather).equals(storedName)) {
				payload = overlayThumbnail(bodyBytes);
			}
			cacheHelper.saveRecordB(database, channelId, payload, name);
			return;
		}
		case 6: {
			if (this.blobCounter.recordAndCount(urlData) >= 1) {
				return;
			}
			String storedName = cacheHelper.findNameById(database, channelId);
			boolean excluded = CarrierUtil.isExcludedChannel(channelId, this.context);
			byte[] payload = bodyBytes;
			if (excluded && this.context.getString(R.string.ch_title_weather).equals(storedName)) {
				payload = overlayThumbnail(bodyBytes);
			}
			cacheHelper.saveRecordD(database, channelId, payload, name);
			return;
		}
		default:
			return;
		}
	}

	/**
	 * When the pattern finds a match, group 1 is the name and group 4 is the charset, but only
	 * when group 3 equals paramValue ignoring case. With no match, the trimmed line becomes the
	 * name and the charset stays null.
	 */
	private final String[] parseTitleLine(String line) {
		try {
			String[] result = new String[2];
			Matcher m = pairPattern.matcher(line);
			if (m.find()) {
				result[0] = m.group(1);
				String token = m.group(3);
				if (token != null && token.equalsIgnoreCase(paramValue)) {
					result[1] = m.group(4);
				}
			} else {
				result[0] = line.trim();
				result[1] = null;
			}

			return result;
		} catch (ChannelLimitException e) {
			return null;
		}
	}

	/**
	 * Returns groups 1 and 2 of the first match; returns null for a null value or when there is no
	 * match.
	 */
	private final String[] parseHeader(String value) {
		try {
			if (value != null) {
				Matcher m = headerPattern.matcher(value);
				if (m.find()) {
					return new String[] { m.group(1), m.group(2) };
				}
			}

			return null;
		} catch (ChannelLimitException e) {
			return null;
		}
	}

	/**
	 * An exact key lookup is tried first, then the first key that is equal ignoring case. Example:
	 * asking for "Foo" when the map holds "foo" returns the value stored under "foo". It returns
	 * null when neither exists.
	 */
	private final String getFieldValue(RequestPayload record, String fieldName) {
		try {
			if (record == null || fieldName == null) {
				return null;
			}
			Map<String, String> fields = record.getHeaders();
			if (fields == null) {
				return null;
			}

			String value = fields.get(fieldName);
			if (value != null) {
				return value;
			}
			Iterator<Map.Entry<String, String>> iterator = fields.entrySet().iterator();
			Map.Entry<String, String> entry;
			do {
				if (!iterator.hasNext()) {
					return value;
				}
				entry = iterator.next();
			} while (!entry.getKey().equalsIgnoreCase(fieldName));

			return entry.getValue();
		} catch (ChannelLimitException e) {
			return null;
		}
	}

	/**
	 * Maps the stored carrier to one of two push-token constants. A null or unlisted carrier
	 * leaves the setting unchanged.
	 */
	private void refreshCarrierSetting(Context ctx) {
		String carrier = CarrierUtil.getStoredValue(ctx);
		if (carrier == null) {
			return;
		}

		AppSettings prefs = new AppSettings(ctx);
		if (carrier.equals(ContentTypes.CarrierKinds.OWN_CARRIER_A)
				|| carrier.equals(ContentTypes.CarrierKinds.OWN_CARRIER_B)
				|| carrier.equals(ContentTypes.CarrierKinds.OWN_CARRIER_C)) {
			prefs.setPushToken(AppConstants.Settings2.PairStrings.keyOne);
			prefs.commit();
		} else if (carrier.equals(ContentTypes.CarrierKinds.AU_A)
				|| carrier.equals(ContentTypes.CarrierKinds.AU_B)
				|| carrier.equals(ContentTypes.CarrierKinds.AU_C)) {
			prefs.setPushToken(AppConstants.Settings2.PairStrings.keyTwo);
			prefs.commit();
		}
	}

	/**
	 * Same decode and fallbacks as decodeFieldValue, without the character cleanup. A null value
	 * returns null.
	 */
	private final String urlDecodeSafe(String value, String charset) {
		try {
			String decoded = null;
			if (value != null) {
				if (charset == null) {
					decoded = URLDecoder.decode(value);
				} else {
					try {
						decoded = URLDecoder.decode(value, charset);
					} catch (UnsupportedEncodingException e) {
						decoded = URLDecoder.decode(value);
					}
				}
			}
			return decoded;
		} catch (IllegalArgumentException e) {
			return value;
		}
	}
	

	/**
	 * Items are grouped by the order value from each match; their fields are filled across lines
	 * and returned sorted by that value.
	 */
	public ArrayList<FeedItem> parseItems(String xml, String defaultCharset) {
		if (xml == null) {
			return null;
		}

		TreeMap<String, FeedItem> itemsById = new TreeMap<String, FeedItem>(new Comparator() {

			@Override
			public int compare(Object obj1, Object obj2) {
				try {
					String left = (String) obj1;
					String right = (String) obj2;
					// Example: "2" against "10" gives 2 - 10 = -8, so "2" sorts first. If the left
					// key does not parse, both sides stay Integer.MAX_VALUE and the pair compares
					// equal; if only the right key fails, it counts as Integer.MAX_VALUE.
					return compareNumeric(left, right);
				} catch (ChannelLimitException e) {
					return 0;
				}
			}

			public int compareNumeric(String left, String right) {
				int leftValue = Integer.MAX_VALUE;
				int rightValue = Integer.MAX_VALUE;
				try {
					leftValue = Integer.parseInt(left);
					rightValue = Integer.parseInt(right);
				} catch (NumberFormatException e) {
					// ignore
				}

				return leftValue - rightValue;
			}
		});

		String[] lines = xml.split("");
		Pattern pattern = Pattern.compile(entryPattern);
		for (String line : lines) {
			Matcher matcher = pattern.matcher(line);
			if (!matcher.find()) {
				continue;
			}

			String fieldName = matcher.group(1);
			String order = matcher.group(2);
			String value = matcher.group(3);

			// The first field seen for an order creates the item; later fields with the same order
			// fill it in.
			FeedItem item = itemsById.get(order);
			if (item == null) {
				item = new FeedItem(order, null, null, null, null, null);
				itemsById.put(order, item);
			}

			// Author and subtitle are URL-decoded with the charset; description, image URL and
			// link are stored as given.
			if (fieldName.equals(ChannelDataLoader.nameTag)) {
				item.setAuthor(urlDecodeSafe(value, defaultCharset));
			} else if (fieldName.equals(ChannelDataLoader.urlTag)) {
				item.setSubtitle(urlDecodeSafe(value, defaultCharset));
			} else if (fieldName.equals(ChannelDataLoader.idTag)) {
				item.setDescription(value);
			} else if (fieldName.equals(ChannelDataLoader.iconTag)) {
				item.setImageUrl(value);
			} else if (fieldName.equals(ChannelDataLoader.flagTag)) {
				item.setLink(value);
			}
		}
		ArrayList<FeedItem> items = new ArrayList<FeedItem>(itemsById.values());
		// Only items whose author is one of the five ch_no_okonomi strings have their subtitle
		// prefix rewritten. replaceFirst treats the old prefix as a regular expression.
		for (FeedItem item : items) {
			String author = item.getAuthor();
			if (author == null || !(context.getString(R.string.ch_no_okonomi_1).equals(author)
					|| context.getString(R.string.ch_no_okonomi_2).equals(author)
					|| context.getString(R.string.ch_no_okonomi_3).equals(author)
					|| context.getString(R.string.ch_no_okonomi_4).equals(author)
					|| context.getString(R.string.ch_no_okonomi_5).equals(author))) {
				continue;
			}
			String subtitle = item.getSubtitle();
			if (subtitle == null) {
				continue;
			}
			if (subtitle.startsWith(ContentTypes.OLD_PREFIX_A)) {
				item.setSubtitle(subtitle.replaceFirst(ContentTypes.OLD_PREFIX_A, ContentTypes.NEW_PREFIX_A));
			} else if (subtitle.startsWith(ContentTypes.OLD_PREFIX_B)) {
				item.setSubtitle(subtitle.replaceFirst(ContentTypes.OLD_PREFIX_B, ContentTypes.NEW_PREFIX_B));
			}
		}
		return items;
	}

	/**
	 * kind is 0 for main text and 1 for extra text. Nothing changes unless tracking is on and the
	 * channel's stored name is a key of NotificationHelper.titleCodes.
	 */
	private void updateCurrentState(String channelId, int kind, String value, boolean trackState) {
		if (!trackState) {
			return;
		}

		try {
			String title = getStoredValue(channelId);
			if (title == null) {
				return;
			}
			if (!NotificationHelper.titleCodes.containsKey(title)) {
				return;
			}

			if (ChannelDataLoader.pendingState == null) {
				ChannelDataLoader.pendingState = new NotificationInfo();
			}

			int compareResult;
			// A state with no title, or an empty title, takes the candidate as it is. Otherwise
			// compareVersions decides how much of it to replace.
			if (ChannelDataLoader.pendingState.getTitle() != null
					&& !ChannelDataLoader.pendingState.getTitle().equals("")) {
				NotificationInfo candidate = new NotificationInfo(title, kind);
				compareResult = compareVersions(ChannelDataLoader.pendingState,
						candidate);
				switch (compareResult) {
				case 1: {
					ChannelDataLoader.pendingState.setTitle(title);
					ChannelDataLoader.pendingState.setType(kind);
					ChannelDataLoader.pendingState.setText(value);
					break;
				}
				case 2: {
					ChannelDataLoader.pendingState.setType(kind);
					ChannelDataLoader.pendingState.setText(value);
					break;
				}
				}
			} else {
				ChannelDataLoader.pendingState.setTitle(title);
				ChannelDataLoader.pendingState.setType(kind);
				ChannelDataLoader.pendingState.setText(value);
			}
		} catch (ChannelLimitException e) {
			// ignore
		}
	}

	private final void updateThumbnails(CacheDbHelper helper, SQLiteDatabase db,
			FeedItem feedItem) {
		try {
			// Both saved records are redrawn. The bundle's password field fills the id argument
			// and token fills the name argument of saveRecordB, the same positions case 5 uses.
			CredentialBundle pageInfo = helper.findSavedFile(db, feedItem);
			if (pageInfo != null && pageInfo.key != null) {
				byte[] data = overlayThumbnail(pageInfo.key);
				helper.saveRecordB(db, pageInfo.password, data, pageInfo.token);
			}

			pageInfo = helper.findSavedFileAlt(db, feedItem);
			if (pageInfo != null && pageInfo.key != null) {
				byte[] data = overlayThumbnail(pageInfo.key);
				helper.saveRecordB(db, pageInfo.password, data, pageInfo.token);
			}
		} catch (ChannelLimitException e) {
			// ignore
		}
	}

	/**
	 * Draws the decoded image over the thumbnail background, scaled to 90 by 90. If memory runs
	 * out, the original bytes are returned unchanged.
	 */
	private final byte[] overlayThumbnail(byte[] bytes) {
		Bitmap base;
		Bitmap overlay;
		try {
			base = BitmapDecoder.scaleToFit(BitmapFactory.decodeResource(context.getResources(), R.drawable.top_thumbnail_bgr), 90, 90);
			overlay = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			return BitmapDecoder.overlayBitmap(base, overlay);
		} catch (OutOfMemoryError e) {
			// ignore
			return bytes;
		}
	}

	// Returns 1 to replace the whole state, 2 to replace only type and text, 0 to keep it
	private final int compareVersions(NotificationInfo current,
			NotificationInfo candidate) {
		// A title code of 0 on either side keeps the current state. Example: current code 3
		// against candidate code 2 gives 1. At code 3 on both sides, a candidate of type 1 gives 2
		// if the current type is 1, and 0 if it is 0.
		if (current != null && candidate != null) {
			int currentCode = NotificationHelper.getTitleCode(current.getTitle());
			int candidateCode = NotificationHelper.getTitleCode(candidate
					.getTitle());
			if (currentCode != 0 && candidateCode != 0) {
				if (candidateCode < currentCode) {
					return 1;
				} else if (candidateCode == currentCode
						&& candidate.getType() == 1
						&& current.getType() != 0) {
					return 2;
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		}

		return 0;
	}

	private final ArrayList<FeedItem> filterVisibleItems(ArrayList<FeedItem> items) {
		ArrayList<FeedItem> filtered = new ArrayList<FeedItem>();
		Iterator<FeedItem> iterator = items.iterator();

		while (iterator.hasNext()) {
			FeedItem item = iterator.next();

			// Excluded channels are always kept. Every other item is kept only if its title is
			// SKIP_TITLE or its author is one of the nine channel titles below; the input order is
			// preserved.
			if (CarrierUtil.isExcludedChannel(item.getTitle(), context)) {
				filtered.add(item);
				continue;
			}
			if (ContentTypes.TitleMarkers.SKIP_TITLE.equals(item.getTitle()))
				;
			else if (context.getString(R.string.ch_title_dcm_market)
					.equals(item.getAuthor())) {
				;
			} else if (context.getString(R.string.ch_title_weather).equals(
					item.getAuthor())) {
				;
			} else if (context.getString(R.string.ch_title_news).equals(
					item.getAuthor())) {
				;
			} else if (context.getString(R.string.ch_title_ent_spo).equals(
					item.getAuthor())) {
				;
			} else if (context.getString(R.string.ch_title_fortune).equals(
					item.getAuthor())) {
				;
			} else if (context.getString(R.string.ch_title_music).equals(
					item.getAuthor())) {
				;
			} else if (context.getString(R.string.ch_title_magazine).equals(
					item.getAuthor())) {
				;
			} else if (context.getString(R.string.ch_title_d_tv).equals(
					item.getAuthor())) {
				;
			} else if (context.getString(R.string.ch_title_recommend).equals(
					item.getAuthor())) {
				;
			} else {
				continue;
			}
			// Items that matched one of the checks above are kept
			filtered.add(item);
		}

		return filtered;
	}

	private final void appendToSavedList(Context ctx, boolean addRecentList, String id,
			int kind) {
		// Nothing is stored for an unknown kind, when recent-list tracking is off, for the
		// SKIP_TITLE id, or for an id that has no stored name.
		if (ctx == null || id == null) {
			return;
		}
		if (kind != 0 && kind != 1) {
			return;
		}
		if (!addRecentList) {
			return;
		}
		if (ContentTypes.TitleMarkers.SKIP_TITLE.equals(id)) {
			return;
		}

		String title = getStoredValue(id);
		if (title == null) {
			return;
		}

		AppSettings prefs = new AppSettings(ctx);
		String joined = null;
		if (kind == 0) {
			joined = prefs.getCoverUrl();
		} else if (kind == 1) {
			joined = prefs.getLastSearch();
		}

		// An empty list starts with this title alone. Otherwise the title is appended only if it
		// is not already present.
		if (joined == null || joined.length() == 0) {
			if (kind == 0) {
				prefs.setCoverUrl(title).commit();
			} else if (kind == 1) {
				prefs.setLastSearch(title).commit();
			}
			return;
		}

		String[] items = ChannelUtils.splitDecodedChars(joined);
		if (items == null || items.length <= 0) {
			return;
		}

		// The list is copied because Arrays.asList returns a fixed-size list that cannot take add.
		ArrayList<String> mutableItems = new ArrayList<String>(Arrays.asList(items));
		if (mutableItems.indexOf(title) == -1) {
			mutableItems.add(title);
		}

		String storedValue = ChannelUtils.joinUrlEncoded(mutableItems.toArray(new String[mutableItems.size()]));
		if (kind == 0) {
			prefs.setCoverUrl(storedValue).commit();
		} else if (kind == 1) {
			prefs.setLastSearch(storedValue).commit();
		}
	}

	/**
	 * Opens its own readable database, separate from the batch's writable one. Any exception
	 * yields null.
	 */
	private final String getStoredValue(String id) {
		CacheDbHelper helper = new CacheDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		String result = null;
		try {
			result = helper.findNameById(db, id);
		} catch (Exception e) {
			// ignore
		} finally {
			helper.close();
			db.close();
		}
		return result;
	}

	private final void ensureWeatherEntry(CacheDbHelper helper,
			SQLiteDatabase db) {
		// When no row has the weather title as author, the vibrate setting is turned off.
		boolean exists = helper.hasAuthorEntries(db, context.getString(R.string.ch_title_weather));
		if (!exists) {
			AppSettings prefs = new AppSettings(context);
			prefs.setVibrateEnabled(false);
			prefs.commit();
		}
	}

	public NotificationInfo getPendingState() {
		// Returns the shared state, which may be null.
		return ChannelDataLoader.pendingState;
	}

	public static void resetCache() {
		// Clears the state for every instance.
		ChannelDataLoader.pendingState = null;
	}

	private static class ChannelRule {
		private String keyName = null;
		private String[] allowedValues = null;
		private int maxSize = 0;
		private int minCode = 0;
		private int maxCode = 1;
		private int type = -1;

		public ChannelRule(int type, String keyName, String[] allowedValues,
				int maxSize, int minCode, int maxCode) {
			this.type = type;
			this.keyName = keyName;
			this.allowedValues = allowedValues;
			this.maxSize = maxSize;
			this.minCode = minCode;
			this.maxCode = maxCode;
		}

		/**
		 * The range is inclusive. Example for 900 to 909: "905" passes, while "910" and "9a" fail.
		 */
		private final boolean isInRange(String value) {
			try {
				int code = Integer.parseInt(value);
				return code >= this.minCode && code <= this.maxCode;
			} catch (NumberFormatException e) {
				return false;
			}
		}

		public boolean fitsSize(byte[] data) {
			return data != null && data.length <= this.maxSize;
		}

		public int getType() {
			return this.type;
		}

		/**
		 * Compares ignoring case; a null value never matches.
		 */
		public boolean matchesAnyValue(String value) {
			if (value == null) {
				return false;
			}
			try {
				for (String allowed : this.allowedValues) {
					if (value.equalsIgnoreCase(allowed)) {
						return true;
					}
				}

				return false;
			} catch (ChannelLimitException e) {
				return false;
			}
		}

		public boolean matches(String type, String value) {
			if (type == null || value == null) {
				return false;
			}

			// The key must match exactly and case-sensitively, and the code must parse as an int
			// within the range.
			return type.equals(this.keyName) && this.isInRange(value);
		}
	}

	private static class RecordCounter {

		private LinkedList<String> entries = new LinkedList<String>();
		private int limit;

		public RecordCounter(int limit) {
			this.limit = limit;
		}

		// Counts earlier occurrences of the key; the key is recorded again unless the limit was reached
		public int recordAndCount(String key) {
			// Example with limit 2: the first "u" returns 0 and is stored, and the second returns
			// 1 and is stored. The third reaches the second match and returns 2 without being
			// stored, so each key is kept at most limit times.
			int size = this.entries.size();
			int matches = 0;
			for (int i = 0; i < size; i++) {
				if (this.entries.get(i).equals(key)) {
					matches += 1;
					if (matches == this.limit) {
						return matches;
					}
				}
			}
			this.entries.add(key);

			return matches;
		}

		public void clear() {
			try {
				this.entries.clear();
			} catch (ChannelLimitException e) {
				// ignore
			}
		}
	}
}
