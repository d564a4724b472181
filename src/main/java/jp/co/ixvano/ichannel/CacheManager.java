package jp.co.ixvano.ichannel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.App;

public abstract class CacheManager {
	private static final String LOG_TAG;
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAILED = 1;
	private static final String KEY_SEED;
	public static final int RESULT_TOO_LARGE = 4;
	public static final int RESULT_QUOTA_EXCEEDED = 5;
	private static final byte[] KEY_BYTES;

	public static final int FLAG_NONE = 0;
	public static final int FLAG_SET = 1;

	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;
	static {
		String logTag = null;
		String keySeed = null;
		byte[] keyBytes = null;
		try {
			logTag = new String(App.substring("YRzP{yzr{m^zh|S~. %&6", -80));
			keySeed = new String(App.substring("dmgqabp{yzr{m", 1581));
			keyBytes = CipherUtils.deriveKeyFromSeed(keySeed);
		} catch (ChannelRuntimeException e) {
			;
		}
		LOG_TAG = logTag;
		KEY_SEED = keySeed;
		KEY_BYTES = keyBytes;
	}

	public static void purgeCategory(Context context, int category) {
		try {
			removeCategory(context, category);
		} catch (ChannelRuntimeException e) {
			;
		}
	}

	private static boolean removeCategory(Context context, int category) {
		boolean removed = true;
		try {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			ArrayList<ChannelRecord2> items = database.queryItemsOfType(readDb, category);

			readDb.close();
			database.close();
			if (items != null) {
				int count = items.size();

				for (int i = 0; i < count; ++i) {
					ChannelRecord2 item = items.get(i);
					if (removeAllEntries(context, item.type, item.key)) {
						removed = false;
					}
				}
			}
		} catch (ChannelRuntimeException e) {
			removed = false;
		}

		return removed;
	}

	public static ArrayList<ChannelRecord2> listAllEntries(Context context) {
		if (context != null) {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase writeDb = database.getWritableDatabase();
			ArrayList<ChannelRecord2> items = database.queryAllItems(writeDb);

			writeDb.close();
			database.close();
			return items;
		} else {
			return null;
		}
	}

	public static byte[] loadEntryData(Context context, int category, String key) {
		try {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			String filename = database.getSettingForSection(readDb, category, key);

			readDb.close();
			if (filename == null) {
				database.close();
				return null;
			} else {
				String fullPath = database.getCachePath(context) + "/" + filename;
				byte[] rawData = FileUtils.readFileBytes(fullPath);

				if (rawData == null) {
					database.close();
					return null;
				} else {
					byte[] decrypted = CipherUtils.decrypt(rawData, KEY_BYTES);

					database.close();
					return decrypted;
				}
			}
		} catch (ChannelRuntimeException e) {
			return null;
		}
	}

	public static void clearAll(Context context) {
		try {
			CacheDatabase database = new CacheDatabase(context);

			FileUtils.deleteRecursively(database.getCachePath(context));
			database.clearNotes(database.getReadableDatabase());
			database.clearSections(database.getReadableDatabase());
			database.clearItems(database.getReadableDatabase());
			database.clearPages(database.getReadableDatabase());
			database.clearSettings(database.getReadableDatabase());

			database.close();
		} catch (ChannelRuntimeException e) {
			;
		}
	}

	public static int storeEntry(Context context, int category, String key, String hash, int size, byte[] data,
			String ext) {
		// Require more than 1 MB of free storage
		if (FileUtils.getAvailableStorage() <= 1048576L) {
			return RESULT_TOO_LARGE;
		} else {
			byte[] encrypted = CipherUtils.encrypt(data, KEY_BYTES);
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			int totalKB = database.countWithFilter(readDb, key);

			// Cache quota of 30 MB
			if (totalKB + encrypted.length >= 30720L * 1024) {
				readDb.close();
				database.close();
				return RESULT_QUOTA_EXCEEDED;
			} else {
				SQLiteDatabase writeDb = database.getWritableDatabase();

				database.insertItem(writeDb, category, key, hash, size);
				database.saveSetting(writeDb, key, CacheDatabase.NULL_PLACEHOLDER, 0);
				String rootPath = database.getCachePath(context);

				ArrayList<ChannelRecord2> records = database.queryItemsByKey(readDb, category, key, hash);
				if (records == null) {
					readDb.close();
					writeDb.close();
					database.close();
					return RESULT_FAILED;
				} else {
					ChannelRecord2 item = records.get(0);
					String fileName = database.formatItemLabel(item.id);

					database.saveSetting(writeDb, key, fileName, encrypted.length);
					readDb.close();
					writeDb.close();
					database.close();
					if (FileUtils.ensureDirectory(rootPath) && FileUtils.writeBytes(rootPath, fileName, encrypted)) {
						return RESULT_OK;
					} else {
						return RESULT_FAILED;
					}
				}
			}
		}
	}

	public static boolean purgeSafely(Context context, int category) {
		boolean allDeleted = false;

		try {
			allDeleted = purgeEntries(context, category);
		} catch (ChannelRuntimeException e) {
			;
		}

		return allDeleted;
	}

	public static int replaceEntry(Context context, int category, String key, String hash, String info, byte[] data) {
		if (FileUtils.getAvailableStorage() <= 1048576L) {
			return RESULT_TOO_LARGE;
		} else {
			byte[] encrypted = CipherUtils.encrypt(data, KEY_BYTES);
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			int usedKB = database.countWithFilter(readDb, key);

			if (usedKB + encrypted.length >= 30720L * 1024) {
				readDb.close();
				database.close();
				return RESULT_QUOTA_EXCEEDED;
			} else {
				SQLiteDatabase writeDb = database.getWritableDatabase();
				String rootPath = database.getCachePath(context);
				String oldFile = database.readSettingValue(readDb, key);
				if (oldFile != null) {
					FileUtils.deleteRecursively(rootPath + oldFile);
				}

				boolean ok = database.insertPage(writeDb, category, key, hash, info);

				database.saveSetting(writeDb, key, CacheDatabase.NULL_PLACEHOLDER, 0);
				ArrayList<ChannelRecord2> records = database.queryPagesByKey(readDb, category, key, hash, info);
				if (records == null) {
					readDb.close();
					writeDb.close();
					database.close();
					return RESULT_FAILED;
				} else {
					ChannelRecord2 item = records.get(0);
					String newFile = database.formatPageLabel(item.id);

					database.updatePage(writeDb, item.id, category, item.version, key);
					database.saveSetting(writeDb, key, newFile, encrypted.length);
					readDb.close();
					writeDb.close();
					database.close();
					if (ok && (FileUtils.ensureDirectory(rootPath)
							&& FileUtils.writeBytes(rootPath, newFile, encrypted))) {
						return RESULT_OK;
					} else {
						return RESULT_FAILED;
					}
				}
			}
		}
	}

	private static boolean purgeEntries(Context context, int category) {
		CacheDatabase database = new CacheDatabase(context);
		SQLiteDatabase readDb = database.getReadableDatabase();
		ArrayList<ChannelRecord2> records = database.querySectionsForParent(readDb, category);
		boolean allDeleted = true;
		if (records != null) {
			int count = records.size();

			for (int i = 0; i < count; ++i) {
				ChannelRecord2 item = records.get(i);
				if (item.fileName != null
						&& database.countMatches(readDb, item.key) <= 1) {
					String path = database.getCachePath(context) + "/" + item.fileName;
					if (path != null && FileUtils.exists2(path)
							&& !FileUtils.deleteRecursively(path)) {
						allDeleted = false;
					}

					database.deleteSetting(readDb, item.key);
				}

				database.deleteSection(readDb, item.id);
			}
		}

		records = database.queryItemNotes(readDb, category);
		if (records != null) {
			int count = records.size();

			for (int i = 0; i < count; ++i) {
				ChannelRecord2 record2 = records.get(i);
				if (record2.fileName != null
						&& database.countMatches(readDb, record2.key) <= 1) {
					String path = database.getCachePath(context) + "/" + record2.fileName;
					if (path != null && FileUtils.exists2(path)
							&& !FileUtils.deleteRecursively(path)) {
						allDeleted = false;
					}

					database.deleteSetting(readDb, record2.key);
				}

				database.deleteNote(readDb, record2.id);
			}
		}

		readDb.close();
		database.close();
		return allDeleted;
	}

	public static int getCount(Context context, String key) {
		try {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			int count = database.getItemTypeByTitle(readDb, key);

			readDb.close();
			database.close();
			return count;
		} catch (ChannelRuntimeException e) {
			return 0;
		}
	}

	public static byte[] loadPageData(Context context, int category, String key, String info, String hash) {
		CacheDatabase database = new CacheDatabase(context);
		SQLiteDatabase readDb = database.getReadableDatabase();
		String filename = database.getSettingForPage(readDb, category, key, info, hash);

		readDb.close();
		if (filename == null) {
			database.close();
			return null;
		} else {
			String fullPath = database.getCachePath(context) + "/" + filename;
			byte[] rawData = FileUtils.readFileBytes(fullPath);

			if (rawData == null) {
				database.close();
				return null;
			} else {
				byte[] decrypted = CipherUtils.decrypt(rawData, KEY_BYTES);

				database.close();
				return decrypted;
			}
		}
	}

	public static byte[] loadBytesByType(Context context, int category) {
		CacheDatabase database = new CacheDatabase(context);
		SQLiteDatabase readDb = database.getReadableDatabase();
		String filename = database.getSettingForNote(readDb, category);

		readDb.close();
		if (filename == null) {
			database.close();
			return null;
		} else {
			String fullPath = database.getCachePath(context) + "/" + filename;
			byte[] rawData = FileUtils.readFileBytes(fullPath);

			if (rawData == null) {
				database.close();
				return null;
			} else {
				byte[] decrypted = CipherUtils.decrypt(rawData, KEY_BYTES);

				database.close();
				return decrypted;
			}
		}
	}

	public static int countMatching(Context context, String key, boolean wildcard) {
		if (context != null && key != null) {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			int count = database.countPagesByTitle(readDb, key, wildcard);

			readDb.close();
			database.close();
			return count;
		} else {
			return 0;
		}
	}

	public static void insertRecord(Context context, int category, String key, String hash, String info) {
		try {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase writeDb = database.getWritableDatabase();
			database.insertPage(writeDb, category, key, hash, info);

			writeDb.close();
			database.close();
		} catch (ChannelRuntimeException e) {
			;
		}
	}

	public static void deleteRecord(Context context, int category, String key) {
		try {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase writeDb = database.getWritableDatabase();
			database.insertSection(writeDb, category, key);

			writeDb.close();
			database.close();
		} catch (ChannelRuntimeException e) {
			;
		}
	}

	public static void addRecord(Context context, int category, String key, String hash) {
		try {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase writeDb = database.getWritableDatabase();
			database.insertItem(writeDb, category, key, hash, 0);

			writeDb.close();
			database.close();
		} catch (ChannelRuntimeException e) {
			;
		}
	}

	public static int replaceFile(Context context, int category, String key, byte[] data) {
		if (FileUtils.getAvailableStorage() <= 1048576L) {
			return RESULT_TOO_LARGE;
		} else {
			byte[] encrypted = CipherUtils.encrypt(data, KEY_BYTES);
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			int usedKB = database.countWithFilter(readDb, key);

			if (usedKB + encrypted.length >= 30720L * 1024) {
				readDb.close();
				database.close();
				return RESULT_QUOTA_EXCEEDED;
			} else {
				SQLiteDatabase writeDb = database.getWritableDatabase();
				String rootPath = database.getCachePath(context);
				String oldFile = database.readSettingValue(readDb, key);
				if (oldFile != null) {
					FileUtils.deleteRecursively(rootPath + oldFile);
				}

				database.insertSection(writeDb, category, key);

				database.saveSetting(writeDb, key, CacheDatabase.NULL_PLACEHOLDER, 0);
				ArrayList<ChannelRecord2> records = database.queryNotesForSection(readDb, category, key);
				if (records == null) {
					readDb.close();
					writeDb.close();
					database.close();
					return RESULT_FAILED;
				} else {
					ChannelRecord2 item = records.get(0);
					String newFile = database.formatSectionLabel(item.id);

					database.updateSection(writeDb, item.id, category, key);
					database.saveSetting(writeDb, key, newFile, encrypted.length);
					readDb.close();
					writeDb.close();
					database.close();
					if (FileUtils.ensureDirectory(rootPath) && FileUtils.writeBytes(rootPath, newFile, encrypted)) {
						return RESULT_OK;
					} else {
						return RESULT_FAILED;
					}
				}
			}
		}
	}

	public static int getRecordState(Context context, String key) {
		if (context != null && key != null) {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			int status = database.getLastPageId(readDb, key);

			readDb.close();
			database.close();
			return status;
		} else {
			return 0;
		}
	}

	public static int getVersion(Context context, String title) {
		if (context != null && title != null) {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			int id = database.getLastSectionIdByTitle(readDb, title);

			readDb.close();
			database.close();
			return id;
		} else {
			return 0;
		}
	}

	public static boolean needsUpdate(Context context, int category, String title, String hash) {
		CacheDatabase database = new CacheDatabase(context);
		SQLiteDatabase readDb = database.getReadableDatabase();
		ArrayList<ChannelRecord2> records = database.queryItems(readDb, category, title);

		readDb.close();
		if (records != null && !records.isEmpty()) {
			ChannelRecord2 item = records.get(0);
			String fileName = item.fileName;

			if (fileName == null) {
				database.close();
				return false;
			} else {
				String fullPath = database.getCachePath(context) + fileName;

				if (!FileUtils.exists2(fullPath)) {
					SQLiteDatabase writeDb = database.getWritableDatabase();

					database.saveSetting(writeDb, item.key, CacheDatabase.NULL_PLACEHOLDER, 0);
					writeDb.close();
					database.close();
					return false;
				} else {
					database.close();
					return hash == null || !item.hash.equals(hash);
				}
			}
		} else {
			database.close();
			return false;
		}
	}

	public static int getRefCount(Context context, String key) {
		if (context != null && key != null) {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			int refCount = database.getLastNoteIdByText(readDb, key);

			readDb.close();
			database.close();
			return refCount;
		} else {
			return 0;
		}
	}

	public static byte[] loadByKey(Context context, String key) {
		if (context != null && key != null) {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			String filename = database.getSettingByKey(readDb, key);

			if (filename != null) {
				String fullPath = database.getCachePath(context) + "/" + filename;
				byte[] rawData = FileUtils.readFileBytes(fullPath);

				if (rawData != null) {
					byte[] decrypted = CipherUtils.decrypt(rawData, KEY_BYTES);

					readDb.close();
					database.close();
					return decrypted;
				}
			}

			readDb.close();
			database.close();
			return null;
		} else {
			return null;
		}
	}

	public static int getUsageCount(Context context, String value) {
		try {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			int count = database.countMatches(readDb, value);

			readDb.close();
			database.close();
			return count;
		} catch (ChannelRuntimeException e) {
			return 0;
		}
	}

	public static byte[] loadByPair(Context context, int category, String key, String hash) {
		try {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			String filename = database.getSettingForItem(readDb, category, key, hash);

			readDb.close();
			if (filename == null) {
				database.close();
				return null;
			} else {
				String fullPath = database.getCachePath(context) + "/" + filename;
				byte[] rawData = FileUtils.readFileBytes(fullPath);

				if (rawData == null) {
					database.close();
					return null;
				} else {
					byte[] decrypted = CipherUtils.decrypt(rawData, KEY_BYTES);

					database.close();
					return decrypted;
				}
			}
		} catch (ChannelRuntimeException e) {
			return null;
		}
	}

	public static String getTitleByName(Context context, String category) {
		if (category != null) {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();

			category = database.getSettingValue(readDb, category);
			readDb.close();
			database.close();
			return category;
		} else {
			return null;
		}
	}

	private static boolean removeAllEntries(Context context, int category, String key) {
		CacheDatabase database = new CacheDatabase(context);
		SQLiteDatabase readDb = database.getReadableDatabase();
		ArrayList<ChannelRecord2> records = database.queryPagesForItem(readDb, category, key);
		boolean removed = true;
		if (records != null) {
			int count = records.size();

			for (int i = 0; i < count; ++i) {
				ChannelRecord2 item = records.get(i);
				if (item.fileName != null
						&& database.countMatches(readDb, item.key) <= 1) {
					String fullPath = database.getCachePath(context) + "/" + item.fileName;

					if (fullPath != null && FileUtils.exists2(fullPath)
							&& !FileUtils.deleteRecursively(fullPath)) {
						removed = false;
					}

					database.deleteSetting(readDb, item.key);
				}

				database.deletePage(readDb, item.id);
			}
		}

		records = database.queryItems(readDb, category, key);
		if (records != null) {
			int count = records.size();

			for (int i = 0; i < count; ++i) {
				ChannelRecord2 item = records.get(i);
				if (item.fileName != null) {
					String fullPath = database.getCachePath(context) + "/" + item.fileName;

					if (fullPath != null && FileUtils.exists2(fullPath)
							&& !FileUtils.deleteRecursively(fullPath)) {
						removed = false;
					}

					database.deleteSetting(readDb, item.key);
				}

				database.deleteItem(readDb, item.id);
			}
		}

		readDb.close();
		database.close();
		return removed;
	}

	public static boolean removeEntry(Context context, int category, String key) {
		boolean removed = false;

		try {
			removed = removeAllEntries(context, category, key);
		} catch (ChannelRuntimeException e) {
			;
		}

		return removed;
	}

	public static void setValue(Context context, String key, String value) {
		try {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase writeDb = database.getWritableDatabase();
			database.saveSetting(writeDb, key, value, 0);

			writeDb.close();
			database.close();
		} catch (ChannelRuntimeException e) {
			;
		}
	}

	public static String getStringValue(Context context, int keyType, String key) {
		if (key != null) {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();

			key = database.getItemField(readDb, keyType, key);
			readDb.close();
			database.close();
			return key;
		} else {
			return null;
		}
	}

	public static int getIntValue(Context context, String key) {
		if (key != null) {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			int value = database.getIntSettingValue(readDb, key);

			readDb.close();
			database.close();
			return value;
		} else {
			return 0;
		}
	}

	public static boolean isStale(Context context, int category, String key, String prevKey) {
		CacheDatabase database = new CacheDatabase(context);
		SQLiteDatabase readDb = database.getReadableDatabase();
		ArrayList<ChannelRecord2> records = database.queryItems(readDb, category, key);

		readDb.close();
		if (records != null && !records.isEmpty()) {
			ChannelRecord2 item = records.get(0);

			if (item.fileName == null) {
				database.close();
				return true;
			} else {
				String fullPath = database.getCachePath(context) + "/" + item.fileName;

				if (!FileUtils.exists2(fullPath)) {
					SQLiteDatabase writeDb = database.getWritableDatabase();

					database.saveSetting(writeDb, item.key, CacheDatabase.NULL_PLACEHOLDER, 0);
					writeDb.close();
					database.close();
					return true;
				} else if (item.hash.equals(prevKey)) {
					database.close();
					return false;
				} else {
					database.close();
					return true;
				}
			}
		} else {
			database.close();
			return true;
		}
	}

	public static ChannelRecord2 getEntry(Context context, int category, String key) {
		CacheDatabase database = new CacheDatabase(context);
		SQLiteDatabase readDb = database.getReadableDatabase();
		ArrayList<ChannelRecord2> records = database.queryItems(readDb, category, key);

		readDb.close();
		if (records != null && !records.isEmpty()) {
			ChannelRecord2 item = records.get(0);

			if (item == null) {
				database.close();
				return null;
			} else {
				String fileName = item.fileName;

				if (fileName != null && fileName.length() > 0) {
					String fullPath = database.getCachePath(context) + fileName;

					if (!FileUtils.exists2(fullPath)) {
						SQLiteDatabase writeDb = database.getWritableDatabase();

						database.saveSetting(writeDb, item.key, CacheDatabase.NULL_PLACEHOLDER, 0);
						writeDb.close();
						database.close();
						return null;
					} else {
						database.close();
						return item;
					}
				} else {
					database.close();
					return null;
				}
			}
		} else {
			database.close();
			return null;
		}
	}

	public static void compact(Context context) {
		CacheDatabase database = new CacheDatabase(context);

		try {
			database.createTables();
		} finally {
			database.close();
		}
	}

	public static int storeWithLimit(Context context, int category, String key, String hash, byte[] data, String ext) {
		if (FileUtils.getAvailableStorage() <= 1048576L) {
			return RESULT_TOO_LARGE;
		} else {
			byte[] encrypted = CipherUtils.encrypt(data, KEY_BYTES);
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			int usedKB = database.countWithFilter(readDb, key);

			if (usedKB + encrypted.length >= 30720L * 1024) {
				readDb.close();
				database.close();
				return RESULT_QUOTA_EXCEEDED;
			} else {
				SQLiteDatabase writeDb = database.getWritableDatabase();

				ArrayList<ChannelRecord2> records;
				ArrayList<ChannelRecord2> stored;

				records = database.queryItemsByKey(readDb, category, key, hash);
				if (records == null || records.size() <= 0) {
					removeEntry(context, category, key);
					database.insertItem(writeDb, category, key, hash, 0);
					database.saveSetting(writeDb, key, CacheDatabase.NULL_PLACEHOLDER, 0);
				}

				String rootPath = database.getCachePath(context);
				stored = database.queryItemsByKey(readDb, category, key, hash);
				if (stored == null) {
					readDb.close();
					writeDb.close();
					database.close();
					return RESULT_FAILED;
				} else {
					ChannelRecord2 item = stored.get(0);
					String fileName = database.formatItemLabel(item.id);

					database.saveSetting(writeDb, key, fileName, encrypted.length);
					readDb.close();
					writeDb.close();
					database.close();
					if (FileUtils.ensureDirectory(rootPath) && FileUtils.writeBytes(rootPath, fileName, encrypted)) {
						return RESULT_OK;
					} else {
						return RESULT_FAILED;
					}
				}
			}
		}
	}

	public static void markPinned(Context context, int category, String title, String version) {
		CacheDatabase database = new CacheDatabase(context);
		SQLiteDatabase readDb = database.getReadableDatabase();
		ArrayList<ChannelRecord2> records = database.queryItemsByKey(readDb, category, title, version);

		readDb.close();
		SQLiteDatabase writeDb = database.getWritableDatabase();
		if (records == null) {
			database.insertItem(writeDb, category, title, version, 1);
			database.saveSetting(writeDb, title, CacheDatabase.NULL_PLACEHOLDER, 0);
		} else {
			ChannelRecord2 item = records.get(0);

			item.pinned = 1;
			database.updateItem(writeDb, item.id, item.type, item.key, item.hash, item.pinned);
		}

		writeDb.close();
		database.close();
	}

	public static String getNameByKey(Context context, String category) {
		if (context != null && category != null) {
			try {
				CacheDatabase database = new CacheDatabase(context);
				SQLiteDatabase readDb = database.getReadableDatabase();

				category = database.readSettingValue(readDb, category);
				readDb.close();
				database.close();
				return category;
			} catch (ChannelRuntimeException e) {
				return null;
			}
		} else {
			return null;
		}
	}

	public static boolean isPinned(Context context, int category, String title, String version) {
		CacheDatabase database = new CacheDatabase(context);
		SQLiteDatabase readDb = database.getReadableDatabase();
		ArrayList<ChannelRecord2> records = database.queryItemsByKey(readDb, category, title, version);

		readDb.close();
		database.close();
		return records == null ? false : records.get(0).pinned != FLAG_NONE;
	}

	public static boolean clearEntries(Context context, int category, String title) {
		CacheDatabase database = new CacheDatabase(context);
		SQLiteDatabase readDb = database.getReadableDatabase();
		ArrayList<ChannelRecord2> records = database.queryPagesForItem(readDb, category, title);
		if (records == null) {
			readDb.close();
			database.close();
		} else {
			int count = records.size();

			for (int i = 0; i < count; ++i) {
				ChannelRecord2 item = records.get(i);
				if (item.fileName != null
						&& database.countMatches(readDb, item.key) <= 1) {
					String path = database.getCachePath(context) + "/" + item.fileName;
					if (path != null && FileUtils.exists2(path)) {
						FileUtils.deleteRecursively(path);
					}

					database.deleteSetting(readDb, item.key);
				}

				database.deletePage(readDb, item.id);
			}

			readDb.close();
			database.close();
		}

		return true;
	}

	public static void syncEntries(Context context, int category, ChannelPayload payload) {
		try {
			if (payload == null) {
				ChannelLogger.logInfo(LOG_TAG, StringDecoder.insert(200, ",,&.8(\u0001:$\";71\u0019?$,y*:.<3:4$0c!74(:"));
			} else if (payload.type == 0) {
				;
			} else {
				List list1 = new ArrayList<>();
				List list2 = new ArrayList<>();
				int count;
				int i;
				if (payload.pairs != null) {
					for (i = 0; i < payload.pairs.size(); ++i) {
						list1.add(payload.pairs.get(i).getUrl());
						list2.add(payload.pairs.get(i).getAlias());
					}
				}

				if (payload.blockPairs != null) {
					for (i = 0; i < payload.blockPairs.size(); ++i) {
						list1.add(payload.blockPairs.get(i).getUrl());
						list2.add(payload.blockPairs.get(i).getAlias());
					}
				}

				if (payload.anoPairs != null) {
					for (i = 0; i < payload.anoPairs.size(); ++i) {
						list1.add(payload.anoPairs.get(i).getUrl());
						list2.add(payload.anoPairs.get(i).getAlias());
					}
				}

				if (payload.allPairs != null) {
					for (i = 0; i < payload.allPairs.size(); ++i) {
						list1.add(payload.allPairs.get(i).getUrl());
						list2.add(payload.allPairs.get(i).getAlias());
					}
				}

				if (list1.size() != 0) {
					CacheDatabase database = new CacheDatabase(context);
					SQLiteDatabase readDb = database.getReadableDatabase();
					ArrayList<ChannelRecord2> records = database.queryItemsOfType(readDb, category);
					if (records == null) {
						readDb.close();
						database.close();
					} else {
						count = records.size();

						// Remove cached entries no longer present in the payload
						for (i = 0; i < count; ++i) {
							if (list1.indexOf(records.get(i).key) < 0) {
								removeEntry(context, category, records.get(i).key);
							}
						}

						readDb.close();
						database.close();
					}

				}
			}
		} catch (ChannelRuntimeException e) {
			;
		}
	}

	public static String getPath(Context context, int id) {
		if (context != null) {
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			String path = database.getNoteText(readDb, id);

			readDb.close();
			database.close();
			return path;
		} else {
			return null;
		}
	}

	public static int updateEntry(Context context, int category, String key, byte[] data, String hash) {
		if (FileUtils.getAvailableStorage() <= 1048576L) {
			return RESULT_TOO_LARGE;
		} else {
			byte[] encrypted = CipherUtils.encrypt(data, KEY_BYTES);
			CacheDatabase database = new CacheDatabase(context);
			SQLiteDatabase readDb = database.getReadableDatabase();
			int usedKB = database.countWithFilter(readDb, key);

			if (usedKB + encrypted.length >= 30720 * 1024) {
				readDb.close();
				database.close();
				return RESULT_QUOTA_EXCEEDED;
			} else {
				SQLiteDatabase writeDb = database.getWritableDatabase();
				ChannelRecord2 item;
				ArrayList<ChannelRecord2> records;
				String fileName;
				String rootPath;

				database.insertNote(writeDb, category, key);

				database.saveSetting(writeDb, key, CacheDatabase.NULL_PLACEHOLDER, 0);
				rootPath = database.getCachePath(context);
				records = database.queryItemNotes(readDb, category);
				if (records == null) {
					readDb.close();
					writeDb.close();
					database.close();
					return RESULT_FAILED;
				} else {
					item = records.get(0);
					fileName = database.formatNoteLabel(item.id);
					database.saveSetting(writeDb, key, fileName, encrypted.length);
					readDb.close();
					writeDb.close();
					database.close();
					if (fileName != null
							&& FileUtils.ensureDirectory(rootPath)
							&& FileUtils.writeBytes(rootPath, fileName, encrypted)) {
						return RESULT_OK;
					} else {
						return RESULT_FAILED;
					}
				}
			}
		}
	}

	public static boolean needsRefresh(Context context, int category, String title, String hash, String version) {
		CacheDatabase database = new CacheDatabase(context);
		SQLiteDatabase readDb = database.getReadableDatabase();
		ArrayList<ChannelRecord2> records = database.queryItemsByKey(readDb, category, hash, version);

		readDb.close();
		if (records != null && !records.isEmpty()) {
			ChannelRecord2 item = records.get(0);
			String fileName = item.fileName;

			if (fileName == null) {
				database.close();
				return false;
			} else {
				String fullPath = database.getCachePath(context) + fileName;

				if (!FileUtils.exists2(fullPath)) {
					SQLiteDatabase writeDb = database.getWritableDatabase();

					database.saveSetting(writeDb, item.key, CacheDatabase.NULL_PLACEHOLDER, 0);
					writeDb.close();
					database.close();
					return false;
				} else {
					SQLiteDatabase readDb2 = database.getReadableDatabase();
					ArrayList<ChannelRecord2> pageRecords = database.queryPagesByKey(readDb2, category, title, hash, version);

					readDb2.close();
					if (pageRecords != null && !pageRecords.isEmpty()) {
						ChannelRecord2 pageItem = pageRecords.get(0);
						String pageFile = pageItem.fileName;

						if (pageFile == null) {
							database.close();
							return true;
						} else {
							String pagePath = database.getCachePath(context) + pageFile;

							if (!FileUtils.exists2(pagePath)) {
								SQLiteDatabase writeDb2 = database.getWritableDatabase();

								database.saveSetting(writeDb2, item.key, CacheDatabase.NULL_PLACEHOLDER, 0);
								writeDb2.close();
								database.close();
								return true;
							} else {
								database.close();
								return false;
							}
						}
					} else {
						database.close();
						return true;
					}
				}
			}
		} else {
			database.close();
			return false;
		}
	}
}
