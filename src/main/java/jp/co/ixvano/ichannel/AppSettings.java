/*
 * Gives the app typed read, write and clear access to a fixed set of stored preferences, each
 * addressed by a key string assigned once in a static initializer. Most accessors hand the key and
 * a default to the inherited getString, getBoolean, getInt or getLong helpers (or to the matching
 * put and remove helpers), catch StorageException and fall back to null, false or 0. Setters and
 * clear methods return this so calls can be chained, and only setDebugMode, clearCaches and
 * resetAll call commit themselves. Lists are stored either as one joined string through
 * ChannelUtils or spread over five indexed keys. A few accessors convert stored values to and from
 * indexes or codes through SessionUtils.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.App;

/**
 * The keys and defaults are private static fields, so every instance reads and writes the same
 * keys, and instances differ only in the Context passed to the base class. Nothing here caches a
 * stored value; each getter reads through the base class on every call.
 */
public class AppSettings extends jp.co.ixvano.ichannel.PrefsBase {
    // Keys and defaults for app preferences
    private static String sessionKey;
    private static String sessionKeyDefault;
    private static String serverAddress;
    private static String serverAddressDefault;
    private static String firstLaunch;
    private static String channelList;
    private static String channelNames;
    private static String noStringDefault;
    private static String alarmEnabled;
    private static String notifyEnabled;
    private static String autoPlay;
    private static String showHidden;
    private static String userName;
    private static String userNameDefault;
    private static String apiKey;
    private static String apiKeyDefault;
    private static String vibrateEnabled;
    private static String deviceId;
    private static String deviceIdDefault;
    private static String favoriteChannelsKey;
    private static String favoriteChannelsDefault;
    private static String recentChannels;
    private static String recentChannelsDefault;
    private static String slotKey0;
    private static String slotKey1;
    private static String slotKey2;
    private static String slotKey3;
    private static String slotKey4;
    private static String[] slotKeys;
    private static String slotDefault;
    private static String itemKey0;
    private static String itemKey1;
    private static String itemKey2;
    private static String itemKey3;
    private static String itemKey4;
    private static String[] itemKeys;
    private static String itemDefault;
    private static String historyKey0;
    private static String historyKey1;
    private static String historyKey2;
    private static String historyKey3;
    private static String historyKey4;
    private static String[] historyKeys;
    private static String historyDefault;
    private static String playlist;
    private static String playlistDefault;
    private static String pinnedChannels;
    private static String pinnedChannelsDefault;
    private static String channelCount;
    private static String channelCountDefault;
    private static String userToken;
    private static String userTokenDefault;
    private static String accountId;
    private static String accountIdDefault;
    private static String startupCount;
    private static String sessionTimePrefix;
    private static String eventTimePrefix;
    private static String syncTimePrefix;
    private static String locale;
    private static String localeDefault;
    private static String pushToken;
    private static String pushTokenDefault;
    private static String lastChannel;
    private static String lastChannelDefault;
    private static String syncPending;
    private static String adsEnabled;
    private static String launchCount;
    private static String tutorialDone;
    private static String authToken;
    private static String authTokenDefault;
    private static String coverUrl;
    private static String lastSearch;
    private static String lastSearchDefault;
    private static String debugMode;
    private static String dataSaver;
    private static String cachedPageKey;
    private static String cachedSearchKey;
    private static String cachedImageKey;
    private static String cachedFeedKey;
    private static String cachedAdKey;
    private static String cachedUserKey;
    private static String cachedPlayerKey;
    private static String cachedLogKey;

    // Preference keys are decoded when the class is loaded
    static {
        // Each key field must be assigned before any array that lists it, because the arrays copy
        // the field values at the moment they are built.
        try {
            sessionKey = new String(App.substring("", 2193));
            sessionKeyDefault = new String(App.substring("", 54));
            serverAddress = new String(App.substring("", 1353));
            serverAddressDefault = new String(StringTable.insert(75, ""));
            firstLaunch = new String(App.substring("", 4));
            channelList = new String(StringTable.insert(5, ""));
            channelNames = new String(StringTable.insert(3087, ""));
            // Shared null default for the channel list and channel names keys, so a missing entry
            // reaches the callers and ChannelUtils.splitDecodedChars as null instead of a
            // placeholder string.
            noStringDefault = null;
            alarmEnabled = new String(App.substring("", -37));
            notifyEnabled = new String(App.substring("", -48));
            autoPlay = new String(StringTable.insert(4, ""));
            showHidden = new String(App.substring("", 125));
            userName = new String(StringTable.insert(3, ""));
            userNameDefault = new String(StringTable.insert(1189, ""));
            apiKey = new String(App.substring("", 459));
            apiKeyDefault = new String(App.substring("", 4));
            vibrateEnabled = new String(App.substring("", 35));
            deviceId = new String(StringTable.insert(149, ""));
            deviceIdDefault = new String(StringTable.insert(86, ""));
            favoriteChannelsKey = new String(App.substring("", 117));
            favoriteChannelsDefault = null;
            recentChannels = new String(StringTable.insert(13, ""));
            recentChannelsDefault = null;
            slotKey0 = new String(StringTable.insert(4, ""));
            slotKey1 = new String(StringTable.insert(715, ""));
            slotKey2 = new String(StringTable.insert(60, ""));
            slotKey3 = new String(App.substring("", 1617));
            slotKey4 = new String(StringTable.insert(10, ""));
            // Built only after all five slot keys are set, so slotKeys[n] holds slotKeyN. getSlot,
            // setSlot and clearSlot index into this array, so n must be 0 to 4 or the lookup
            // throws ArrayIndexOutOfBoundsException.
            slotKeys = new String[]{AppSettings.slotKey0, AppSettings.slotKey1, AppSettings.slotKey2, AppSettings.slotKey3, AppSettings.slotKey4};
            slotDefault = null;
            itemKey0 = new String(App.substring("", 1));
            itemKey1 = new String(StringTable.insert(6, ""));
            itemKey2 = new String(App.substring("", 5));
            itemKey3 = new String(App.substring("", -19));
            itemKey4 = new String(StringTable.insert(4, ""));
            // Same layout as slotKeys: itemKeys[n] holds itemKeyN, and the item accessors accept
            // only n from 0 to 4.
            itemKeys = new String[]{AppSettings.itemKey0, AppSettings.itemKey1, AppSettings.itemKey2, AppSettings.itemKey3, AppSettings.itemKey4};
            itemDefault = null;
            historyKey0 = new String(App.substring("", 67));
            historyKey1 = new String(StringTable.insert(-36, ""));
            historyKey2 = new String(StringTable.insert(3, ""));
            historyKey3 = new String(App.substring("", -15));
            historyKey4 = new String(App.substring("", 3));
            // Same layout again for history: historyKeys[n] holds historyKeyN, and these five keys
            // are what getHistory walks in order.
            historyKeys = new String[]{AppSettings.historyKey0, AppSettings.historyKey1, AppSettings.historyKey2, AppSettings.historyKey3, AppSettings.historyKey4};
            historyDefault = null;
            playlist = new String(StringTable.insert(11, ""));
            playlistDefault = null;
            pinnedChannels = new String(App.substring("", 168));
            pinnedChannelsDefault = null;
            channelCount = new String(App.substring("", 5));
            // The channel count is kept as text, so its default is the string "0", which
            // getChannelCount parses to the number 0.
            channelCountDefault = new String("0");
            userToken = new String(App.substring("", 4));
            // The user token, account id and last channel defaults come from shared constants in
            // AppConstants, not from strings built in this block.
            userTokenDefault = AppConstants.StringSets.Marks.markOne;
            accountId = new String(App.substring("", -13));
            accountIdDefault = AppConstants.StringSets.Marks.markTwo;
            startupCount = new String(StringTable.insert(6, ""));
            sessionTimePrefix = new String(App.substring("", 149));
            eventTimePrefix = new String(App.substring("", 63));
            syncTimePrefix = new String(App.substring("", 2223));
            locale = new String(StringTable.insert(12, ""));
            // Locale, push token and auth token use an empty string as their fallback instead of
            // null, so these getters give back "" when nothing is stored and no StorageException
            // occurs.
            localeDefault = new String("");
            pushToken = new String(StringTable.insert(667, ""));
            pushTokenDefault = new String("");
            lastChannel = new String(App.substring("", 6));
            lastChannelDefault = AppConstants.StringSets.Marks.markThree;
            syncPending = new String(StringTable.insert(1755, ""));
            adsEnabled = new String(App.substring("", 3));
            launchCount = new String(StringTable.insert(2501, ""));
            tutorialDone = new String(StringTable.insert(6, ""));
            authToken = new String(App.substring("", 2205));
            authTokenDefault = new String("");
            coverUrl = new String(StringTable.insert(247, ""));
            lastSearch = new String(App.substring("", 24));
            lastSearchDefault = null;
            debugMode = new String(StringTable.insert(6, ""));
            dataSaver = new String(StringTable.insert(3127, ""));
            cachedPageKey = new String(App.substring("", 97));
            cachedSearchKey = new String(App.substring("", 10));
            cachedImageKey = new String(App.substring("", 74));
            cachedFeedKey = new String(App.substring("", 109));
            cachedAdKey = new String(StringTable.insert(57, ""));
            cachedUserKey = new String(StringTable.insert(13, ""));
            cachedPlayerKey = new String(App.substring("", 437));
            cachedLogKey = new String(App.substring("", 7));
        } catch (StorageException e) {
        }
    }

    public AppSettings(Context context) {
        super(context);
    }

    /**
     * A StorageException gives null here, not sessionKeyDefault. Callers therefore cannot tell a
     * failed read from an absent value.
     */
    public String getSessionKey() {
        try {
            return getString(sessionKey, sessionKeyDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    /**
     * Writes through putString and does not call commit. The write is only committed by a later
     * commit call, such as the one at the end of resetAll. It returns this on success and null if
     * putString throws StorageException.
     */
    public AppSettings setSessionKey(String value) {
        try {
            putString(sessionKey, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearSessionKey() {
        try {
            remove(sessionKey);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public String getServerAddress() {
        try {
            return getString(serverAddress, serverAddressDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    /**
     * Same contract as setSessionKey: no commit here, and null is returned instead of this when
     * StorageException is caught.
     */
    public AppSettings setServerAddress(String value) {
        try {
            putString(serverAddress, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearServerAddress() {
        try {
            remove(serverAddress);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * A missing key reads as false. getFirstLaunchCode and setFirstLaunchFlag expose this same
     * flag as an int code.
     */
    public boolean isFirstLaunch() {
        try {
            return getBoolean(firstLaunch, false);
        } catch (StorageException e) {
            return false;
        }
    }

    public AppSettings setFirstLaunch(boolean value) {
        try {
            putBoolean(firstLaunch, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearFirstLaunch() {
        try {
            remove(firstLaunch);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Returns the raw joined string exactly as stored. getChannelListOrDefault reads the same key
     * and splits it into an array.
     */
    public String getChannelList() {
        try {
            return getString(channelList, noStringDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setChannelList(String value) {
        try {
            putString(channelList, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Joins the array with ChannelUtils.joinUrlEncoded into the same key that setChannelList
     * writes as plain text. Readers must therefore expect that joined format whichever setter was
     * used last.
     */
    public AppSettings setChannelListArray(String[] value) {
        try {
            putString(channelList, ChannelUtils.joinUrlEncoded(value));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Removes the list and the names together so the two channel keys are reset as a pair. If the
     * first remove throws, the second is skipped.
     */
    public AppSettings clearChannels() {
        try {
            remove(channelList);
            remove(channelNames);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Raw stored string. getChannelNamesArray reads the same key and splits it with
     * ChannelUtils.splitDecodedChars.
     */
    public String getChannelNames() {
        try {
            return getString(channelNames, noStringDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setChannelNames(String value) {
        try {
            putString(channelNames, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Unlike most flags here, a missing key reads as true. A StorageException still gives false,
     * so a failed read and a stored false look the same.
     */
    public boolean isAlarmEnabled() {
        try {
            return getBoolean(alarmEnabled, true);
        } catch (StorageException e) {
            return false;
        }
    }

    public AppSettings setAlarmEnabled(boolean value) {
        try {
            putBoolean(alarmEnabled, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearAlarmEnabled() {
        try {
            remove(alarmEnabled);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public boolean isNotifyEnabled() {
        try {
            return getBoolean(notifyEnabled, false);
        } catch (StorageException e) {
            return false;
        }
    }

    public AppSettings setNotifyEnabled(boolean value) {
        try {
            putBoolean(notifyEnabled, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearNotifyEnabled() {
        try {
            remove(notifyEnabled);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public boolean isAutoPlay() {
        try {
            return getBoolean(autoPlay, false);
        } catch (StorageException e) {
            return false;
        }
    }

    public AppSettings setAutoPlay(boolean value) {
        try {
            putBoolean(autoPlay, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearAutoPlay() {
        try {
            remove(autoPlay);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public boolean isShowHidden() {
        try {
            return getBoolean(showHidden, false);
        } catch (StorageException e) {
            return false;
        }
    }

    public AppSettings setShowHidden(boolean value) {
        try {
            putBoolean(showHidden, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearShowHidden() {
        try {
            remove(showHidden);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public String getUserName() {
        try {
            return getString(userName, userNameDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setUserName(String value) {
        try {
            putString(userName, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearUserName() {
        try {
            remove(userName);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public String getApiKey() {
        try {
            return getString(apiKey, apiKeyDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setApiKey(String value) {
        try {
            putString(apiKey, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearApiKey() {
        try {
            remove(apiKey);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * A missing key reads as false, and so does a StorageException.
     */
    public boolean isVibrateEnabled() {
        try {
            return getBoolean(vibrateEnabled, false);
        } catch (StorageException e) {
            return false;
        }
    }

    public AppSettings setVibrateEnabled(boolean value) {
        try {
            putBoolean(vibrateEnabled, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearVibrateEnabled() {
        try {
            remove(vibrateEnabled);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public String getDeviceId() {
        try {
            return getString(deviceId, deviceIdDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setDeviceId(String value) {
        try {
            putString(deviceId, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearDeviceId() {
        try {
            remove(deviceId);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Reads the joined string and splits it with ChannelUtils.splitDecodedChars.
     * setFavoriteChannels writes it with joinUrlEncoded, so the two must stay paired. Recent
     * channels, playlist, pinned channels and channel names use the same format.
     */
    public String[] getFavoriteChannels() {
        try {
            return ChannelUtils.splitDecodedChars(getString(favoriteChannelsKey, favoriteChannelsDefault));
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setFavoriteChannels(String[] value) {
        try {
            putString(favoriteChannelsKey, ChannelUtils.joinUrlEncoded(value));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearFavoriteChannels() {
        try {
            remove(favoriteChannelsKey);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public String[] getRecentChannels() {
        try {
            return ChannelUtils.splitDecodedChars(getString(recentChannels, recentChannelsDefault));
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setRecentChannels(String[] value) {
        try {
            putString(recentChannels, ChannelUtils.joinUrlEncoded(value));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearRecentChannels() {
        try {
            remove(recentChannels);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Reads the slot at index n, with null as the default. n outside 0 to 4 fails on the array
     * lookup before getString is reached.
     */
    public String getSlot(int n) {
        try {
            return getString(slotKeys[n], slotDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    /**
     * Unlike the chainable setters, this returns nothing and swallows StorageException. A failed
     * write in setSlotKeys's loop does not stop the other slots from being written.
     */
    public void setSlot(String value, int n) {
        try {
            putString(slotKeys[n], value);
        } catch (StorageException e) {
        }
    }

    /**
     * Removes one slot key. Failures are swallowed, so clearSlots keeps going through all five
     * indexes.
     */
    public void clearSlot(int n) {
        try {
            remove(slotKeys[n]);
        } catch (StorageException e) {
        }
    }

    /**
     * Inputs longer than five are ignored entirely: nothing is written and this is returned.
     * Otherwise all five slots are written, with null for positions past the input. For example, a
     * 3-element array fills slots 0 to 2 and passes null to slots 3 and 4, while a 6-element array
     * changes nothing.
     */
    public AppSettings setSlotKeys(String[] value) {
        int len = value.length;
        if (len > 5) {
            return this;
        }
        for (int i = 0; i < 5; i += 1) {
            if (i < len) {
                setSlot(value[i], i);
            } else {
                setSlot(null, i);
            }
        }
        return this;
    }

    /**
     * Calls clearSlot for indexes 0 through 4. clearSlot catches its own StorageException, so
     * every index is attempted.
     */
    public AppSettings clearSlots() {
        for (int i = 0; i < 5; i += 1) {
            try {
                clearSlot(i);
            } catch (StorageException e) {
                return null;
            }
        }
        return this;
    }

    /**
     * Collects slots from index 0 and stops at the first null. With slots 0 and 1 set, slot 2 null
     * and slot 3 set, the result has two entries and slot 3 is not returned. With nothing stored,
     * the result is an empty array, not null.
     */
    public String[] getSlots() {
        try {
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < 5; i += 1) {
                String slot = getSlot(i);
                if (slot == null) {
                    break;
                }
                keys.add(slot);
            }
            return keys.toArray(new String[keys.size()]);
        } catch (StorageException e) {
            return null;
        }
    }

    /**
     * Item counterpart of getSlot over itemKeys. It has the same 0 to 4 index range and the same
     * null default.
     */
    public String getItem(int n) {
        try {
            return getString(itemKeys[n], itemDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public void setItemAt(String value, int n) {
        try {
            putString(itemKeys[n], value);
        } catch (StorageException e) {
        }
    }

    public void clearItem(int n) {
        try {
            remove(itemKeys[n]);
        } catch (StorageException e) {
        }
    }

    /**
     * Same rules as setSlotKeys: more than five values are rejected without any write, and shorter
     * arrays pass null to the remaining positions up to index 4.
     */
    public AppSettings setItems(String[] value) {
        int len = value.length;
        if (len > 5) {
            return this;
        }
        for (int i = 0; i < 5; i += 1) {
            if (i < len) {
                setItemAt(value[i], i);
            } else {
                setItemAt(null, i);
            }
        }
        return this;
    }

    public AppSettings clearItems() {
        for (int i = 0; i < 5; i += 1) {
            try {
                clearItem(i);
            } catch (StorageException e) {
                return null;
            }
        }
        return this;
    }

    /**
     * Stops at the first index whose item is null. A gap therefore hides every later item, and an
     * empty store gives a zero-length array.
     */
    public String[] getItems() {
        try {
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < 5; i += 1) {
                String item = getItem(i);
                if (item == null) {
                    break;
                }
                keys.add(item);
            }
            return keys.toArray(new String[keys.size()]);
        } catch (StorageException e) {
            return null;
        }
    }

    public String getHistoryEntry(int n) {
        try {
            return getString(historyKeys[n], historyDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    /**
     * Writes one history entry without returning this and swallows StorageException, like setSlot
     * and setItemAt.
     */
    public void setHistoryEntry(String value, int n) {
        try {
            putString(historyKeys[n], value);
        } catch (StorageException e) {
        }
    }

    /**
     * A 2-element array writes entries 0 and 1 and passes null for 2, 3 and 4. Arrays longer than
     * five leave the stored history untouched.
     */
    public AppSettings setHistoryKeys(String[] value) {
        int len = value.length;
        if (len > 5) {
            return this;
        }
        for (int i = 0; i < 5; i += 1) {
            if (i < len) {
                setHistoryEntry(value[i], i);
            } else {
                setHistoryEntry(null, i);
            }
        }
        return this;
    }

    /**
     * Walks all five history indexes through clearHistoryEntry, which handles its own failures.
     */
    public AppSettings clearHistory() {
        for (int i = 0; i < 5; i += 1) {
            try {
                clearHistoryEntry(i);
            } catch (StorageException e) {
                return null;
            }
        }
        return this;
    }

    public void clearHistoryEntry(int n) {
        try {
            remove(historyKeys[n]);
        } catch (StorageException e) {
        }
    }

    /**
     * Returns entries in index order up to, but not including, the first null, so order on write
     * is the order on read.
     */
    public String[] getHistory() {
        try {
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < 5; i += 1) {
                String entry = getHistoryEntry(i);
                if (entry == null) {
                    break;
                }
                keys.add(entry);
            }
            return keys.toArray(new String[keys.size()]);
        } catch (StorageException e) {
            return null;
        }
    }

    /**
     * Stored as a single string joined by joinUrlEncoded and split back with splitDecodedChars. It
     * is not spread over indexed keys like slots, items and history.
     */
    public String[] getPlaylist() {
        try {
            return ChannelUtils.splitDecodedChars(getString(playlist, playlistDefault));
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setPlaylist(String[] value) {
        try {
            putString(playlist, ChannelUtils.joinUrlEncoded(value));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearPlaylist() {
        try {
            remove(playlist);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public String[] getPinnedChannels() {
        try {
            return ChannelUtils.splitDecodedChars(getString(pinnedChannels, pinnedChannelsDefault));
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setPinnedChannels(String[] value) {
        try {
            putString(pinnedChannels, ChannelUtils.joinUrlEncoded(value));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearPinnedChannels() {
        try {
            remove(pinnedChannels);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * The count is stored as decimal text and parsed with Integer.parseInt. setChannelCount(12)
     * stores "12", which reads back as 12. A missing key uses "0" and gives 0.
     * getChannelListOrDefault uses this value to decide how many numbered names to add.
     */
    public int getChannelCount() {
        try {
            return Integer.parseInt(getString(channelCount, channelCountDefault));
        } catch (StorageException e) {
            return 0;
        }
    }

    /**
     * String.valueOf turns the int into decimal text so it matches the parse in getChannelCount.
     * Negative values round-trip too, for example -3 becomes "-3".
     */
    public AppSettings setChannelCount(int value) {
        try {
            putString(channelCount, String.valueOf(value));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearChannelCount() {
        try {
            remove(channelCount);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public String getUserToken() {
        try {
            return getString(userToken, userTokenDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setUserToken(String value) {
        try {
            putString(userToken, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearUserToken() {
        try {
            remove(userToken);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public String getAccountId() {
        try {
            return getString(accountId, accountIdDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setAccountId(String value) {
        try {
            putString(accountId, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearAccountId() {
        try {
            remove(accountId);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Stored as a native int through getInt and putInt, unlike the channel count, which is stored
     * as text. A missing key reads as 0.
     */
    public int getStartupCount() {
        try {
            return getInt(startupCount, 0);
        } catch (StorageException e) {
            return 0;
        }
    }

    public AppSettings setStartupCount(int value) {
        try {
            putInt(startupCount, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearStartupCount() {
        try {
            remove(startupCount);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * The key is sessionTimePrefix followed by the slot number in decimal, so slot 3 and slot 4
     * use two separate keys. Any int can be used, and a missing key reads as 0L.
     */
    public long getSessionTime(int slot) {
        try {
            return getLong(sessionTimePrefix + String.valueOf(slot), 0L);
        } catch (StorageException e) {
            return 0L;
        }
    }

    public AppSettings setSessionTime(int slot, long value) {
        try {
            putLong(sessionTimePrefix + String.valueOf(slot), value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearSessionTime(int slot) {
        try {
            remove(sessionTimePrefix + String.valueOf(slot));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Builds the key the same way as getSessionTime, from eventTimePrefix and the slot number.
     * resetAll clears only slots 3 and 4 for each of the three time prefixes.
     */
    public long getEventTime(int slot) {
        try {
            return getLong(eventTimePrefix + String.valueOf(slot), 0L);
        } catch (StorageException e) {
            return 0L;
        }
    }

    public AppSettings setEventTime(int slot, long value) {
        try {
            putLong(eventTimePrefix + String.valueOf(slot), value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearEventTime(int slot) {
        try {
            remove(eventTimePrefix + String.valueOf(slot));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Per-slot long keyed by syncTimePrefix plus the slot number. A StorageException gives 0L, the
     * same as a missing key.
     */
    public long getSyncTime(int slot) {
        try {
            return getLong(syncTimePrefix + String.valueOf(slot), 0L);
        } catch (StorageException e) {
            return 0L;
        }
    }

    public AppSettings setSyncTime(int slot, long value) {
        try {
            putLong(syncTimePrefix + String.valueOf(slot), value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearSyncTime(int slot) {
        try {
            remove(syncTimePrefix + String.valueOf(slot));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * When BuildFlags.level equals BuildFlags.MODE_THREE, this returns the string "1" without
     * reading storage, so a value saved with setLocale is not visible in that mode.
     */
    public String getLocale() {
        try {
            if (BuildFlags.level == BuildFlags.MODE_THREE) {
                return String.valueOf(1);
            }
            return getString(locale, localeDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setLocale(String value) {
        try {
            putString(locale, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearLocale() {
        try {
            remove(locale);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public String getPushToken() {
        try {
            return getString(pushToken, pushTokenDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setPushToken(String value) {
        try {
            putString(pushToken, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearPushToken() {
        try {
            remove(pushToken);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public String getLastChannel() {
        try {
            return getString(lastChannel, lastChannelDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setLastChannel(String value) {
        try {
            putString(lastChannel, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearLastChannel() {
        try {
            remove(lastChannel);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * A missing key reads as false. resetAll removes this key along with the other flags.
     */
    public boolean isSyncPending() {
        try {
            return getBoolean(syncPending, false);
        } catch (StorageException e) {
            return false;
        }
    }

    public AppSettings setSyncPending(boolean value) {
        try {
            putBoolean(syncPending, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearSyncPending() {
        try {
            remove(syncPending);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public boolean isAdsEnabled() {
        try {
            return getBoolean(adsEnabled, false);
        } catch (StorageException e) {
            return false;
        }
    }

    public AppSettings setAdsEnabled(boolean value) {
        try {
            putBoolean(adsEnabled, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearAdsEnabled() {
        try {
            remove(adsEnabled);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public int getLaunchCount() {
        try {
            return getInt(launchCount, 0);
        } catch (StorageException e) {
            return 0;
        }
    }

    public AppSettings setLaunchCount(int value) {
        try {
            putInt(launchCount, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearLaunchCount() {
        try {
            remove(launchCount);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * A missing key reads as true, like the alarm flag. A StorageException gives false.
     */
    public boolean isTutorialDone() {
        try {
            return getBoolean(tutorialDone, true);
        } catch (StorageException e) {
            return false;
        }
    }

    public AppSettings setTutorialDone(boolean value) {
        try {
            putBoolean(tutorialDone, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearTutorialDone() {
        try {
            remove(tutorialDone);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public String getAuthToken() {
        try {
            return getString(authToken, authTokenDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setAuthToken(String value) {
        try {
            putString(authToken, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearAuthToken() {
        try {
            remove(authToken);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public String getCoverUrl() {
        try {
            return getString(coverUrl, lastSearchDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setCoverUrl(String value) {
        try {
            putString(coverUrl, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearCoverUrl() {
        try {
            remove(coverUrl);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public String getLastSearch() {
        try {
            return getString(lastSearch, lastSearchDefault);
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setLastSearch(String value) {
        try {
            putString(lastSearch, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearLastSearch() {
        try {
            remove(lastSearch);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public boolean isDebugMode() {
        try {
            return getBoolean(debugMode, false);
        } catch (StorageException e) {
            return false;
        }
    }

    /**
     * This is the only setter here that calls commit itself, so the new flag is committed without
     * the caller doing anything more. resetAll does not touch this key, so debug mode survives a
     * reset.
     */
    public AppSettings setDebugMode(boolean value) {
        try {
            putBoolean(debugMode, value);
            commit();
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public boolean isDataSaver() {
        try {
            return getBoolean(dataSaver, false);
        } catch (StorageException e) {
            return false;
        }
    }

    public AppSettings setDataSaver(boolean value) {
        try {
            putBoolean(dataSaver, value);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    public AppSettings clearDataSaver() {
        try {
            remove(dataSaver);
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    @Override
    public String getPrefsName() {
        return null;
    }

    /**
     * Removes eight cache keys that have no getters or setters in this class, then calls commit in
     * the same try block. If any remove throws, the rest and the commit are skipped, and nothing
     * is reported.
     */
    public void clearCaches() {
        try {
            remove(cachedPageKey);
            remove(cachedSearchKey);
            remove(cachedImageKey);
            remove(cachedFeedKey);
            remove(cachedAdKey);
            remove(cachedUserKey);
            remove(cachedPlayerKey);
            remove(cachedLogKey);
            commit();
        } catch (StorageException e) {
        }
    }

    /**
     * Maps the stored server address to a number through SessionUtils.indexOfName.
     * setServerAddressByIndex stores the entry chosen by SessionUtils.getEntryAt, so the two
     * depend on SessionUtils using matching tables.
     */
    public int getServerAddressCode() {
        try {
            return SessionUtils.indexOfName(getServerAddress());
        } catch (StorageException e) {
            return 0;
        }
    }

    /**
     * Stores the result of SessionUtils.getEntryAt(index) through setServerAddress. Like that
     * setter, it does not commit.
     */
    public AppSettings setServerAddressByIndex(int index) {
        try {
            setServerAddress(SessionUtils.getEntryAt(index));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Looks up the stored session key with SessionUtils.indexOfLabel. The write side,
     * setSessionKeyByIndex, uses SessionUtils.getHostAt.
     */
    public int getSessionNumber() {
        try {
            return SessionUtils.indexOfLabel(getSessionKey());
        } catch (StorageException e) {
            return 0;
        }
    }

    public AppSettings setSessionKeyByIndex(int index) {
        try {
            setSessionKey(SessionUtils.getHostAt(index));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Passes the stored user token, or its shared default when nothing is stored, through
     * SessionUtils.toggleState. The writer, setUserTokenEncoded, uses SessionUtils.mapCodeToLabel
     * before storing.
     */
    public String getDecodedUserToken() {
        try {
            return SessionUtils.toggleState(getUserToken());
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setUserTokenEncoded(String t) {
        try {
            setUserToken(SessionUtils.mapCodeToLabel(t));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Reads the stored account id and converts it with SessionUtils.mapPreferenceKey.
     * setEncodedAccountId applies SessionUtils.toPreferenceKey before storing.
     */
    public String getDecodedAccountId() {
        try {
            return SessionUtils.mapPreferenceKey(getAccountId());
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setEncodedAccountId(String t) {
        try {
            setAccountId(SessionUtils.toPreferenceKey(t));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Converts the flag to a code: true gives 0 and false gives 1. With nothing stored the flag
     * reads false, so the code is 1.
     */
    public int getFirstLaunchCode() {
        try {
            return isFirstLaunch() ? 0 : 1;
        } catch (StorageException e) {
            return 0;
        }
    }

    /**
     * Only code 0 stores true; any other value, such as 1 or 7, stores false. For example,
     * setFirstLaunchFlag(0) followed by getFirstLaunchCode() gives 0, and setFirstLaunchFlag(7)
     * gives 1. The result of setFirstLaunch is not checked, and this is always returned.
     */
    public AppSettings setFirstLaunchFlag(int code) {
        setFirstLaunch(code == 0);
        return this;
    }

    /**
     * Array view of the same key that getChannelNames returns raw. It pairs with
     * setChannelNamesArray, which joins with joinUrlEncoded.
     */
    public String[] getChannelNamesArray() {
        try {
            return ChannelUtils.splitDecodedChars(getString(channelNames, noStringDefault));
        } catch (StorageException e) {
            return null;
        }
    }

    public AppSettings setChannelNamesArray(String[] names) {
        try {
            putString(channelNames, ChannelUtils.joinUrlEncoded(names));
        } catch (StorageException e) {
            return null;
        }
        return this;
    }

    /**
     * Returns the stored channel list when it splits into at least one entry. Otherwise it builds
     * a fallback list without storing it, so each call rebuilds the fallback until a list is
     * saved.
     */
    public String[] getChannelListOrDefault(Context context) {
        String[] keys = ChannelUtils.splitDecodedChars(getString(channelList, noStringDefault));
        if (keys == null || keys.length == 0) {
            // Fallback part one: titles gathered from AppConstants.ChannelQuery for this context.
            // Null titles are skipped so the result holds only real names.
            ArrayList<String> names = AppConstants.ChannelQuery.collectTitles(context);
            int count = getChannelCount();
            ArrayList<String> filtered = new ArrayList<>();
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i);
                if (name != null) {
                    filtered.add(name);
                }
            }
            // Fallback part two: getChannelCount extra names are appended after the titles. For
            // example, titles [A, null, B] with a count of 2 give A, B, then the template filled
            // with 100, then the template filled with 101.
            for (int i = 0; i < count; i++) {
                // The number passed to the format template is the loop index plus 100, so
                // numbering starts at 100. A count of 0 or less adds nothing.
                filtered.add(String.format(StringTable.insert(5, ""), Integer.valueOf(i + 100)));
            }
            keys = filtered.toArray(new String[filtered.size()]);
        }
        return keys;
    }

    /**
     * Removes almost every key through the chained clear methods, then calls commit once. Debug
     * mode, the cache keys, time slots other than 3 and 4, and the individually indexed entries
     * outside the three five-key lists are not touched. The last channel is cleared only when
     * clearLast is true.
     */
    public void resetAll(boolean clearLast) {
        // The chain works because each clear method returns this on success. clearSlots,
        // clearItems and clearHistory each sweep all five of their keys. A single commit at the
        // end applies every removal.
        clearSessionKey().clearServerAddress().clearChannels().clearAlarmEnabled().clearNotifyEnabled().clearAutoPlay().clearShowHidden().clearUserName().clearApiKey().clearVibrateEnabled().clearDeviceId().clearFavoriteChannels().clearRecentChannels().clearSlots().clearItems().clearHistory().clearPlaylist().clearPinnedChannels().clearChannelCount().clearUserToken().clearAccountId().clearStartupCount().clearSessionTime(3).clearSessionTime(4).clearEventTime(3).clearEventTime(4).clearSyncTime(3).clearSyncTime(4).clearLocale().clearPushToken().clearSyncPending().clearAdsEnabled().clearTutorialDone().clearFirstLaunch().clearCoverUrl().clearLastSearch().clearLaunchCount().clearDataSaver().commit();
        if (clearLast) {
            // The last channel is removed in a separate step with its own commit, after the main
            // reset has already been committed.
            clearLastChannel().commit();
        }
    }

    /**
     * Resets everything, including the last channel, by calling resetAll(true). A StorageException
     * raised during the reset is caught here and ignored.
     */
    public void resetAndCommit() {
        try {
            resetAll(true);
        } catch (StorageException e) {
        }
    }
}
