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
            new AppSettings(context).resetAndCommit();
            final AppSettings prefs = new AppSettings(context);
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
            store.setToken(userName);
            store.setCount(1);
            store.commit();
        }
    }

    /**
     * Clears the stored channels and commits.
     */
    public static void clearAllPrefs(Context context) {
        try {
            new AppSettings(context).clearChannels().commit();
        } catch (AuthException2 e) {
            // ignore
        }
    }

    /**
     * Returns true if the decoded user token equals the third label.
     */
    public static boolean isSessionValid(Context context) {
        final String decoded = new AppSettings(context).getDecodedUserToken();
        return (decoded != null && decoded.equals(AppConstants.StringSets.Words.wordThree));
    }

    /**
     * Stores the external tag in the settings.
     */
    public static void selectExternalTag(Context context) {
        try {
            final AppSettings prefs = new AppSettings(context);
            prefs.setAccountId(AppConstants.StringSets.Tags.externalTag);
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
            ChannelService2.AlarmReceiver.resetSchedule(context, 0);
            ChannelService2.AlarmReceiver.resetSchedule(context, 1);
            CarrierUtil.clearAllCaches(context);
            StateStore.getInstance(context).resetState();
            ChannelFactory.resetFactory(context);
            ChannelRequest.reset();

            final ChannelIntent intent = new ChannelIntent(context);
            intent.createRefreshStatusIntent();
            context.sendBroadcast(intent);

            NotificationHelper.getInstance(context).cancelInfoNotification();

            new AppSettings(context).clearDataSaver().commit();
        } catch (AuthException2 e) {
            // ignore
        }
    }

    /**
     * Clears the alarm, notify, auto-play and show-hidden settings.
     */
    public static void clearUserData(Context context) {
        try {
            new AppSettings(context)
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
            new AppSettings(context)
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
            new AppSettings(context).resetAll(deleteAccountFlag);
            final AppSettings prefs = new AppSettings(context);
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
            store.setToken("");
            store.setCount(STATE_PENDING);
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
            return new AppSettings(context).getLocale()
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
                final String locale = new AppSettings(context).getLocale();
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
            return store.getCount() == 1;
        } catch (AuthException2 e) {
            return false;
        }
    }

    /**
     * Returns the stored user name, or null on failure.
     */
    public static String getUserName(Context context) {
        try {
            return new AccountStore(context).getToken();
        } catch (AuthException2 e) {
            return null;
        }
    }

    /**
     * Derives the connection state (0, 2 or 6) from the cache value, the settings and the pinned channels.
     */
    public static int getConnectionState(Context context) {
        int result = STATE_NONE;
        final String cacheValue = CarrierUtil.getStoredValue(context);

        final AppSettings prefs = new AppSettings(context);
        final String accountId = prefs.getDecodedAccountId();
        final String[] channels = prefs.getPinnedChannels();

        if (AppConstants.Resources.Parts.partFour.equals(accountId)
                || ContentTypes.CarrierKinds.ABSENT.equals(cacheValue)) {
            result = STATE_NONE;
        } else if (channels == null || channels.length == 0) {
            result = STATE_PENDING;
        } else {
            result = STATE_PENDING;
            boolean hasFeatured = false;
            for (final String ch : channels) {
                if (AppConstants.Resources.Entries.entryNine.equals(ch)) {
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
            if (AppConstants.Resources.Parts.partOne.equals(label)) {
                result = AppConstants.StringSets.Tags.titleTag;
            } else if (AppConstants.Resources.Parts.partTwo.equals(label)) {
                result = AppConstants.StringSets.Tags.nameTag;
            } else if (AppConstants.Resources.Parts.partThree.equals(label)) {
                result = AppConstants.StringSets.Tags.idTag;
            } else if (AppConstants.Resources.Parts.partFour.equals(label)) {
                result = AppConstants.StringSets.Tags.externalTag;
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
        if (AppConstants.Resources.Items.itemOne.equals(prefCode)
                || AppConstants.Resources.Items.itemTwo.equals(prefCode)) {
            result = AppConstants.StringSets.Words.wordOne;
        } else if (AppConstants.Resources.Items.itemThree.equals(prefCode)
                || AppConstants.Resources.Items.itemFour.equals(prefCode)) {
            result = AppConstants.StringSets.Words.wordTwo;
        }
        return result;
    }

    /**
     * Returns the third label for the first label, else the fourth.
     */
    public static String toggleState(String decoded) {
        if (AppConstants.StringSets.Words.wordOne.equals(decoded)) {
            return AppConstants.StringSets.Words.wordThree;
        } else {
            return AppConstants.StringSets.Words.wordFour;
        }
    }

    /**
     * Maps a tag to its scheme, or null if unknown.
     */
    public static String mapPreferenceKey(String prefKey) {
        String result = null;
        if (AppConstants.StringSets.Tags.titleTag.equals(prefKey)) {
            result = AppConstants.Resources.Parts.partOne;
        } else if (AppConstants.StringSets.Tags.nameTag.equals(prefKey)) {
            result = AppConstants.Resources.Parts.partTwo;
        } else if (AppConstants.StringSets.Tags.idTag.equals(prefKey)) {
            result = AppConstants.Resources.Parts.partThree;
        } else if (AppConstants.StringSets.Tags.externalTag.equals(prefKey)) {
            result = AppConstants.Resources.Parts.partFour;
        }
        return result;
    }

    /**
     * Returns a host name at the given index.
     */
    public static String getHostAt(int index) {
        String result = null;
        try {
            result = AppConstants.StringSets.Terms.allTerms[index];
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
            result = AppConstants.StringSets.Tokens.allTokens[index];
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
            for (int i = 0, len = AppConstants.StringSets.Terms.allTerms.length; i < len; i++) {
                if (AppConstants.StringSets.Terms.allTerms[i].equals(label)) {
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
            for (int i = 0, len = AppConstants.StringSets.Tokens.allTokens.length; i < len; i++) {
                if (AppConstants.StringSets.Tokens.allTokens[i].equals(name)) {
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
            return new AppSettings(context).getChannelCount() > 0;
        } catch (AuthException2 e) {
            return false;
        }
    }
}
