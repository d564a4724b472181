/*
 * Static helpers built around a local cache database and a cache file. One helper rebuilds a URL
 * so that a single query parameter appears once, with its new value. Another assembles a channel
 * JSON array: a carrier object first, then the channels in the order of the configured list.
 * Others replace and compare a stored version, clear tables, and turn setting rows into permission
 * statuses. Two static fields, cachedBitmap and cachedJson, are filled lazily by getCachedBitmap
 * and loadChannelList and emptied by the clear methods. Each database method opens its own
 * CacheDbHelper and closes it in a finally block, so no connection outlives a call.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.cordova.App;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * キャリア用ユーティリティ。
 */
public final class CarrierUtil {

    public static final String EMPTY_PREFIX = "";
    public static final String EMPTY_VALUE = "";

    /** 設定未完了(状態権限なし) */
    public static final int STATUS_RESTRICTED = 2;
    /** 設定済だが未完了 */
    public static final int STATUS_CHECKING   = 1;
    /** 設定済(状態権限あり) */
    public static final int STATUS_GRANTED    = 0;
    /** 取得エラー(引数不正) */
    public static final int STATUS_ERROR      = -1;

    private static final String   cacheFileName;

    static {
        String name = null;
        try {
            name = new String(App.substring("", 1595));
        } catch (ProtocolException3 e) {}
        // Assigned after the try block so the final field is set exactly once on both paths; it
        // stays null when the lookup throws ProtocolException3.
        cacheFileName = name;
    }

    /**
     * Filled by getCachedBitmap from the cache file, replaced by setCachedBitmap, and set back to
     * null by clearBitmapCache.
     */
    private static Bitmap cachedBitmap = null;
    /**
     * Set only after loadChannelList has built every entry; returned by later calls that pass
     * useCache true until clearJsonCache runs.
     */
    private static JSONArray cachedJson = null;

    /**
     * URLにパラメータを設定する。
     * 重複するパラメータは上書きする。
     * @param url URL
     * @param name パラメータ名
     * @param value 値
     * @return クエリ文字列付きのURL
     */
    public static String setUrlParameter(String url, String name, String value) {
        // A null or empty url or name, or a null value, returns the input unchanged; an empty
        // value is still accepted.
        if (url == null || url.isEmpty()) return url;
        if (name == null || name.isEmpty()) return url;
        if (value == null) return url;

        URI u;
        try {
            // normalize drops "." and ".." path segments before the URI is rebuilt from its parts.
            u = new URI(url).normalize();
        } catch (URISyntaxException e) {
            System.err.println(e);
            return url;
        }
        // A relative URI or one without a host is returned as given, because the rebuild below
        // needs a host.
        if (u.getHost() == null || u.getHost().isEmpty()) {
            return url;
        }

        String query = u.getRawQuery();
        String path = u.getRawPath();
        // A missing path gets a fixed value, and any other path is extended before the rebuild.
        if (path == null || path.isEmpty())
            path = App.substring("", 75);
        else if (path.endsWith(""))
            path = path + StringDecoder.insert(-64, "");

        StringBuilder sb = new StringBuilder();
        // The existing query is copied without every parameter whose key equals name, so the new
        // pair is the only one with that key. For example, keys a and x with name x keep a, drop
        // x, then append x with the new value at the end.
        if (query != null && !query.isEmpty()) {
            for (String param : query.split("")) {
                if (param.indexOf("") >= 0) {
                    String[] kv = param.split("");
                    if (kv == null)
                        continue;
                    if (!kv[0].equals(name)) {
                        if (sb.length() > 0)
                            sb.append("");
                        sb.append(kv[0]);
                        sb.append("");
                        // A pair that splits into more than two pieces is written with an empty
                        // value, because only a two-piece split keeps kv[1].
                        sb.append(2 == kv.length ? kv[1] : "");
                    }
                } else if (!param.equals(name)) {
                    if (sb.length() > 0)
                        sb.append("");
                    sb.append(param);
                }
            }
            // The separator goes in only when something was kept, so the appended pair never
            // starts with one.
            if (sb.length() > 0)
                sb.append("");
        }
        sb.append(name);
        sb.append("");
        sb.append(value);

        try {
            // The seven-argument constructor re-quotes the parts; if it fails, the original url
            // comes back unchanged.
            u = new URI(
                    u.getScheme(),
                    u.getRawUserInfo(),
                    u.getHost(),
                    u.getPort(),
                    path,
                    sb.toString(),
                    u.getRawFragment());
        } catch (URISyntaxException e) {
            return url;
        }
        return u.toString();
    }

    /**
     * チャネル一覧のJSON配列を取得する。
     * キャッシュ利用時にキャッシュされた一覧があればキャッシュを、なければ一覧を読み込む。
     * @param context コンテキスト。
     * @param useCache キャッシュ利用(true:キャッシュ可、false:キャッシュ不可/再読み込み)
     * @return JSON配列
     */
    public static JSONArray loadChannelList(Context context, boolean useCache) {
        // With useCache false, the list is always rebuilt from the database, and the cached array
        // is overwritten on success.
        if (useCache && null != cachedJson)
            return cachedJson;

        String number = null;
        CacheDbHelper dbHelper = new CacheDbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<ChannelInfo> list;
        try {
            // Both reads share one open database, and the finally block closes it even if loading
            // throws.
            list = dbHelper.loadEntryRecords(db);
            number = dbHelper.findFirstKey(db);
        } finally {
            db.close();
            dbHelper.close();
        }
        JSONArray result = new JSONArray();
        // When there are no rows, the empty array is returned and not cached, so the next call
        // reads the database again.
        if (hasDatabaseRows(context)) {
            DeviceInfo2 deviceInfo = new DeviceInfo2(context);
            String token = deviceInfo.getValue();
            // Empty when the device info has no value; otherwise the two replacements run in
            // order, first then second.
            String tokenValue = !deviceInfo.hasValue()
                    ? ""
                    : token.replace(ContentTypes.firstPattern, ContentTypes.firstReplacement)
                            .replace(ContentTypes.secondPattern, ContentTypes.secondReplacement);
            // 先頭にキャリア情報オブジェクトを格納する
            try {
                JSONObject carrierObj = new JSONObject();
                // The carrier object is always element 0 of the result, ahead of every channel.
                carrierObj.put(
                        StringDecoder.insert(92, ""),
                        StringDecoder.insert(77, ""));
                carrierObj.put(App.substring("", 1085), number);
                // The URL entry is added only when the stored key equals PRIMARY; build levels 2
                // and 3 swap the second pattern for the first.
                if (number != null && number.equals(ContentTypes.CarrierKinds.PRIMARY)) {
                    String uri = ContentTypes.carrierUrls.baseUrl;
                    if (BuildFlags.level == 2 || BuildFlags.level == 3) {
                        uri = uri.replace(ContentTypes.secondPattern, ContentTypes.firstPattern);
                    }
                    carrierObj.put(App.substring("", 3), uri);
                }
                carrierObj.put(StringDecoder.insert(1159, ""), tokenValue);
                result.put(carrierObj);
            } catch (JSONException e) {
                // On a JSON failure the still-empty array is returned and nothing is cached.
                return result;
            }

            AppSettings chSource = new AppSettings(context);
            String[] configured = chSource.getChannelListOrDefault(context);
            ArrayList<ChannelInfo> ordered = new ArrayList<>();

            // For each configured name, the first matching channel is moved to ordered and removed
            // from list, so it cannot match twice. Excluded titles match on title, all others on
            // author. Unmatched channels are appended afterwards in database order: configured [B,
            // A] with list [A, C, B] gives [B, A, C]. The size is read once, which works because
            // the loop breaks right after the remove.
            for (int idx = 0; idx < configured.length; idx++) {
                for (int k = 0, size = list.size(); k < size; k++) {
                    boolean found;
                    if (isExcludedChannel(list.get(k).getTitle(), context)) {
                        found = configured[idx].equals(list.get(k).getTitle());
                    } else {
                        found = configured[idx].equals(list.get(k).getAuthor());
                    }
                    if (found) {
                        ordered.add(list.get(k));
                        list.remove(k);
                        break;
                    }
                }
            }
            ordered.addAll(list);

            for (Iterator<ChannelInfo> it = ordered.iterator(); it.hasNext();) {
                ChannelInfo ch = it.next();
                JSONObject channelObj = new JSONObject();
                try {
                    String encoded;
                    String url = ch.getSubtitle();
                    channelObj.put(StringDecoder.insert(172, ""), ch.getTitle());
                    Object app = context.getApplicationContext();
                    // The host key is added as a URL parameter only when the application
                    // implements ChannelHost, the key is non-null, and the author equals the
                    // ch_title_d_tv resource.
                    if (app instanceof ChannelHost) {
                        ChannelHost host = (ChannelHost) app;
                        String key = host.getChannelHostKey();
                        if (key != null && context.getString(R.string.ch_title_d_tv).equals(ch.getAuthor()))
                            url = setUrlParameter(url, StringDecoder.insert(5, ""), key);
                    }
                    channelObj.put(App.substring("", 3), url);

                    // quote escapes the text and wraps it in quotes; the substring strips those
                    // quotes, leaving the escaped text as the stored value.
                    encoded = JSONObject.quote(ch.getAuthor());
                    encoded = encoded.substring(1, encoded.length() - 1);
                    channelObj.put(App.substring("", 6), encoded);

                    encoded = JSONObject.quote(ch.getTitle2());
                    encoded = encoded.substring(1, encoded.length() - 1);
                    channelObj.put(StringDecoder.insert(104, ""), encoded);

                    encoded = JSONObject.quote(ch.getUrl());
                    encoded = encoded.substring(1, encoded.length() - 1);
                    channelObj.put(App.substring("", 1), encoded);

                    // encodeBase64 gives an empty string for null data. The DEFAULT flag breaks
                    // lines, and those breaks are removed here. A null result passed to put
                    // removes the key.
                    encoded = encodeBase64(ch.getIconData());
                    if (null != encoded)
                        encoded = encoded.replace("\n", "").replace("\r", "");
                    channelObj.put(StringDecoder.insert(-18, ""), encoded);

                    channelObj.put(App.substring("", 139), ch.getAuthor2());

                    encoded = encodeBase64(ch.getThumbnail());
                    if (null != encoded)
                        encoded = encoded.replace("\n", "").replace("\r", "");
                    channelObj.put(App.substring("", 68), encoded);

                    channelObj.put(StringDecoder.insert(192, ""), ch.getDescription2());

                    encoded = encodeBase64(ch.getPreviewImage());
                    if (null != encoded)
                        encoded = encoded.replace("\n", "").replace("\r", "");
                    channelObj.put(App.substring("", -2), encoded);

                    channelObj.put(App.substring("", 3127), ch.getCategory());

                    encoded = encodeBase64(ch.getCertificate());
                    if (null != encoded)
                        encoded = encoded.replace("\n", "").replace("\r", "");
                    channelObj.put(StringDecoder.insert(4, ""), encoded);

                    channelObj.put(App.substring("", 3), ch.getVersion());

                    result.put(channelObj);
                } catch (JSONException e) {
                    return result;
                }
            }
            // Cached only when every channel was written.
            cachedJson = result;
        }
        return result;
    }

    /**
     * DBを再作成する。
     * @param context コンテキスト。
     */
    public static void recreateDatabase(Context context) {
        CacheDbHelper dbHelper = new CacheDbHelper(context);
        try {
            // Calls the helper's onCreate directly on a readable database to rebuild its schema.
            dbHelper.onCreate(dbHelper.getReadableDatabase());
        } finally {
            dbHelper.close();
        }
    }

    /**
     * キャッシュ先のフルパスを返す。
     * @return 保存先フルパス
     */
    public static String getCacheFilePath() {
        try {
            // Directory, separator, then file name; null if ProtocolException3 is thrown.
            return getCacheDirectory() + File.separator + ContentTypes.cacheStorage.fileName;
        } catch (ProtocolException3 e) {
            return null;
        }
    }

    /**
     * バージョンを現在バージョンで上書きする。
     *
     * @param context コンテキスト
     * @param currentVersion 現在のバージョン
     */
    public static void updateVersion(Context context, int currentVersion) {
        CacheDbHelper dbHelper = new CacheDbHelper(context);
        try {
            // Existing version rows are deleted before saving, so the new version replaces them
            // and is not added alongside.
            dbHelper.deleteVersionRows();
            dbHelper.saveVersion(currentVersion);
        } finally {
            dbHelper.close();
        }
    }

    /**
     * バージョンが最新かどうかを取得する。
     * バージョンが未保存の場合は、最新でないとみなす。
     *
     * @param context コンテキスト
     * @param currentVersion 現在のバージョン
     * @return 最新/最新でない  (最新の場合にtrue)
     */
    public static boolean isUpToDate(Context context, int currentVersion) {
        boolean result = false;
        CacheDbHelper dbHelper = new CacheDbHelper(context);
        int registeredVersion;
        try {
            // With no version row the result is false; the finally block still closes the helper
            // on this early return.
            if (dbHelper.hasVersionRow() == false)
                return false;
            registeredVersion = dbHelper.readVersion();
        } finally {
            dbHelper.close();
        }

        // A stored version equal to or above the current one counts as up to date: current 5 with
        // stored 5 gives true, current 6 with stored 5 gives false.
        if (currentVersion <= registeredVersion) {
            result = true;
        }
        return result;
    }

    /**
     * 中身をクリアする。
     *
     * @param context コンテキスト。
     */
    public static void clearAllTables(Context context) {
        CacheDbHelper dbHelper = new CacheDbHelper(context);
        try {
            // Three tables are dropped while the version table is only cleared; clearAllCaches
            // clears these tables instead of dropping them.
            dbHelper.dropResourceTable();
            dbHelper.dropCacheTable();
            dbHelper.dropSettingTable();
            dbHelper.clearVersionTable();
        } finally {
            dbHelper.close();
        }
    }

    /**
     * 設定権限を取得する。
     *
     * @param context コンテキスト
     * @return 設定権限(true/false)
     */
    public static boolean isPermittedOrRestricted(Context context) {
        boolean result = false;
        if (null == context)
            return result;
        try {
            // Type 0 and then type 1 must each be GRANTED or RESTRICTED; CHECKING on either gives
            // false, and type 1 is not read if type 0 fails.
            int status = getPermissionStatus(context, 0);
            if (STATUS_GRANTED == status || STATUS_RESTRICTED == status) {
                status = getPermissionStatus(context, 1);
                if (STATUS_GRANTED == status || STATUS_RESTRICTED == status)
                    result = true;
            }
        } catch (ProtocolException3 e) {}
        return result;
    }

    /**
     * 画像キャッシュを破棄する。
     */
    public static void clearBitmapCache() {
        cachedBitmap = null;
    }

    /**
     * 全てのキャッシュを消去する。
     */
    public static void clearAllCaches(Context context) {

        // Throws instead of returning, unlike the permission checks, which return false for a null
        // context.
        if (context == null)
            throw new IllegalArgumentException();

        CacheDbHelper dbHelper = new CacheDbHelper(context);
        try {
            dbHelper.clearCacheTable();
            dbHelper.clearResourceTable();
            dbHelper.clearSettingTable();
        } finally {
            dbHelper.close();
        }

        // Runs after the tables are cleared, and is followed by dropping both in-memory caches, so
        // none of the three layers keeps stale data.
        FileUtils.deleteRecursively(getCacheFilePath());

        clearBitmapCache();
        clearJsonCache();
    }

    /**
     * JSONチャネルキャッシュを破棄する。
     */
    public static void clearJsonCache() {
        cachedJson = null;
    }

    /**
     * DBにレコードが含まれるかどうかを確認する。
     * キャッシュファイルが存在しない場合は空とみなす。
     *
     * @param context コンテキスト
     * @return 空でない/空である(空でない場合にtrue)
     */
    public static boolean hasDatabaseRows(Context context) {
        if (null == context)
            throw new IllegalArgumentException();

        // A missing cache file returns false without opening the database.
        boolean fileExists = cacheFileExists();
        if (!fileExists)
            return false;

        CacheDbHelper dbHelper = new CacheDbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int rowCount;
        try {
            rowCount = dbHelper.countFlagRows(db);
        } finally {
            db.close();
            dbHelper.close();
        }
        return (rowCount > 0) ? true : false;
    }

    /**
     * 設定済デバイス情報を取得する。
     *
     * @param context コンテキスト。
     * @return 設定済デバイスデータ
     */
    public static String getStoredValue(Context context) {
        if (null == context) {
            throw new IllegalArgumentException();
        }
        String number = null;

        CacheDbHelper dbHelper = new CacheDbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // Null when findFirstKey finds no key.
            number = dbHelper.findFirstKey(db);
        } finally {
            db.close();
            dbHelper.close();
        }
        return number;
    }

    /**
     * 全ての設定権限を取得する。
     *
     * @param context コンテキスト
     * @return 設定権限(true/false)
     */
    public static boolean isAllPermitted(Context context) {
        boolean result = false;
        if (null == context)
            return result;
        try {
            int status = getPermissionStatus(context, 0);
            // Stricter than isPermittedOrRestricted: both types must be exactly GRANTED.
            if (STATUS_GRANTED == status) {
                status = getPermissionStatus(context, 1);
                if (STATUS_GRANTED == status)
                    result = true;
            }
        } catch (ProtocolException3 e) {}
        return result;
    }

    /**
     * 設定権限を取得する。
     *
     * @param context コンテキスト
     * @param settingType 設定種別(0 または 1)
     * @return 設定権限(STATUS_GRANTED: 権限あり, STATUS_CHECKING: 未完了, STATUS_RESTRICTED: 権限なし, STATUS_ERROR: エラー)
     */
    public static int getPermissionStatus(Context context, int settingType) {
        // Starts as GRANTED, which is what type 1 returns when there are no session entries, and
        // what any exception returns.
        int result = STATUS_GRANTED;
        if (null == context)
            return STATUS_ERROR;
        if(settingType == 1) {
            // 種別1はセッション確認後に判定する
            if (SessionUtils.hasEntries(context) == false) {
                return result;
            }
        }

        CacheDbHelper dbHelper = new CacheDbHelper(context);
        try {
            // No setting rows gives RESTRICTED; rows that are not complete give CHECKING. Types
            // other than 0 and 1 go to the helper as they are.
            if (!dbHelper.hasSettingRows(settingType))
                result = STATUS_RESTRICTED;
            else
                result = dbHelper.isSettingComplete(settingType)
                                ? STATUS_GRANTED
                                : STATUS_CHECKING;
        } catch(Exception e) {
            // エラー時は権限ありとして扱う。
            return result;
        } finally {
            dbHelper.close();
        }
        return result;
    }

    /**
     * キャッシュする画像を設定する。
     *
     * @param bmp Bitmap
     */
    public static void setCachedBitmap(Bitmap bmp) {
        cachedBitmap = bmp;
    }

    /**
     * キャッシュしている画像を取得する。
     *
     * @return Bitmap
     */
    public static Bitmap getCachedBitmap() {
        Bitmap result = cachedBitmap;
        String savePath;

        // If the file cannot be read or decoded, null is returned and the cache stays empty, so
        // the next call tries again.
        if (null == result) {
            // キャッシュがなければキャッシュを読み込んでBitmap化
            savePath = getCacheFilePath();
            byte[] buf = FileUtils.readFileBytes(savePath);
            if (null == buf)
                return result;

            result = BitmapDecoder.decodeBitmap(buf);
            if (null == result)
                return result;

            cachedBitmap = result;
        }
        return result;
    }

    /**
     * キャッシュ格納先ディレクトリを返す。
     * @return ディレクトリ名
     */
    public static String getCacheDirectory() {
        return ContentTypes.cacheStorage.directory;
    }

    /**
     * Data to Base64
     * @param data 変換するデータ (null の場合は空文字を返す)
     */
    private static String encodeBase64(byte[] data) {
        String result = null;
        try {
            // Null data gives an empty string; the result is null only if encoding throws
            // ProtocolException3.
            result = (null == data) ? "" : Base64.encodeToString(data, Base64.DEFAULT);
        } catch(ProtocolException3 e) {}
        return result;
    }

    /**
     * タイトルが ch_no_okonomi_1～5 のいずれかと一致するかチェックする
     * @param title タイトル
     * @param context コンテキスト
     * @return 一致する/一致しない
     */
    public static boolean isExcludedChannel(String title, Context context) {
        boolean result = false;
        try {
            // A title that matches none of the five string resources, or is null, gives false.
            if (context.getString(R.string.ch_no_okonomi_1).equals(title)
                    || context.getString(R.string.ch_no_okonomi_2).equals(title)
                    || context.getString(R.string.ch_no_okonomi_3).equals(title)
                    || context.getString(R.string.ch_no_okonomi_4).equals(title)
                    || context.getString(R.string.ch_no_okonomi_5).equals(title))
                result = true;
        } catch(ProtocolException3 e) {}
        return result;
    }

    /**
     * キャッシュファイルが存在するかどうかチェックする
     */
    public static boolean cacheFileExists() {
        boolean result = false;
        try {
            result = new File(getCacheFilePath()).exists();
        } catch (ProtocolException3 e) {}
        return result;
    }
}
