package jp.co.ixvano.ichannel;

import android.content.Context;

public final class SessionUtils {

    // ===== State Constants =====
    public static final int STATE_NONE = 0;
    public static final int STATE_PENDING = 2;
    public static final int STATE_FAILED = 4;

    // --- Session methods ---

    /**
     * Resets all stores, the settings and the app preferences.
     */
    public static void resetSession(Context context) {
        try {
            resetAllStores(context);
            new SettingsEditor(context).resetAndCommit();
            final AppPreferences prefs = new AppPreferences(context);
            prefs.clear();
            prefs.commit();
        } catch (AuthException2 e) {
            // ignore
        }
    }

    /**
     * Stores the given user name with status 1.
     */
    public static void saveStatus(Context context, String userName) {
        if (userName != null) {
            AccountStore store = new AccountStore(context);
            store.setUsername(userName);
            store.setStatus(1);
            store.commit();
        }
    }

    /**
     * Clears the stored channels and commits.
     */
    public static void clearAllPrefs(Context context) {
        try {
            new SettingsEditor(context).clearChannels().commit();
        } catch (AuthException2 e) {
            // ignore
        }
    }

    /**
     * Returns true if the decoded user token equals the third label.
     */
    public static boolean isSessionValid(Context context) {
        final String decoded = new SettingsEditor(context).getDecodedUserToken();
        return (decoded != null && decoded.equals(ContentTypes.Endpoints.Labels.THIRD));
    }

    /**
     * Stores the external tag in the settings.
     */
    public static void selectExternalTag(Context context) {
        try {
            final SettingsEditor prefs = new SettingsEditor(context);
            prefs.setPreferenceTag(ContentTypes.Endpoints.Tags.EXTERNAL);
            prefs.commit();
        } catch (AuthException2 e) {
            // ignore
        }
    }

    // --- Store methods ---

    /**
     * Resets schedules, caches, managers and notifications, then clears the data saver setting.
     */
    public static void resetAllStores(Context context) {
        try {
            ChannelService.AlarmReceiver.resetSchedule(context, 0);
            ChannelService.AlarmReceiver.resetSchedule(context, 1);
            ChannelCacheUtil.clearAllCaches(context);
            ChannelManager.getInstance(context).resetState();
            ChannelFactory.resetFactory(context);
            ChannelRequest.reset();

            final ChannelIntent intent = new ChannelIntent(context);
            intent.createRefreshStatusIntent();
            context.sendBroadcast(intent);

            NotificationHelper.getInstance(context).cancelInfoNotification();

            new SettingsEditor(context).clearDataSaver().commit();
        } catch (AuthException2 e) {
            // ignore
        }
    }

    /**
     * Clears the alarm, notify, auto-play and show-hidden settings.
     */
    public static void clearUserData(Context context) {
        try {
            new SettingsEditor(context)
                    .clearAlarmEnabled()
                    .clearNotifyEnabled()
                    .clearAutoPlay()
                    .clearShowHidden()
                    .commit();
        } catch (AuthException2 e) {
            // ignore
        }
    }

    /**
     * Clears session key, server address, first-launch flag, cover URL and last search.
     */
    public static void clearAllSettings(Context context) {
        try {
            new SettingsEditor(context)
                    .clearSessionKey()
                    .clearServerAddress()
                    .clearFirstLaunch()
                    .clearCoverUrl()
                    .clearLastSearch()
                    .commit();
        } catch (AuthException2 e) {
            // ignore
        }
    }

    /**
     * Full reset of stores, settings and app preferences; the flag is passed to the settings reset.
     */
    public static void resetAll(Context context, boolean deleteAccountFlag) {
        try {
            resetAllStores(context);
            new SettingsEditor(context).resetAll(deleteAccountFlag);
            final AppPreferences prefs = new AppPreferences(context);
            prefs.clear();
            prefs.commit();
        } catch (AuthException2 e) {
            // ignore
        }
    }

    /**
     * Full reset, optionally also resetting the secure store.
     */
    public static void resetWithOptions(Context context, boolean resetAccount,
                                         boolean clearStore) {
        resetAll(context, resetAccount);
        if (clearStore) {
            SecureStore.resetStore(context);
        }
    }

    // --- Status methods ---

    /**
     * Clears the stored user name and sets the status to 2.
     */
    public static void clearUsername(Context context) {
        try {
            AccountStore store = new AccountStore(context);
            store.setUsername("");
            store.setStatus(STATE_PENDING);
            store.commit();
        } catch (AuthException2 e) {
            // ignore
        }
    }

    /**
     * Returns true if the stored locale value is "0".
     */
    public static boolean isDisabled(Context context) {
        try {
            return new SettingsEditor(context).getLocale()
                    .equals(String.valueOf(STATE_NONE));
        } catch (AuthException2 e) {
            return false;
        }
    }

    /**
     * Returns true if the stored locale value is "5" or "6".
     */
    public static boolean isSpecialStatus(Context context) {
        if (context != null) {
            try {
                final String locale = new SettingsEditor(context).getLocale();
                return String.valueOf(5).equals(locale)
                        || String.valueOf(6).equals(locale);
            } catch (AuthException2 e) {
                // fall through
            }
        }
        return false;
    }

    /**
     * Returns true if the account status is 1.
     */
    public static boolean isFlagSet(Context context) {
        try {
            final AccountStore store = new AccountStore(context);
            return store.getStatus() == 1;
        } catch (AuthException2 e) {
            return false;
        }
    }

    /**
     * Returns the stored user name, or null on failure.
     */
    public static String getUserName(Context context) {
        try {
            return new AccountStore(context).getUserName();
        } catch (AuthException2 e) {
            return null;
        }
    }

    /**
     * Derives the connection state (0, 2 or 6) from the cache value, the settings and the pinned channels.
     */
    public static int getConnectionState(Context context) {
        int result = STATE_NONE;
        final String cacheValue = ChannelCacheUtil.getStoredValue(context);

        final SettingsEditor prefs = new SettingsEditor(context);
        final String lang = prefs.getDecodedAccountId();
        final String[] channels = prefs.getPinnedChannels();

        if (ContentTypes.Resources.Schemes.SCHEME_EXTERNAL.equals(lang)
                || CacheConstants.CacheStates.ABSENT.equals(cacheValue)) {
            result = STATE_NONE;
        } else if (channels == null || channels.length == 0) {
            result = STATE_PENDING;
        } else {
            result = STATE_PENDING;
            boolean hasFeatured = false;
            for (final String ch : channels) {
                if (ContentTypes.Resources.Blanks.BLANK_NINE.equals(ch)) {
                    hasFeatured = true;
                    break;
                }
            }
            if (hasFeatured) {
                result = 6;
            }
        }
        return result;
    }

    // --- Resource lookup ---

    /**
     * Maps a scheme to its tag; "" if unknown, null on failure.
     */
    public static String toPreferenceKey(String label) {
        String result = null;
        try {
            if (ContentTypes.Resources.Schemes.SCHEME_TITLE.equals(label)) {
                result = ContentTypes.Endpoints.Tags.TITLE;
            } else if (ContentTypes.Resources.Schemes.SCHEME_NAME.equals(label)) {
                result = ContentTypes.Endpoints.Tags.NAME;
            } else if (ContentTypes.Resources.Schemes.SCHEME_ID.equals(label)) {
                result = ContentTypes.Endpoints.Tags.ID;
            } else if (ContentTypes.Resources.Schemes.SCHEME_EXTERNAL.equals(label)) {
                result = ContentTypes.Endpoints.Tags.EXTERNAL;
            } else {
                result = "";
            }
        } catch (AuthException2 e) {
            result = null;
        }
        return result;
    }

    /**
     * Maps a preference code to the first or second label; "" otherwise.
     */
    public static String mapCodeToLabel(String prefCode) {
        String result = "";
        if (ContentTypes.Resources.Prefs.PREF_CHANNEL_NUMERIC.equals(prefCode)
                || ContentTypes.Resources.Prefs.PREF_AUTHOR_UPPER.equals(prefCode)) {
            result = ContentTypes.Endpoints.Labels.FIRST_LABEL;
        } else if (ContentTypes.Resources.Prefs.PREF_TIMESTAMP_COMPACT.equals(prefCode)
                || ContentTypes.Resources.Prefs.PREF_NEW.equals(prefCode)) {
            result = ContentTypes.Endpoints.Labels.SECOND_LABEL;
        }
        return result;
    }

    /**
     * Returns the third label for the first label, else the fourth.
     */
    public static String toggleState(String decoded) {
        if (ContentTypes.Endpoints.Labels.FIRST_LABEL.equals(decoded)) {
            return ContentTypes.Endpoints.Labels.THIRD;
        } else {
            return ContentTypes.Endpoints.Labels.FOURTH;
        }
    }

    /**
     * Maps a tag to its scheme, or null if unknown.
     */
    public static String mapPreferenceKey(String prefKey) {
        String result = null;
        if (ContentTypes.Endpoints.Tags.TITLE.equals(prefKey)) {
            result = ContentTypes.Resources.Schemes.SCHEME_TITLE;
        } else if (ContentTypes.Endpoints.Tags.NAME.equals(prefKey)) {
            result = ContentTypes.Resources.Schemes.SCHEME_NAME;
        } else if (ContentTypes.Endpoints.Tags.ID.equals(prefKey)) {
            result = ContentTypes.Resources.Schemes.SCHEME_ID;
        } else if (ContentTypes.Endpoints.Tags.EXTERNAL.equals(prefKey)) {
            result = ContentTypes.Resources.Schemes.SCHEME_EXTERNAL;
        }
        return result;
    }

    /**
     * Returns a host name at the given index.
     */
    public static String getHostAt(int index) {
        String result = null;
        try {
            result = ContentTypes.Endpoints.Hosts.ALL_HOSTS[index];
        } catch (AuthException2 e) {
            // ignore
        }
        return result;
    }

    /**
     * Returns an entry name at the given position.
     */
    public static String getEntryAt(int index) {
        String result = null;
        try {
            result = ContentTypes.Endpoints.Keys.ALL_KEYS[index];
        } catch (AuthException2 e) {
            // ignore
        }
        return result;
    }

    /**
     * Returns the index of a host within the host list, -1 if absent, 0 on failure.
     */
    public static int indexOfLabel(String label) {
        int result = -1;
        try {
            for (int i = 0, len = ContentTypes.Endpoints.Hosts.ALL_HOSTS.length; i < len; i++) {
                if (ContentTypes.Endpoints.Hosts.ALL_HOSTS[i].equals(label)) {
                    result = i;
                    break;
                }
            }
        } catch (AuthException2 e) {
            result = 0;
        }
        return result;
    }

    /**
     * Returns the index of an entry within the known entries, -1 if absent, 0 on failure.
     */
    public static int indexOfName(String name) {
        int result = -1;
        try {
            for (int i = 0, len = ContentTypes.Endpoints.Keys.ALL_KEYS.length; i < len; i++) {
                if (ContentTypes.Endpoints.Keys.ALL_KEYS[i].equals(name)) {
                    result = i;
                    break;
                }
            }
        } catch (AuthException2 e) {
            result = 0;
        }
        return result;
    }

    /**
     * Returns true if channel count is greater than zero.
     */
    public static boolean hasEntries(Context context) {
        try {
            return new SettingsEditor(context).getChannelCount() > 0;
        } catch (AuthException2 e) {
            return false;
        }
    }
}
