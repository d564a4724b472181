/*
 * Bridges action strings from the web layer to stored app settings, server requests and cache
 * clearing, and answers each action through a PluginCallback. dispatchAction picks one handler by
 * comparing the action with the constants below. Setters write one value through a fresh
 * AppSettings and commit, and getters wrap one or more stored values in a JSONObject. Search
 * handlers fill a RequestBuilder and pass it to runSearchTask, which first runs a CacheClearTask;
 * its status callback either answers at once with a busy code or calls dispatchSearch, which sends
 * the request through an anonymous BaseHttpHandler whose onResult builds the reply. No state lives
 * in fields between calls; each handler creates its own AppSettings, database helper or task.
 */
package jp.co.ixvano.ichannel.pref;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import jp.co.ixvano.gap.GapPlugin;
import jp.co.ixvano.ichannel.AppConstants;
import jp.co.ixvano.ichannel.AppSettings;
import jp.co.ixvano.ichannel.AsyncTaskBase;
import jp.co.ixvano.ichannel.BaseHttpHandler;
import jp.co.ixvano.ichannel.BlobCache;
import jp.co.ixvano.ichannel.CacheDbHelper;
import jp.co.ixvano.ichannel.CarrierUtil;
import jp.co.ixvano.ichannel.ChannelIntent;
import jp.co.ixvano.ichannel.ChannelPolicy;
import jp.co.ixvano.ichannel.ErrorInfo;
import jp.co.ixvano.ichannel.GuardException;
import jp.co.ixvano.ichannel.IChViewer;
import jp.co.ixvano.ichannel.PluginCallback;
import jp.co.ixvano.ichannel.PrefsEditor;
import jp.co.ixvano.ichannel.R;
import jp.co.ixvano.ichannel.RequestBuilder;
import jp.co.ixvano.ichannel.RequestContext;
import jp.co.ixvano.ichannel.RequestScheduler;
import jp.co.ixvano.ichannel.ServerErrorResult;
import jp.co.ixvano.ichannel.SessionUtils;
import jp.co.ixvano.ichannel.StringDecoder;

import org.apache.cordova.App;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IChPreferencesPlugin extends GapPlugin {
	
	/**
	 * Action names matched by dispatchAction, each built once at class load from a StringDecoder
	 * or App call.
	 */
	private static final String legacyAction = new String(App.substring("", 83));
	private static final String displayModeAction = new String(App.substring("", 1));
	private static final String cacheCountAction = new String(App.substring("", 5));
	private static final String updateIntervalAction = new String(StringDecoder.insert(239, ""));
	private static final String rankingModeAction = new String(App.substring("", 15));
	private static final String intPrefAction = new String(App.substring("", 153));
	private static final String cacheSizeAction = new String(StringDecoder.insert(63, ""));
	private static final String clearDataAction = new String(App.substring("", 70));
	private static final String channelOrderAction = new String(StringDecoder.insert(119, ""));
	private static final String clearSearchAction = new String(StringDecoder.insert(-73, ""));
	private static final String clearPrefsAction = new String(StringDecoder.insert(-8, ""));
	private static final String autoUpdateAction = new String(StringDecoder.insert(78, ""));
	private static final String firstLaunchAction = new String(App.substring("", 175));
	private static final String preferenceBAction = new String(StringDecoder.insert(80, ""));
	private static final String notifyFlagAction = new String(App.substring("", 169));
	private static final String cacheEnabledAction = new String(App.substring("", 4));
	private static final String clearCacheAction = new String(App.substring("", 69));
	private static final String searchKeywordAction = new String(App.substring("", 1457));
	private static final String notifyEnabledAction = new String(App.substring("", 5));
	private static final String syncEnabledAction = new String(StringDecoder.insert(1767, ""));
	private static final String searchCodeAction = new String(StringDecoder.insert(3, ""));
	private static final String lastDateAction = new String(App.substring("", 6));
	private static final String searchTwoAction = new String(StringDecoder.insert(86, ""));
	private static final String sessionIdAction = new String(StringDecoder.insert(4, ""));
	private static final String searchIdsAction = new String(StringDecoder.insert(-73, ""));
	private static final String serviceNameAction = new String(App.substring("", -68));
	private static final String searchWithFiltersAction = new String(StringDecoder.insert(142, ""));
	private static final String searchListsAction = new String(StringDecoder.insert(5, ""));
	private static final String searchWithListsAction = new String(App.substring("", 42));
	private static final String itemCountAction = new String(StringDecoder.insert(-101, ""));
	private static final String stringPrefAction = new String(App.substring("", 5));
	private static final String accountAction = new String(StringDecoder.insert(3, ""));
	private static final String userIdAction = new String(StringDecoder.insert(3, ""));
	private static final String lastUpdateAction = new String(App.substring("", 57));
	private static final String clearSearchBAction = new String(App.substring("", 4));
	private static final String currentChannelAction = new String(StringDecoder.insert(165, ""));
	private static final String listsWithCountAction = new String(StringDecoder.insert(60, ""));
	private static final String listsAction = new String(App.substring("", 427));
	private static final String selectionAction = new String(StringDecoder.insert(20, ""));
	private static final String notificationStatesAction = new String(App.substring("", 5));
	
	/**
	 * Keys used in the JSON objects sent back through the callback, and in the objects that
	 * buildChannelList and the HTTP handler build.
	 */
	public static final String errorCodeKey = new String(App.substring("", 2205));
	public static final String serverCodeKey = new String(StringDecoder.insert(2601, ""));
	public static final String paramsKey = new String(App.substring("", -48));
	public static final String cachedCountKey = new String(App.substring("", 99));
	public static final String rankingModeKey = new String(StringDecoder.insert(6, ""));
	public static final String cacheSizeKey = new String(App.substring("", 4));
	public static final String channelIdsKey = new String(StringDecoder.insert(50, ""));
	public static final String channelNamesKey = new String(StringDecoder.insert(2107, ""));
	public static final String firstLaunchKey = new String(StringDecoder.insert(7, ""));
	public static final String autoUpdateKey = new String(StringDecoder.insert(97, ""));
	public static final String syncKey = new String(StringDecoder.insert(73, ""));
	public static final String notifyKey = new String(StringDecoder.insert(1755, ""));
	public static final String tunerKey = new String(App.substring("", 69));
	public static final String syncEnabledKey = new String(App.substring("", 95));
	public static final String channelStateKey = new String(App.substring("", -41));
	public static final String sessionIdKey = new String(App.substring("", 279));
	public static final String serviceNameKey = new String(App.substring("", 795));
	public static final String selectionKey3 = new String(App.substring("", 6));
	public static final String selectionKey2 = new String(StringDecoder.insert(4, ""));
	public static final String selectionKey1 = new String(StringDecoder.insert(-36, ""));
	public static final String selectionKey0 = new String(App.substring("", 1593));
	public static final String listKey = new String(StringDecoder.insert(135, ""));
	public static final String countKey = new String(StringDecoder.insert(333, ""));
	public static final String localeKey = new String(App.substring("", 35));
	public static final String userIdKey = new String(StringDecoder.insert(885, ""));
	public static final String regionKey = new String(App.substring("", -15));
	public static final String unusedKeyB = new String(App.substring("", 6));
	public static final String currentChannelKey = new String(App.substring("", 70));
	
	/**
	 * Compared with the second argument of searchByCode to decide whether the code argument is
	 * split.
	 */
	private static final String emptyKey = new String("");
	private static final String unusedKeyA = new String(App.substring("", 180));
	private static final String genreKeyDcmMarket = new String(App.substring("", 6));
	private static final String genreKeyWeather = new String(App.substring("", 4));
	private static final String genreKeyNews = new String(StringDecoder.insert(126, ""));
	private static final String genreKeyEntSports = new String(StringDecoder.insert(6, ""));
	private static final String genreKeyFortune = new String(StringDecoder.insert(94, ""));
	private static final String genreKeyMusic = new String(StringDecoder.insert(165, ""));
	private static final String genreKeyMagazine = new String(App.substring("", 3));
	private static final String genreKeyDTv = new String(App.substring("", 97));
	private static final String genreKeyRecommend = new String(App.substring("", 35));
	/**
	 * resolveGenreName picks entries by fixed position, 1 through 9; entry 0 is never picked
	 * there, so reordering this array changes every genre mapping.
	 */
	private static final String[] genreKeys = {
		unusedKeyA, genreKeyDcmMarket,genreKeyWeather,
		genreKeyNews, genreKeyEntSports, genreKeyFortune,
		genreKeyMusic, genreKeyMagazine, genreKeyDTv, genreKeyRecommend
	};

	/**
	 * Routes one action to its handler and returns true once a handler has run; the handler itself
	 * sends the reply, possibly later from a task or HTTP callback.
	 */
	@Override
	public boolean dispatchAction(final String action, final JSONArray args,
			final PluginCallback callback) throws JSONException {
		// Null inputs are rejected with an exception before any matching, so no handler needs to
		// check the callback or argument array for null itself.
		if ((action == null) || (args == null) || (callback == null)) {
			throw new IllegalArgumentException();
		}
		// Branches are tested in order and the first constant equal to the action wins.
		if (action.equals(displayModeAction)) {
			setDisplayMode(callback, args);
		} else if (action.equals(cacheCountAction)) {
			getCachedCount(callback);
		} else if (action.equals(updateIntervalAction)) {
			setUpdateInterval(callback, args);
		} else if (action.equals(rankingModeAction)) {
			getRankingMode(callback);
		} else if (action.equals(intPrefAction)) {
			setIntPref(callback, args);
		} else if (action.equals(cacheSizeAction)) {
			getCacheSize(callback);
		} else if (action.equals(clearDataAction)) {
			resetPrefs(callback);
		} else if (action.equals(channelOrderAction)) {
			// The application context is passed in as well, because setChannelOrder reads string
			// resources from it.
			setChannelOrder(callback, args, getAppContext());
		} else if (action.equals(clearSearchAction)) {
			clearSearchPage(callback);
		} else if (action.equals(clearPrefsAction)) {
			clearData(callback);
		} else if (action.equals(autoUpdateAction)) {
			setAutoUpdate(callback, args);
		} else if (action.equals(firstLaunchAction)) {
			isFirstLaunch(callback);
		} else if (action.equals(preferenceBAction)) {
			setSyncFlag(callback, args);
		} else if (action.equals(notifyFlagAction)) {
			setNotifyFlag(callback, args);
		} else if (action.equals(cacheEnabledAction)) {
			setCacheEnabled(callback, args);
		} else if (action.equals(clearCacheAction)) {
			clearCache(callback);
		} else if (action.equals(searchKeywordAction)) {
			searchByKeyword(callback, args);
		} else if (action.equals(notifyEnabledAction)) {
			setNotifyEnabled(callback, args);
		} else if (action.equals(syncEnabledAction)) {
			isSyncEnabled(callback);
		} else if (action.equals(searchCodeAction)) {
			searchByCode(callback, args);
		} else if (action.equals(lastDateAction)) {
			getLastUpdateDate(callback);
		} else if (action.equals(searchTwoAction)) {
			searchByTwoStrings(callback, args);
		} else if (action.equals(sessionIdAction)) {
			getSessionId(callback);
		} else if (action.equals(searchIdsAction)) {
			searchByIds(callback, args);
		} else if (action.equals(serviceNameAction)) {
			getServiceName(callback);
		} else if (action.equals(searchWithFiltersAction)) {
			searchWithFilters(callback, args);
		} else if (action.equals(searchListsAction)) {
			searchByLists(callback, args);
		} else if (action.equals(searchWithListsAction)) {
			searchByTwoLists(callback, args);
		} else if (action.equals(itemCountAction)) {
			getItemCount(callback);
		} else if (action.equals(stringPrefAction)) {
			setStringPref(callback, args);
		} else if (action.equals(accountAction)) {
			getLocale(callback);
		} else if (action.equals(userIdAction)) {
			getUserId(callback);
		} else if (action.equals(lastUpdateAction)) {
			getRegionCode(callback);
		} else if (action.equals(clearSearchBAction)) {
			clearSearch(callback);
		} else if (action.equals(currentChannelAction)) {
			getCurrentChannel(callback);
		} else if (action.equals(listsWithCountAction)) {
			getListsWithCount(callback);
		} else if (action.equals(listsAction)) {
			getListsIfAny(callback);
		} else if (action.equals(selectionAction)) {
			getSelectionLists(callback);
		} else if (action.equals(notificationStatesAction)) {
			getNotificationStates(callback);
		} else {
			// An unmatched action is reported through callback.error, then handed to the base
			// class dispatcher, whose result is returned instead of true.
			callback.error (StringDecoder.insert(4, "") + action + "");
			return super.dispatchAction(action, args, callback);
		}
		return true;
	}
	
	/**
	 * Stores the first argument as the alarm-enabled setting, which isFirstLaunch reads back. A
	 * missing or non-boolean first argument throws JSONException before commit, so nothing is
	 * stored and reportJsonError answers instead of success.
	 */
	private final void setAutoUpdate(final PluginCallback callback,
			final JSONArray args) {
		try {
			new AppSettings(getAppContext())
				.setAlarmEnabled(args.getBoolean(0))
				.commit();
			callback.success();
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Writes the first argument into the notify-enabled setting; getNotificationStates returns
	 * that value under autoUpdateKey.
	 */
	private final void setSyncFlag(final PluginCallback callback,
			final JSONArray args) {
		try {
			new AppSettings(getAppContext())
				.setNotifyEnabled(args.getBoolean(0))
				.commit();
			callback.success();
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Writes the first argument into the show-hidden setting; getNotificationStates returns it
	 * under notifyKey.
	 */
	private final void setCacheEnabled(final PluginCallback callback,
			final JSONArray args) {
		try {
			new AppSettings(getAppContext())
				.setShowHidden(args.getBoolean(0))
				.commit();
			callback.success();
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Writes the first argument into the auto-play setting; getNotificationStates returns it under
	 * syncKey.
	 */
	private final void setNotifyFlag(final PluginCallback callback,
			final JSONArray args) {
		try {
			new AppSettings(getAppContext())
				.setAutoPlay(args.getBoolean(0))
				.commit();
			callback.success();
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Writes the first argument into the vibrate setting, which isSyncEnabled reads back under
	 * syncEnabledKey.
	 */
	private final void setNotifyEnabled(final PluginCallback callback,
			final JSONArray args) {
		try {
			new AppSettings(getAppContext())
				.setVibrateEnabled(args.getBoolean(0))
				.commit();
			callback.success();
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}

	/**
	 * Selects a server address by the integer index in the first argument and commits it. It then
	 * broadcasts a refresh intent so that receivers elsewhere in the app can react to the change.
	 * getRankingMode reads the stored code back.
	 */
	private final void setUpdateInterval(final PluginCallback callback,
			final JSONArray args) {
		try {
			new AppSettings(getAppContext())
				.setServerAddressByIndex(args.getInt(0))
				.commit();
			ChannelIntent intent = new ChannelIntent(getAppContext());
			intent.createRefreshIntent();
			getAppContext().sendBroadcast(intent);
			callback.success();
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Stores the integer argument through setFirstLaunchFlag, which getCacheSize reads back
	 * through getFirstLaunchCode, and then broadcasts a refresh-status intent rather than the
	 * plain refresh intent.
	 */
	private final void setIntPref(final PluginCallback callback,
			final JSONArray args) {
		try {
			new AppSettings(getAppContext())
				.setFirstLaunchFlag(args.getInt(0))
				.commit();
			ChannelIntent intent = new ChannelIntent(getAppContext());
			intent.createRefreshStatusIntent();
			getAppContext().sendBroadcast(intent);
			callback.success();
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Stores the first string argument as the last channel; getLocale returns it under localeKey.
	 */
	private final void setStringPref(final PluginCallback callback,
			final JSONArray args) {
		try {
			String text = args.getString(0);
			new AppSettings(getAppContext())
				.setLastChannel(text)
				.commit();
			callback.success();
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Selects the session key by the integer index in the first argument, then broadcasts the same
	 * refresh intent as setUpdateInterval.
	 */
	private final void setDisplayMode(final PluginCallback callback,
			final JSONArray args) {
		try {
			new AppSettings(getAppContext())
				.setSessionKeyByIndex(args.getInt(0))
				.commit();
			ChannelIntent intent = new ChannelIntent(getAppContext());
			intent.createRefreshIntent();
			getAppContext().sendBroadcast(intent);
			callback.success();
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Saves a new channel order given as an array of channel ids, together with a display name
	 * resolved for each id at the same position. Ids below the custom-channel base number take
	 * their name from the cache database; ids at or above it take a name from the favorite
	 * channels by offset. Both arrays are committed together, and the viewer is told to resend its
	 * status.
	 */
	private final void setChannelOrder(final PluginCallback callback,
			final JSONArray args, Context context) {
		try {
			AppSettings appPrefs = new AppSettings(getAppContext());
			String[] searchList = toStringArray(args.getJSONArray(0));
			String[] channelNames = new String[searchList.length];
			int channelNameIndex;
			String[] favoriteChannels = appPrefs.getFavoriteChannels();
			CacheDbHelper databaseHelper =
					new CacheDbHelper (getAppContext());
			SQLiteDatabase readableDb = databaseHelper.getReadableDatabase();
			// Any exception inside the loop, such as an id or a database value that is not a
			// number, ends the loop silently. Names resolved so far are kept, later positions stay
			// null, and both arrays are still saved below.
			try {
				for (int nameIndex = 0, count = searchList.length;
						nameIndex < count; nameIndex++) {
					// An excluded channel id is itself the channel number; any other id is looked
					// up in the database, and the string found there is parsed as the number.
					if (CarrierUtil.isExcludedChannel (searchList[nameIndex], context)) {
						channelNameIndex =
								Integer.valueOf(searchList[nameIndex]);
					} else {
						channelNameIndex = 
								Integer.parseInt (databaseHelper
										.findTitleByAuthor (readableDb, searchList[nameIndex]));
					}
					// The ch_no_okonomi_1 resource is the first custom-channel number. For
					// example, a channel number equal to that base plus 2 gives offset 2, and its
					// name becomes favoriteChannels[2].
					if (channelNameIndex <
							Integer.parseInt(context.getString(R.string.ch_no_okonomi_1))) {
						channelNames [nameIndex] = databaseHelper
								.findTitleByAuthor (readableDb, searchList[nameIndex]);
					} else {
						channelNameIndex = channelNameIndex -
								Integer.parseInt(context.getString(R.string.ch_no_okonomi_1));
						// An offset outside the favorites array leaves that name null instead of
						// failing the whole order.
						if ((channelNameIndex >= 0) &&
								(channelNameIndex < favoriteChannels.length)) {
							channelNames [nameIndex]= favoriteChannels[channelNameIndex];
						}
					}
				}
			} catch (Exception e) {
			} finally {
				// Closing happens in finally, so the helper and the database are released even
				// when a lookup throws.
				databaseHelper.close();
				readableDb.close();
			}

			// The ids and names are stored as two parallel arrays; buildChannelList later reads
			// both back by position.
			appPrefs.setChannelListArray(searchList)
				.setChannelNamesArray(channelNames).commit();
			((IChViewer) getViewer()).sendStatusJson (false);
			callback.success();
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Clears all settings, then broadcasts a refresh-status intent and reports success. A
	 * GuardException from any step is swallowed, and the callback then gets no reply at all.
	 */
	private final void resetPrefs(final PluginCallback callback) {
		try {
			SessionUtils.clearAllSettings(getAppContext());
			ChannelIntent intent = new ChannelIntent(getAppContext());
			intent.createRefreshStatusIntent();
			getAppContext().sendBroadcast(intent);
			callback.success();
		} catch (GuardException e) {
		}
	}
	
	/**
	 * Runs a CacheClearTask in mode 2 and replies with its status under errorCodeKey. The status
	 * is -600 when the scheduler's worker is busy and nothing was cleared, and 0 after
	 * clearAllData has run. The reply comes later, from the task, not before this method returns.
	 */
	private final void clearCache(final PluginCallback callback) {
		try {
			// A local class is used so that the status handler can capture the final callback.
			class CacheClearMessageCallback implements CacheClearTask.StatusCallback {
				@Override
				public void onStatus (int statusCode) {
					if (callback != null) {
						JSONObject jObj = new JSONObject ();
						try {
							jObj.put (errorCodeKey, statusCode);
						} catch (JSONException e) {
							reportJsonError (callback);
						}
						callback.success (jObj);
					}
				}
			}
			final CacheClearMessageCallback msgCbk = new CacheClearMessageCallback();
			new CacheClearTask(getAppContext(), msgCbk, 2).bindChannelService();
		} catch (GuardException e) {
		}
	}
	
	/**
	 * Clears the user data and reports success before asking the viewer to resend its status with
	 * sendStatusJson(false).
	 */
	private final void clearData(final PluginCallback callback) {
		try {
			SessionUtils.clearUserData (getAppContext());
			callback.success();
			((IChViewer) getViewer()).sendStatusJson (false);
		} catch (GuardException e) {
		}
	}
	
	/**
	 * Needs four arguments: two strings and two arrays. The stored channel count is passed along
	 * as text, and the request runs in mode 0, which never checks whether the worker is busy.
	 */
	private final void searchByIds(final PluginCallback callback,
			final JSONArray args) {
		try {
			// With fewer than four arguments, a fixed error message is returned and no request is
			// built.
			if ((callback == null) || (args == null) || (args.length() < 4)) {
				callback.error(App.substring("", 70));
				return;
			}
			String searchString0 = args.getString(0);
			String searchString1 = args.getString(1);
			JSONArray clist1 = args.getJSONArray(2);
			JSONArray clist2 = args.getJSONArray(3);
			String[] names = toStringArray(clist1);
			String[] orders = toStringArray(clist2);
			String channelCountText = String.valueOf(new AppSettings (getAppContext())
				.getChannelCount());
			RequestBuilder searchQuery = new RequestBuilder();
			searchQuery.initArrayPairs(searchString0, channelCountText, names, orders, searchString1);
			runSearchTask(searchQuery, callback, 0);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Takes a code string and a second search string. The code is split into three parts only when
	 * the second string matches emptyKey, and the request is then built from those parts plus the
	 * second string.
	 */
	private final void searchByCode(final PluginCallback callback,
			final JSONArray args) {
		try {
			if ((callback == null) || (args == null)
					|| (args.length() < 2)) {
				callback.error(StringDecoder.insert(6, ""));
				return;
			}
			String codeString = args.getString(0);
			String searchString = args.getString(1);
			String searchString0 = "";
			String searchString1 = "";
			String searchString2 = "";
			// The code is only split into its three parts for the matching type
			if (searchString.equals(emptyKey)) {
				String[] stringSeq = codeString.split("");
				// The parts are used only when the split gives exactly three pieces; otherwise all
				// three are sent with their initial values.
				if ((stringSeq != null) && (stringSeq.length == 3)) {
					searchString0 = stringSeq[0];
					searchString1 = stringSeq[1];
					searchString2 = stringSeq[2];
				}
			}
			RequestBuilder searchQuery = new RequestBuilder();
			searchQuery.initCredentials(searchString0, searchString1, searchString2, searchString);
			runSearchTask(searchQuery, callback, 0);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Needs eight string arguments for a profile request. It runs in mode 3, so the CacheClearTask
	 * first checks the worker, and a busy worker produces a -600 reply without sending any
	 * request.
	 */
	private final void searchWithFilters(final PluginCallback callback,
			final JSONArray args) {
		int argCount = 8;
		try {
			if ((callback == null) || (args == null)
					|| (args.length() < argCount)) {
				callback.error(App.substring("", 3));
				return;
			}
			String searchString0 = args.getString(0);
			String searchString1 = args.getString(1);
			String searchString2 = args.getString(2);
			String searchString3 = args.getString(3);
			String searchString4 = args.getString(4);
			String searchString5 = args.getString(5);
			String searchString6 = args.getString(6);
			String searchString7 = args.getString(7);
			RequestBuilder searchQuery = new RequestBuilder();
			searchQuery.initProfile(searchString0, searchString1,
					searchString2, searchString3, searchString4,
					searchString5, searchString6, searchString7);
			runSearchTask(searchQuery, callback, 3);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Sends an id-only request in mode 0, so the reply holds only the result fields built in
	 * onResult.
	 */
	private final void clearSearch(final PluginCallback callback) {
		try {
			RequestBuilder searchQuery = new RequestBuilder();
			searchQuery.initIdOnly();
			runSearchTask(searchQuery, callback, 0);
		} catch (GuardException e) {
		}
	}
	
	/**
	 * Sends the same id-only request as clearSearch, but in mode 1. In that mode onResult starts
	 * the reply from buildResultJson, so the channel ids and names are included with the result.
	 */
	private final void clearSearchPage(final PluginCallback callback) {
		try {
			RequestBuilder searchQuery = new RequestBuilder();
			searchQuery.initIdOnly();
			runSearchTask(searchQuery, callback, 1);
		} catch (GuardException e) {
		}
	}
	
	/**
	 * Reads no length check first; a missing first argument raises JSONException, which is
	 * answered through reportJsonError.
	 */
	private final void searchByKeyword(final PluginCallback callback,
			final JSONArray args) {
		try {
			String searchString = args.getString(0);
			RequestBuilder searchQuery = new RequestBuilder();
			searchQuery.initSingleValue(searchString);
			runSearchTask(searchQuery, callback, 0);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}

	/**
	 * Needs two string arguments and sends them as a pair request in mode 0.
	 */
	private final void searchByTwoStrings(final PluginCallback callback,
			final JSONArray args) {
		try {
			if ((callback == null) || (args == null)
					|| (args.length() < 2)) {
				callback.error(App.substring("", 5));
				return;
			}
			String searchString0 = args.getString(0);
			String searchString1 = args.getString(1);
			RequestBuilder searchQuery = new RequestBuilder();
			searchQuery.initPair(searchString0, searchString1);
			runSearchTask(searchQuery, callback, 0);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Takes a list array and a string, adds the stored channel count, and runs in mode 4, so a
	 * busy worker gets a -600 reply and no request is sent.
	 */
	private final void searchByLists(final PluginCallback callback,
			final JSONArray args) {
		try {
			if ((callback == null) || (args == null)
					|| (args.length() < 2)) {
				callback.error(App.substring("", 69));
				return;
			}
			JSONArray clist1 = args.getJSONArray(0);
			String searchString0 = args.getString(1);
			ArrayList<String> searchList = toStringList(clist1);
			String channelCountText = String.valueOf(new AppSettings (getAppContext())
				.getChannelCount());
			RequestBuilder searchQuery = new RequestBuilder();
			searchQuery.initList(searchList, channelCountText, searchString0);
			runSearchTask(searchQuery, callback, 4);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Needs two arrays and a string. The first array becomes channels and the second becomes
	 * searchList, and initMultiArray receives them in the order count, searchList, channels,
	 * string.
	 */
	private final void searchByTwoLists(final PluginCallback callback,
			final JSONArray args) {
		try {
			if ((callback == null) || (args == null)
					|| (args.length() < 3)) {
				callback.error(App.substring("", 145));
				return;
			}
			JSONArray clist1 = args.getJSONArray(0);
			JSONArray clist2 = args.getJSONArray(1);
			String searchString0 = args.getString(2);
			String[] channels = toStringArray(clist1);
			String[] searchList = toStringArray(clist2);
			String channelCountText = String.valueOf(new AppSettings (getAppContext()).getChannelCount());
			RequestBuilder searchQuery = new RequestBuilder();
			searchQuery.initMultiArray(channelCountText, searchList, channels, searchString0);
			runSearchTask(searchQuery, callback, 0);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Replies with the decoded user token under sessionIdKey.
	 */
	private final void getSessionId(final PluginCallback callback) {
		try {
			String dText = new AppSettings(getAppContext())
					.getDecodedUserToken();
			JSONObject jObj = new JSONObject();
			jObj.put (sessionIdKey, dText);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Replies with the stored session number under cachedCountKey.
	 */
	private final void getCachedCount(final PluginCallback callback) {
		try {
			int sessionNumber = new AppSettings(getAppContext())
					.getSessionNumber();
			JSONObject jObj = new JSONObject();
			jObj.put(cachedCountKey, sessionNumber);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Replies with the server address code that setUpdateInterval stores, under rankingModeKey.
	 */
	private final void getRankingMode(final PluginCallback callback) {
		try {
			int rankingMode = new AppSettings(getAppContext())
					.getServerAddressCode();
			JSONObject jObj = new JSONObject();
			jObj.put(rankingModeKey, rankingMode);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Replies with the code that setIntPref stores, under cacheSizeKey.
	 */
	private final void getCacheSize(final PluginCallback callback) {
		try {
			int firstLaunchFlag = new AppSettings(getAppContext())
					.getFirstLaunchCode();
			JSONObject jObj = new JSONObject();
			jObj.put(cacheSizeKey, firstLaunchFlag);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Replies with the alarm-enabled flag that setAutoUpdate stores, under firstLaunchKey.
	 */
	private final void isFirstLaunch(final PluginCallback callback) {
		try {
			boolean alarmEnabled = new AppSettings(getAppContext())
					.isAlarmEnabled();
			JSONObject jObj = new JSONObject();
			jObj.put (firstLaunchKey, alarmEnabled);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Replies with the vibrate flag that setNotifyEnabled stores, under syncEnabledKey.
	 */
	private final void isSyncEnabled(final PluginCallback callback) {
		try {
			boolean vibrateEnabled = new AppSettings(getAppContext())
					.isVibrateEnabled();
			JSONObject jObj = new JSONObject();
			jObj.put(syncEnabledKey, vibrateEnabled);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Replies with the decoded account id under serviceNameKey.
	 */
	private final void getServiceName(final PluginCallback callback) {
		try {
			String dText = new AppSettings(getAppContext())
					.getDecodedAccountId();
			JSONObject jObj = new JSONObject();
			jObj.put(serviceNameKey, dText);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Reads the stored device-id string, treats it as a date, and replies with it under
	 * channelStateKey after converting it from one date pattern to another.
	 */
	private final void getLastUpdateDate(final PluginCallback callback) {
		try {
			String savedDate = new AppSettings(getAppContext())
					.getDeviceId();
			// A stored value equal to the textFour constant is answered as blank, without any
			// parsing.
			if (savedDate.equals (AppConstants.StringSets.Texts.textFour)) {
				savedDate = "";
			} else {
				// The value is parsed with the first pattern and written out with the second. When
				// parsing fails, an error is sent through the callback, and date keeps the current
				// time it was given when created.
				SimpleDateFormat sdf = new SimpleDateFormat (StringDecoder.insert(387, ""));
				Date date = new Date();
				try {
					date = sdf.parse(savedDate);
				} catch (ParseException e) {
					callback.error (StringDecoder.insert(5, ""));
				}
				sdf = new SimpleDateFormat(StringDecoder.insert(-30, ""));
				savedDate = sdf.format(date);
			}
			JSONObject jObj = new JSONObject();
			jObj.put(channelStateKey, savedDate);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Replies with the stored channel count under countKey.
	 */
	private final void getItemCount(final PluginCallback callback) {
		try {
			int channelCount = new AppSettings(getAppContext())
					.getChannelCount();
			JSONObject jObj = new JSONObject();
			jObj.put (countKey, channelCount);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Replies with the account id and three channel lists: recent, favorite and pinned.
	 * toJsonArray turns a null list into an empty array.
	 */
	private final void getSelectionLists(final PluginCallback callback) {
		try {
			AppSettings appPrefs = new AppSettings(getAppContext());
			JSONObject jObj = new JSONObject();
			String accId = appPrefs.getDecodedAccountId();
			String[] recentSelections = appPrefs.getRecentChannels();
			String[] favorites = appPrefs.getFavoriteChannels();
			String[] pinned = appPrefs.getPinnedChannels();
			jObj.put (serviceNameKey, accId);
			jObj.put (selectionKey0, toJsonArray(recentSelections));
			jObj.put (selectionKey1, toJsonArray(favorites));
			jObj.put (selectionKey2, toJsonArray(pinned));
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * When the stored count is positive, replies with the count and the recent, favorite and
	 * playlist arrays through success. When the count is zero or negative, replies with a count of
	 * 0 through successKeepCallback instead.
	 */
	private final void getListsWithCount(final PluginCallback callback) {
		try {
			AppSettings appPrefs = new AppSettings(getAppContext());
			JSONObject jObj = new JSONObject();
			int channelCount = appPrefs.getChannelCount();
			if (channelCount > 0) {
				String[] recentSelections = appPrefs.getRecentChannels();
				String[] favorites = appPrefs.getFavoriteChannels();
				String[] playlist = appPrefs.getPlaylist();
				jObj.put (countKey, channelCount);
				jObj.put (selectionKey0, toJsonArray (recentSelections));
				jObj.put (selectionKey1, toJsonArray (favorites));
				jObj.put (selectionKey3, toJsonArray (playlist));
				callback.success(jObj);
			} else {
				jObj.put (countKey, 0);
				callback.successKeepCallback(jObj);
			}
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}

	/**
	 * Does the same as getListsWithCount, but leaves the count out of the positive case and has no
	 * playlist.
	 */
	private final void getListsIfAny (final PluginCallback callback) {
		try {
			AppSettings appPrefs = new AppSettings(getAppContext());
			JSONObject jObj = new JSONObject();
			if (appPrefs.getChannelCount() > 0) {
				String[] recentSelections = appPrefs.getRecentChannels();
				String[] favorites = appPrefs.getFavoriteChannels();
				jObj.put(selectionKey0, toJsonArray(recentSelections));
				jObj.put(selectionKey1, toJsonArray(favorites));
				callback.success(jObj);
			} else {
				jObj.put (countKey, 0);
				callback.successKeepCallback(jObj);
			}
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}

	/**
	 * Replies with the value held by PrefsEditor, not by AppSettings, under userIdKey.
	 */
	private final void getUserId(final PluginCallback callback) {
		try {
			String dText = new PrefsEditor(getAppContext())
					.getStoredValue();
			JSONObject jObj = new JSONObject();
			jObj.put (userIdKey, dText);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Replies with the stored push token under regionKey.
	 */
	private final void getRegionCode(final PluginCallback callback) {
		try {
			String regionString = new AppSettings(getAppContext()).getPushToken();
			JSONObject jObj = new JSONObject();
			jObj.put (regionKey, regionString);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Returns the three flags written by setSyncFlag, setNotifyFlag and setCacheEnabled, under
	 * autoUpdateKey, syncKey and notifyKey.
	 */
	private final void getNotificationStates(final PluginCallback callback) {
		try {
			AppSettings appPrefs = new AppSettings(getAppContext());
			JSONObject jObj = new JSONObject();
			boolean autoUpdate = appPrefs.isNotifyEnabled();
			boolean syncFlag = appPrefs.isAutoPlay();
			boolean notifyFlag = appPrefs.isShowHidden();
			jObj.put (autoUpdateKey, autoUpdate);
			jObj.put (syncKey, syncFlag);
			jObj.put (notifyKey, notifyFlag);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Replies with AppSettings.getLocale under currentChannelKey.
	 */
	private final void getCurrentChannel(final PluginCallback callback) {
		try {
			String channel = new AppSettings(getAppContext()).getLocale();
			JSONObject jObj = new JSONObject();
			jObj.put (currentChannelKey, channel);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * Replies with the last channel stored by setStringPref, under localeKey.
	 */
	private final void getLocale (final PluginCallback callback) {
		try {
			String channel = new AppSettings(getAppContext()).getLastChannel();
			JSONObject jObj = new JSONObject();
			jObj.put (localeKey, channel);
			callback.success(jObj);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
	}
	
	/**
	 * A null or empty input gives an empty JSONArray, so callers can always put the result into a
	 * reply. Null elements are added as given.
	 */
	public static JSONArray toJsonArray (String[] searchList) {
		JSONArray clist = new JSONArray();
		if ((searchList != null) && (searchList.length >= 1)) {
			for (String item : searchList) {
				clist.put(item);
			}
		}
		return clist;
	}
	
	/**
	 * A JSONException from a non-string element reaches the caller, whose handler reports it. A
	 * GuardException makes the result null.
	 */
	private final ArrayList<String> toStringList (JSONArray inputArray) throws JSONException {
		ArrayList<String> result = null;
		try {
			ArrayList<String> searchList = new ArrayList<String>();
			int arrayLength = inputArray.length();
			for (int count = 0; count < arrayLength; count++) {
				searchList.add (inputArray.getString (count));
			}
			result = searchList;
		} catch (GuardException e) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Copies the list into an array sized to the JSON length; a GuardException here also gives
	 * null.
	 */
	private final String[] toStringArray (JSONArray inputArray) throws JSONException {
		String[] result = null;
		try {
			ArrayList<String> searchList = toStringList (inputArray);
			result = searchList.toArray (new String[inputArray.length()]);
		} catch (GuardException e) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Compares the list name with each localized title resource in turn and returns the matching
	 * genreKeys entry. An unmatched name gives the initial empty value, and a GuardException gives
	 * null.
	 */
	private final String resolveGenreName (Context context, final String listName) {
		String result = null;
		try {
			String selectedGenre = "";
			if (listName.equals (context.getString(R.string.ch_title_weather))) {
				selectedGenre = genreKeys[2];
			} else if (listName.equals (context.getString(R.string.ch_title_news))) {
				selectedGenre = genreKeys[3];
			} else if (listName.equals (context.getString(R.string.ch_title_ent_spo))) {
				selectedGenre = genreKeys[4];
			} else if (listName.equals (context.getString(R.string.ch_title_fortune))) {
				selectedGenre = genreKeys[5];
			} else if (listName.equals (context.getString(R.string.ch_title_dcm_market))) {
				selectedGenre = genreKeys[1];
			} else if (listName.equals (context.getString(R.string.ch_title_d_tv))) {
				selectedGenre = genreKeys[8];
			} else if (listName.equals (context.getString(R.string.ch_title_music))) {
				selectedGenre = genreKeys[6];
			} else if (listName.equals (context.getString(R.string.ch_title_magazine))) {
				selectedGenre = genreKeys[7];
			} else if (listName.equals (context.getString(R.string.ch_title_recommend))) {
				selectedGenre = genreKeys[9];
			}
			result = selectedGenre;
		} catch (GuardException e) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Static entry point used from the HTTP handler in runSearch; a GuardException while building
	 * gives null.
	 */
	public static JSONObject buildResultJson ( IChPreferencesPlugin plugin,
			PluginCallback callback, Context context) {
		JSONObject jObj = null;
		try {
			jObj = plugin.buildChannelList (callback, context);
		} catch (GuardException e) {
			jObj = null;
		}
		return jObj;
	}
	
	/**
	 * Builds the channel ids array and a parallel array of display names. It starts from the
	 * stored channel list and the stored names; without stored names, it derives names from the
	 * channel numbers, and with them, it maps each name back to its id.
	 */
	private final JSONObject buildChannelList (PluginCallback callback, Context context) {
		JSONObject jObj = new JSONObject();
		try {
			AppSettings appPrefs = new AppSettings(getAppContext());
			String[] searchList = appPrefs
					.getChannelListOrDefault(getAppContext());
			String[] channelNames = appPrefs.getChannelNamesArray();
			ArrayList<String> channelList =
					new ArrayList<String> (Arrays.asList (searchList));
			ArrayList<String> restoredNames =
					new ArrayList<String> ();
			ArrayList<String> mappedNames = 
					new ArrayList<String> ();
			// Null stored names leave restoredNames empty, which selects the branch that derives
			// names from the ids.
			if (channelNames != null) {
				restoredNames.addAll(Arrays.asList(channelNames));
			}
			String[] favorites = appPrefs.getFavoriteChannels();
			String[] recentSelections = appPrefs.getRecentChannels();
			ArrayList<String> favoriteChannels =
					new ArrayList<String> ();
			ArrayList<String> recentChannels =
					new ArrayList<String> ();
			if (favorites != null) {
				favoriteChannels.addAll (Arrays.asList (favorites));
			}
			if (recentSelections != null) {
				recentChannels.addAll(Arrays.asList(recentSelections));
			}
			// Channel numbers handed out to the custom (okonomi) channels
			ArrayList<String> searchChannels =
					new ArrayList<String> ();
			// Each favorite gets a consecutive channel number from the base. For example, three
			// favorites get base, base+1 and base+2, in favorites order.
			for (int idx = 0, count = favoriteChannels.size(); idx < count; idx++) {
				searchChannels.add (String.valueOf (
						Integer.parseInt (context.getString(R.string.ch_no_okonomi_1)) + idx));
			}
			int nameIndex;
			CacheDbHelper databaseHelper = new CacheDbHelper (getAppContext());
			SQLiteDatabase readableDb = databaseHelper.getReadableDatabase();
			try {
				// Without stored names, each id is turned into a channel number, and the name
				// comes from genre resolution or from the recent channels list.
				if (restoredNames.size() == 0) {
					String channelName = null;
					for (int channelIndex = 0, arraySize = channelList.size();
							channelIndex < arraySize; channelIndex++) {
						// An excluded id is its own channel number; any other id is looked up in
						// the database.
						channelName = CarrierUtil.isExcludedChannel (
								channelList.get(channelIndex), context) ?
										channelList.get (channelIndex) :
											databaseHelper.findTitleByAuthor (
													readableDb, channelList.get(channelIndex));
						if (channelName != null) {
							nameIndex = Integer.parseInt (channelName);
							// Below the base, the genre name is resolved from the id. At base+k,
							// the name is recentChannels[k]; a k past the end throws and ends the
							// whole loop through the catch below.
							if (nameIndex < Integer.parseInt(context.getString(R.string.ch_no_okonomi_1))) {
								mappedNames.add(resolveGenreName(getAppContext(),
										channelList.get(channelIndex)));
							} else {
								mappedNames.add(recentChannels.get(nameIndex -
										Integer.parseInt(context.getString(R.string.ch_no_okonomi_1))));
							}
						}
					}
				} else {
					String tempStr = null;
					ArrayList<Integer> skippedIndexes = new ArrayList<Integer> ();
					for (int nameIdx = 0, nameCount = restoredNames.size();
							nameIdx < nameCount; nameIdx++) {
						// Null or empty stored names are passed over and not mapped.
						if (((tempStr = restoredNames.get(nameIdx)) != null) &&
								!tempStr.equals("")) {
							if (tempStr.length() == 3) {
								/*
								 * Three-character entries are looked up as genre ids
								 */
								tempStr = databaseHelper.findNameById (readableDb, tempStr);
								if ((tempStr != null) &&
									(channelList.indexOf(tempStr) != -1)) {
									mappedNames.add(resolveGenreName(getAppContext(),
											databaseHelper.findNameById(readableDb, restoredNames.get(nameIdx))));
								}
							} else if (tempStr.length() > 3 ) {
								/*
								 * Longer entries are custom channels: give them their
								 * channel number and take them out of the pending lists
								 */
								nameIndex = favoriteChannels.indexOf(tempStr);
								// If the name is favorite number i, the id at the current position
								// becomes custom number i, and its name is recent entry i.
								// Removing index i from all three lists keeps them parallel. For
								// example, with favorites A, B and C, mapping B removes index 1,
								// leaving A and C with base and base+2.
								if (nameIndex != -1) {
									channelList.set(nameIdx, searchChannels.get(nameIndex));
									mappedNames.add(recentChannels.get(nameIndex));
									searchChannels.remove(nameIndex);
									favoriteChannels.remove(nameIndex);
									recentChannels.remove(nameIndex);
								} else {
									// A custom name that is no longer a favorite marks its
									// position for removal from the id list.
									skippedIndexes.add (nameIdx);
								}
							}
						}
					}
					/*
					 * Remove the skipped entries, last first
					 */
					Collections.reverse(skippedIndexes);
					for (int delIdx = 0, size = skippedIndexes.size();
							delIdx < size; delIdx++) {
						// intValue selects the remove-by-index overload; remove with the Integer
						// object itself would look for an equal element in a list of Strings and
						// remove nothing.
						channelList.remove(skippedIndexes.get(delIdx).intValue());
					}
					// Custom channels not matched by any stored name are appended after the rest,
					// with their names kept in the same order.
					channelList.addAll(searchChannels);
					mappedNames.addAll(recentChannels);
				}
			} catch (Exception e) {
			} finally {
				// The finally block closes the helper and the database even when a lookup or parse
				// throws partway through.
				databaseHelper.close();
				readableDb.close();
			}
			// The reply carries the resulting id and name arrays; when the lists were left
			// part-built, it carries what was collected before the failure.
			searchList = channelList.toArray(new String[0]);
			JSONArray newArray = toJsonArray (searchList);
			JSONArray nameArray = toJsonArray (
					mappedNames.toArray(new String[0]));
			jObj.put (channelIdsKey, newArray);
			jObj.put (channelNamesKey, nameArray);
		} catch (JSONException e) {
			reportJsonError(callback);
		}
		return jObj;
	}
	
	/*
	 * Centralized search runner
	 */
	private final void runSearchTask(final RequestBuilder searchStep,
			final PluginCallback callback, final int runMode) {
		// Runs a CacheClearTask in the same runMode before anything is sent. The task's
		// onSessionReady calls onStatus: modes 3 and 4 report -600 when the worker is busy, and
		// other modes report 0. A -600 is answered at once; any other status leads to the search
		// request.
		try {
			class CacheClearMessageCallback implements CacheClearTask.StatusCallback {
				@Override
				public void onStatus (int statusCode) {
					if (callback != null) {
						// The busy reply holds only the status under errorCodeKey and still goes
						// through success, so the web layer has to check that code.
						if (statusCode == -600) {
							JSONObject jObj = new JSONObject();
							try {
								jObj.put (errorCodeKey, statusCode);
							} catch (JSONException e) {
								reportJsonError (callback);
							}
							callback.success (jObj);
						} else {
							// The request goes through the static dispatchSearch with the
							// enclosing plugin instance.
							dispatchSearch (IChPreferencesPlugin.this, searchStep, callback, runMode);
						}
					}
				}
			}
			final CacheClearMessageCallback msgCbk =
					new CacheClearMessageCallback();
			new CacheClearTask(getAppContext(), msgCbk, runMode).bindChannelService();
		} catch (GuardException e) {
		}
	}
	
	/**
	 * Runs the search for the given plugin and swallows a GuardException, in which case no reply
	 * is sent.
	 */
	public static void dispatchSearch (IChPreferencesPlugin plugin,
			final RequestBuilder searchStep,
			final PluginCallback callback, final int runMode) {
		try {
			plugin.runSearch (searchStep, callback, runMode);
		} catch (GuardException e) {
		}
	}
	
	/**
	 * Sends the prepared request through a BaseHttpHandler. The callback is answered from onResult
	 * once the handler reports a result.
	 */
	private final void runSearch(final RequestBuilder searchStep,
			final PluginCallback callback, final int runMode) {
		try {
			BaseHttpHandler handler;
			handler = new BaseHttpHandler(getAppContext()) {
				
				// Adds fields chosen by the request type of the session found for this request
				// context. Type 1 adds a full snapshot of settings and lists, type 2 adds a
				// date-group string, and type 3 adds the user name; other types add nothing.
				private final void fillFields (JSONObject jObj,
						RequestContext requestContext, HashMap<String, String> queryParams) throws JSONException {
					try {
						RequestBuilder searchStep = findSession (requestContext);
						if (searchStep != null) {
							AppSettings appPrefs = new AppSettings (getContext());
							switch (searchStep.getRequestType()) {
							case 1 :
								jObj.put (currentChannelKey, appPrefs.getLocale());
								jObj.put (tunerKey, appPrefs.getUserName());
								jObj.put (channelStateKey, appPrefs.getDeviceId());
								jObj.put (sessionIdKey, appPrefs.getDecodedUserToken());
								jObj.put (serviceNameKey, appPrefs.getDecodedAccountId());
								jObj.put (selectionKey0, toJsonArray (appPrefs.getRecentChannels()));
								jObj.put (selectionKey1, toJsonArray (appPrefs.getFavoriteChannels()));
								jObj.put (selectionKey2, toJsonArray (appPrefs.getPinnedChannels()));
								jObj.put (listKey, toJsonArray (appPrefs.getHistory()));
								jObj.put (selectionKey3, toJsonArray (appPrefs.getPlaylist()));
								jObj.put (countKey, appPrefs.getChannelCount());
								break;
							case 2 :
								// The stored device id is kept unless it differs from the textFour
								// sentinel and query params exist. In that case it is rebuilt from
								// three query parameters joined by three fixed texts.
								String saveGroup = appPrefs.getDeviceId();
								if (!saveGroup.equals (AppConstants.StringSets.Texts.textFour) ) {
									if (queryParams != null) {
										saveGroup = queryParams.get (AppConstants.Names.NAME_ONE) +
												AppConstants.StringSets.Texts.textOne
												+ queryParams.get (AppConstants.Names.NAME_TWO) +
												AppConstants.StringSets.Texts.textTwo
												+ queryParams.get (AppConstants.Names.NAME_THREE) +
												AppConstants.StringSets.Texts.textThree;
									}
								}
								jObj.put (channelStateKey, saveGroup);
								break;
							case 3 :
								jObj.put (tunerKey, appPrefs.getUserName());
								break;
							default :
								break;
							}
						}
					} catch (GuardException e) {
					}
				}
				
				
				// Copies all query parameters into a nested object under paramsKey; a null reply
				// object or null params add nothing.
				private final void addParams (JSONObject jObj, HashMap<String, String> queryParams) throws JSONException {
					if ((jObj != null) && (queryParams != null)) {
						try {
							JSONObject jWalk = new JSONObject (queryParams);
							jObj.put (paramsKey, jWalk);
						} catch (GuardException e) {
						}
					}
				}

				// The base class handles the result first. Then the reply is assembled and always
				// sent through success, including for error results; a JSONException is reported
				// instead.
				@Override
				public void onResult(RequestContext requestContext,
						ErrorInfo error, HashMap<String, String> queryParams) {
					super.onResult(requestContext, error, queryParams);
					try {
						JSONObject jObj = new JSONObject();
						// A null error gives an empty reply object, and no refresh is broadcast.
						if (error != null) {
							// Only mode 1, used by clearSearchPage, starts the reply from the
							// channel list built by buildResultJson.
							if (runMode == 1) {
								jObj = buildResultJson(IChPreferencesPlugin.this, callback, getContext());
							}
							// Code 700 adds only the query params. Code 0 adds the params and the
							// type-specific fields, and may reset the stores. Other codes add
							// neither.
							if (error.getCode() == ErrorInfo.ErrorGroupSevenHundred.ERROR_700) {
								addParams (jObj, queryParams);
							} else if (error.getCode() == 0) {
								addParams (jObj, queryParams);
								fillFields (jObj, requestContext, queryParams);
								RequestBuilder searchStep =
										findSession (requestContext);
								// For type 5, all stores are reset when the context is restricted
								// and there is no connection; a RestrictedException skips the
								// reset.
								if (searchStep.getRequestType() == 5) {
									try {
										if ( ChannelPolicy.isRestrictedContext (getContext())
												&& (SessionUtils.getConnectionState (getContext()) == SessionUtils.STATE_NONE) ) {
											SessionUtils.resetAllStores(getContext());
										}
									} catch (ChannelPolicy.RestrictedException e) {
									}
								}
							}
							// A server error also reports its own server code next to the general
							// error code.
							if (error instanceof ServerErrorResult) {
								int serverCode =
										((ServerErrorResult) error).getServerErrorCode();
								jObj.put (serverCodeKey, serverCode);
							}
							jObj.put (errorCodeKey, error.getCode());
							// A refresh intent is broadcast after every non-null result, after the
							// reply object is complete but before the callback is answered.
							ChannelIntent refreshIntent =
									new ChannelIntent(getContext());
							refreshIntent.createRefreshIntent();
							getContext().sendBroadcast(refreshIntent);
						}
						callback.success(jObj);
					} catch (JSONException e) {
						reportJsonError(callback);
					}
				}
			};
			// The request is submitted here, and onResult answers the callback later.
			handler.submitRequest(searchStep);
		} catch (GuardException e) {
		}
	}
	
	/**
	 * Reports a status for a request scheduler, and in mode 2 also clears the stored data. The
	 * status goes to a StatusCallback from onSessionReady, which the base task calls with the
	 * scheduler.
	 */
	private static class CacheClearTask extends AsyncTaskBase {
		/**
		 * Receives -600 when the worker is busy, or 0 otherwise.
		 */
		private interface StatusCallback {
			public void onStatus (int statusCode);
		}
		
		private StatusCallback taskCallback;
		private int taskMode;
		/**
		 * The context is kept so that clearAllData can reach the settings, preferences and blob
		 * cache.
		 */
		private Context taskContext = null;
		
		public CacheClearTask (Context context,
				StatusCallback callback, int mode) {
			super (context);
			taskContext = context;
			taskCallback = callback;
			taskMode = mode;
		}
		
		/**
		 * Reports busy or idle without changing anything.
		 */
		private final void handleStatus (RequestScheduler taskResult) {
			if (taskResult.isWorkerBusy()) {
				taskCallback.onStatus (-600);
			} else {
				taskCallback.onStatus (0);
			}
		}
		
		/**
		 * Clears data only when the worker is idle, so a busy worker is answered with -600 and
		 * nothing is cleared. A GuardException while clearing is swallowed before onStatus(0) is
		 * called, so no status is sent.
		 */
		private final void handleStatusAndClear (RequestScheduler taskResult) {
			try {
				if (taskResult.isWorkerBusy()) {
					taskCallback.onStatus (-600);
				} else {
					clearAllData();
					taskCallback.onStatus (0);
				}
			} catch (GuardException e) {
			}
		}
		
		/**
		 * Clears settings, user data, preferences, the blob cache and the stores, in that order.
		 */
		private final void clearAllData() {
			SessionUtils.clearAllSettings(taskContext);
			SessionUtils.clearUserData(taskContext);
			SessionUtils.clearAllPrefs(taskContext);
			BlobCache blobCache = new BlobCache (taskContext);
			// The blob cache is cleared only when load returns something.
			if (blobCache.load() != null) {
				blobCache.clear();
			}
			SessionUtils.resetAllStores(taskContext);
		}
		
		/**
		 * Mode 2 checks the worker and clears, modes 3 and 4 only check the worker, and every
		 * other mode reports 0 at once, so searches in modes 0 and 1 always go ahead.
		 */
		@Override
		public void onSessionReady (RequestScheduler taskResult) {
			switch (taskMode) {
			case 2 :
				handleStatusAndClear (taskResult);
				break;
			case 3 :
			case 4 :
				handleStatus (taskResult);
				break;
			default :
				taskCallback.onStatus (0);
			}
		}
	}
}
