/*
 * Stores cached data in an Android SQLite database with five tables (items, settings, pages,
 * sections and notes), whose table and column names are computed once at class load from
 * App.substring and StringDecoder.insert. Callers get a handle through getReadableDatabase or
 * getWritableDatabase and pass it to the insert, update, delete, clear and query methods. Those
 * methods build SQL by joining the shared names with further fragments, and quote free text
 * through DatabaseUtils.sqlEscapeString. List queries turn cursor rows into ChannelRecord2 objects
 * through the private to*List converters, which read each row's own columns together with the
 * settings table's value and integer columns. Every write runs in its own transaction and swallows
 * its exceptions, and when a database file already exists the constructor deletes it and the cache
 * directory before use.
 */
package jp.co.ixvano.ichannel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import jp.co.ixvano.ichannel.CacheDatabase.ItemTable.ItemColumns;
import jp.co.ixvano.ichannel.CacheDatabase.NoteTable.NoteColumns;
import jp.co.ixvano.ichannel.CacheDatabase.PageTable.PageColumns;
import jp.co.ixvano.ichannel.CacheDatabase.SectionTable.SectionColumns;
import jp.co.ixvano.ichannel.CacheDatabase.SettingTable.SettingColumns;

import org.apache.cordova.App;

/**
 * The helper is fixed at schema version 1 by the super call. Each public data method takes the
 * SQLiteDatabase as a parameter instead of opening one, so the caller owns the handle's lifetime.
 * createTables is the one exception: it opens its own handle and closes it.
 */
public class CacheDatabase extends SQLiteOpenHelper {
    
    /**
     * Fills the fourth ChannelRecord2 argument in the note, section and item converters.
     * toPageList puts the page order in that slot instead.
     */
    public static final int    DEFAULT_FLAGS = 0;
    
    /**
     * Log tag for the error in insertPage and the debug line in readSettingValue. It is null if
     * the static block caught DecodeException3.
     */
    private static final String TAG;

    /**
     * Resolved through Context.getDatabasePath in the constructor to find the existing file that
     * triggers the wipe.
     */
    private static final String DATABASE_FILE_NAME;
    /**
     * Appended to the resolved database path to form the journal file path that the constructor
     * deletes when present.
     */
    private static final String JOURNAL_SUFFIX;
    
    /**
     * Name passed to SQLiteOpenHelper. It is a separate constant from DATABASE_FILE_NAME, so the
     * file the constructor checks is not necessarily the one the helper opens.
     */
    private static final String DATABASE_NAME;
    public static final String OPEN_DATABASE_PATH;
    /**
     * Last of the three arguments that getCachePath passes to String.format, after the base path
     * and the package name.
     */
    private static final String CACHE_DIR_NAME;
    
    /**
     * Always null. It fills the fifth ChannelRecord2 argument for notes, sections and pages; only
     * toItemList supplies a column value in that slot.
     */
    public static final String NULL_PLACEHOLDER = null;
    
    /**
     * Shared prefix for countWithFilter. It holds the setting integer-value column and the setting
     * table name, and is used alone when the filter is null or with a key condition appended
     * otherwise.
     */
    private static final String BASE_QUERY;

    static {
        // The results go into locals first, so each static final field is assigned exactly once on
        // both the success and the failure path, as Java's definite-assignment rules require.
        String mTag;
        String mDatabaseFileName;
        String mJournalSuffix;
        String mDatabaseName;
        String mOpenDatabasePath;
        String mCacheDirName;
        String mBaseQuery;

        try {
            mTag = new String(App.substring("", 3));
            mDatabaseFileName = new String(StringDecoder.insert(32, ""));
            mJournalSuffix = new String(StringDecoder.insert(44, ""));
            mDatabaseName = new String(App.substring("", 12));
            mOpenDatabasePath = new String(App.substring("", 403));
            mCacheDirName = new String(App.substring("", 1485));
            // Reading SettingTable.SettingColumns.intValueColumn and SettingTable.tableName here
            // triggers loading of those nested classes first. If their own initializers fell back
            // to null, the null is concatenated into this query text.
            mBaseQuery = new String(
                    App.substring("", -19)
                    + SettingTable.SettingColumns.intValueColumn + App.substring("", 44) + StringDecoder.insert(1305, "") + 
                    SettingTable.tableName);
        } catch (DecodeException3 ie) {
            // The catch overwrites every local, including any already filled before the throw. All
            // seven constants therefore end up null together, never a partial mix.
            mTag = null;
            mDatabaseFileName = null;
            mJournalSuffix = null;
            mDatabaseName = null;
            mOpenDatabasePath = null;
            mCacheDirName = null;
            mBaseQuery = null;
        }

        TAG = mTag;
        DATABASE_FILE_NAME = mDatabaseFileName;
        JOURNAL_SUFFIX = mJournalSuffix;
        DATABASE_NAME = mDatabaseName;
        OPEN_DATABASE_PATH = mOpenDatabasePath;
        CACHE_DIR_NAME = mCacheDirName;
        BASE_QUERY = mBaseQuery;
    }

    /**
     * Passes DATABASE_NAME, no cursor factory and version 1 to the helper. When the context is
     * non-null and a DATABASE_FILE_NAME file already exists, it then wipes prior state: the
     * startup count is set to 24 and committed, the database file and cache directory are deleted,
     * alarms 3 and 4 are cancelled, the count is reset to 0, and a leftover journal file is
     * deleted. Without an existing file nothing is touched.
     */
    public CacheDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
        
        // A null context still yields a constructed helper. The cleanup is skipped because no path
        // can be resolved without a context.
        if (context == null) {
            return;
        }
        
        String dbPath = context.getDatabasePath(DATABASE_FILE_NAME).getAbsolutePath();
        
        // Everything below runs only when the file is already on disk. A first install therefore
        // skips the preference writes, the deletions and the alarm cancellation.
        if (!FileUtils.exists2(dbPath)) {
            return;
        }
        
        AppSettings prefs = new AppSettings(context);
        // The count is committed before anything is deleted and is restored to 0 only after the
        // deletions and alarm cancellations. If one of those steps throws, the stored count stays
        // at 24.
        prefs.setStartupCount(24);
        prefs.commit();

        FileUtils.deleteRecursively(dbPath);
        // getCachePath dereferences the context, which the null check above guarantees is present
        // here.
        FileUtils.deleteRecursively(getCachePath(context));
        
        // The alarms are cancelled after the files are removed, through the StateStore instance
        // obtained for this context.
        StateStore manager = StateStore.getInstance(context);
        manager.cancelAlarm(3);
        manager.cancelAlarm(4);

        prefs.setStartupCount(0);
        prefs.commit();

        // The journal lives beside the database file under the database path plus JOURNAL_SUFFIX.
        // It is checked and removed on its own because deleting dbPath targets only that one path.
        String journalPath = new StringBuilder(dbPath).append(JOURNAL_SUFFIX).toString();
        
        if (FileUtils.exists2(journalPath)) {
            FileUtils.deleteRecursively(journalPath);
        }
        
    }
    
    /**
     * Runs a query on the page table that selects the page id column with further fragments,
     * filtered on the page title against the escaped title. It returns the int in the first row
     * under a column named by App.substring. The result is 0 when the cursor is null or has no
     * rows. countMatches adds this to countSectionsByTitle.
     */
    private final int readIntForTitle(SQLiteDatabase db, String title) {
        int rc = 0;
        
        String query = new String(
                App.substring("", -111)
                + PageTable.PageColumns.pageIdColumn + StringDecoder.insert(2223, "")
                + StringDecoder.insert(475, "")
                + PageTable.tableName + App.substring("", 3)
                + PageTable.PageColumns.pageTitleColumn + App.substring("", 18)
                + DatabaseUtils.sqlEscapeString(title));
        
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                // Only the first row is read, even if the query returns several.
                rc = cursor.getInt(cursor.getColumnIndex(App.substring("", 6)));
            }
            // The cursor is closed whether or not a row was found, before the possibly zero result
            // is returned.
            cursor.close();
        }
        
        return rc;
    }
    
    /**
     * Turns each row into a ChannelRecord2 from the note id, type and text plus the joined setting
     * value and integer columns. DEFAULT_FLAGS and NULL_PLACEHOLDER fill the fourth and fifth
     * slots, and 1 is the final argument, where the section and page converters pass 0. A null or
     * empty cursor gives an empty list, and DecodeException3 gives null.
     */
    private final ArrayList<ChannelRecord2> toNoteList(Cursor cursor) {
        ArrayList<ChannelRecord2> rc = null;
        
        try {
            rc = new ArrayList<ChannelRecord2>();
            
            // This returns an empty list, not null. queryItemNotes and queryAllNotes check the
            // count themselves and return null before ever calling here with no rows.
            if (cursor == null || cursor.getCount() <= 0) {
                return rc;
            }
            
            // Column indexes are looked up once, before the loop, and reused for every row.
            int noteIdColumn = cursor.getColumnIndex(NoteColumns.noteIdColumn);
            int typeColumn = cursor.getColumnIndex(NoteColumns.noteTypeColumn);
            int textColumn = cursor.getColumnIndex(NoteColumns.noteTextColumn);
            // The two setting columns come from the settings join in the calling query. Any query
            // whose cursor reaches this converter must select them along with the three note
            // columns.
            int pageTitleColumn = cursor.getColumnIndex(SettingColumns.valueColumn);
            int pageOrderColumn = cursor.getColumnIndex(SettingColumns.intValueColumn);
            
            // The cursor starts before the first row, so moveToNext visits every row once in
            // order. Closing the cursor is left to the caller's finally block.
            while (cursor.moveToNext()) {
                rc.add(new ChannelRecord2(cursor.getInt(noteIdColumn),
                        cursor.getInt(typeColumn),
                        cursor.getString(textColumn),
                        DEFAULT_FLAGS,
                        NULL_PLACEHOLDER,
                        cursor.getString(pageTitleColumn),
                        cursor.getInt(pageOrderColumn),
                        1));
            }
        } catch (DecodeException3 ie) {
            rc = null;
        }
        
        return rc;
    }
    
    /**
     * Deletes every row of the named table, because a null where clause matches all rows, inside a
     * single transaction. setTransactionSuccessful is reached only if delete returns normally, so
     * a failed delete rolls back. The outer catch swallows every exception, so callers never see
     * one.
     */
    private final void clearTable(SQLiteDatabase db, String tableName) {
        try {
            db.beginTransaction();
            
            try {
                db.delete(tableName, null, null);
                db.setTransactionSuccessful();
            } finally {
                // endTransaction must run on every path. It commits when the transaction was
                // marked successful and rolls back otherwise.
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Joins fragments around the section table name and its parent id, order and title columns,
     * then runs the text with execSQL. Only DecodeException3 is caught here, so an SQLException
     * from execSQL reaches the caller, and onCreate or createTables then skips the builders that
     * follow.
     */
    private final void createSectionTable(SQLiteDatabase db) {
        try {
            String sql = 
                    StringDecoder.insert(3, "")
                    + SectionTable.tableName 
                    + StringDecoder.insert(120, "")
                    + SectionColumns.parentIdColumn 
                    + StringDecoder.insert(1485, "")
                    + SectionColumns.orderColumn 
                    + App.substring("", 1519)
                    + SectionColumns.titleColumn 
                    + StringDecoder.insert(325, "");
            
            db.execSQL(sql);
        } catch (DecodeException3 e) {
        }
    }
    
    /**
     * Runs the raw query and converts it with toItemList, so the query must produce the five item
     * columns plus the setting value and integer columns. It returns null, not an empty list, when
     * the cursor is null or has no rows. That is why callers can take element 0 of any non-null
     * result.
     */
    private final ArrayList<ChannelRecord2> queryRecords(SQLiteDatabase db, String query) {
        ArrayList<ChannelRecord2> rc = null;
        Cursor cursor = db.rawQuery(query, null);
        
        if (cursor == null) {
            return rc;
        }

        // The empty-result branch must close the cursor itself, because the try/finally below
        // covers only the conversion path.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return rc;
        }
        
        try {
            // The finally closes the cursor even when the conversion throws.
            rc = toItemList(cursor);
        } finally {
            cursor.close();
        }
        
        return rc;
    }
    
    /**
     * Builds a statement from fragments around the note table name and its id, type and text
     * columns, then executes it. As with the other table builders, only DecodeException3 is
     * swallowed.
     */
    private final void createNoteTable(SQLiteDatabase db) {
        try {
            String sql = 
                    App.substring("", 4)
                    + NoteTable.tableName 
                    + StringDecoder.insert(3, "")
                    + NoteColumns.noteIdColumn 
                    + StringDecoder.insert(195, "")
                    + NoteColumns.noteTypeColumn 
                    + App.substring("", 3)
                    + NoteColumns.noteTextColumn 
                    + App.substring("", 133);
            
            db.execSQL(sql);
        } catch (DecodeException3 e) {
        }
    }
    
    /**
     * Same pattern as toNoteList, but it reads the section parent id, order and title and passes 0
     * as the final ChannelRecord2 argument. A null or empty cursor yields an empty list, and
     * DecodeException3 yields null.
     */
    private final ArrayList<ChannelRecord2> toSectionList(Cursor cursor) {
        ArrayList<ChannelRecord2> rc = null;
        
        try {
            rc = new ArrayList<ChannelRecord2>();
            
            if (cursor == null || cursor.getCount() <= 0) {
                return rc;
            }
            
            int parentIdColumn = cursor.getColumnIndex(SectionColumns.parentIdColumn);
            int orderColumn = cursor.getColumnIndex(SectionColumns.orderColumn);
            int titleColumn = cursor.getColumnIndex(SectionColumns.titleColumn);

            // The joined setting value and integer columns must be present in any section query
            // handed here, such as those built by queryAllSections and querySectionsForParent.
            int pageTitleColumn = cursor.getColumnIndex(SettingColumns.valueColumn);
            int pageOrderColumn = cursor.getColumnIndex(SettingColumns.intValueColumn);
            
            // Rows are appended in cursor order, so the list keeps whatever ordering the query
            // produced.
            while (cursor.moveToNext()) {
                rc.add(new ChannelRecord2(cursor.getInt(parentIdColumn),
                        cursor.getInt(orderColumn),
                        cursor.getString(titleColumn),
                        DEFAULT_FLAGS,
                        NULL_PLACEHOLDER,
                        cursor.getString(pageTitleColumn),
                        cursor.getInt(pageOrderColumn),
                        0));
            }
        } catch (DecodeException3 ie) {
            rc = null;
        }
        
        return rc;
    }
    
    /**
     * Reads the page id, item id, title and order for each row. Unlike the other converters, it
     * puts the page order in the fourth ChannelRecord2 argument instead of DEFAULT_FLAGS, leaves
     * NULL_PLACEHOLDER in the fifth and passes 0 last. A null or empty cursor gives an empty list,
     * and DecodeException3 gives null.
     */
    private final ArrayList<ChannelRecord2> toPageList(Cursor cursor) {
        ArrayList<ChannelRecord2> rc = null;
        
        try {
            rc = new ArrayList<ChannelRecord2>();
            
            if (cursor == null || cursor.getCount() <= 0) {
                return rc;
            }
            
            int pageIdColumn = cursor.getColumnIndex(PageColumns.pageIdColumn);
            int itemIdColumn = cursor.getColumnIndex(PageColumns.itemIdColumn);
            int titleColumn = cursor.getColumnIndex(PageColumns.pageTitleColumn);
            int orderColumn = cursor.getColumnIndex(PageColumns.pageOrderColumn);
            // The setting value and integer columns come from the settings join. queryPages and
            // queryAllPages must select them together with the four page columns.
            int pageTitleColumn = cursor.getColumnIndex(SettingColumns.valueColumn);
            int pageOrderColumn = cursor.getColumnIndex(SettingColumns.intValueColumn);
            
            while (cursor.moveToNext()) {
                rc.add(new ChannelRecord2(cursor.getInt(pageIdColumn),
                        cursor.getInt(itemIdColumn),
                        cursor.getString(titleColumn),
                        cursor.getInt(orderColumn),
                        NULL_PLACEHOLDER,
                        cursor.getString(pageTitleColumn),
                        cursor.getInt(pageOrderColumn),
                        0));
            }
        } catch (DecodeException3 ie) {
            rc = null;
        }
        
        return rc;
    }
    
    /**
     * Builds a statement from the setting table name and its id, key, value and integer-value
     * columns and executes it, swallowing only DecodeException3.
     */
    private final void createSettingTable(SQLiteDatabase db) {
        try {
            String sql = 
                    StringDecoder.insert(6, "")
                    + SettingTable.tableName 
                    + StringDecoder.insert(151, "")
                    + SettingColumns.idColumn 
                    + StringDecoder.insert(855, "")
                    + SettingColumns.keyColumn 
                    + StringDecoder.insert(407, "")
                    + SettingColumns.valueColumn 
                    + App.substring("", 125)
                    + SettingColumns.intValueColumn + App.substring("", 5);
            
            db.execSQL(sql);
        } catch (DecodeException3 ie) {
        }
    }
    
    /**
     * Reports whether a query on the setting table's id column, filtered by the escaped key,
     * returns at least one row. A null cursor, an empty result or DecodeException3 all give false.
     * saveSetting calls this to choose between update and insert.
     */
    private final boolean settingExists(SQLiteDatabase db, String key) {
        try {
            String sql =
                    App.substring("", 11)
                    + SettingColumns.idColumn + StringDecoder.insert(-27, "") + SettingTable.tableName 
                    + StringDecoder.insert(3, "")
                    + SettingColumns.keyColumn + StringDecoder.insert(833, "") + DatabaseUtils.sqlEscapeString(key);
            
            Cursor cursor = db.rawQuery(sql, null);

            if (cursor == null) {
                return false;
            }
            
            // The cursor is closed on the empty path and again on the non-empty path below, so no
            // branch that obtains a cursor leaves it open.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return false;
            }
            
            cursor.close();
            
            return true;
        } catch (DecodeException3 ie) {
        }
        
        return false;
    }
    
    /**
     * Builds a statement from the item table name and its id, type, name, value and flags columns
     * and executes it. An SQLException propagates, while DecodeException3 is swallowed.
     */
    private final void createItemTable(SQLiteDatabase db) {
        try {
            String sql = 
                    StringDecoder.insert(2805, "")
                    + ItemTable.tableName 
                    + App.substring("", 5)
                    + ItemColumns.idColumn 
                    + StringDecoder.insert(-74, "")
                    + ItemColumns.typeColumn 
                    + App.substring("", 6)
                    + ItemColumns.nameColumn 
                    + App.substring("", 4)
                    + ItemColumns.valueColumn 
                    + App.substring("", 4)
                    + ItemColumns.flagsColumn 
                    + StringDecoder.insert(1575, "");
            
            db.execSQL(sql);
        } catch (DecodeException3 ie) {
        }
    }
    
    /**
     * Builds a statement from the page table name and its id, order, item id and title columns and
     * executes it.
     */
    private final void createPageTable(SQLiteDatabase db) {
        try {
            String sql =
                    StringDecoder.insert(-47, "")
                    + PageTable.tableName
                    + App.substring("", 46)
                    + PageColumns.pageIdColumn
                    + StringDecoder.insert(139, "")
                    + PageColumns.pageOrderColumn
                    + StringDecoder.insert(4, "")
                    + PageColumns.itemIdColumn
                    + App.substring("", 17)
                    + PageColumns.pageTitleColumn
                    + StringDecoder.insert(1711, "");
            
            db.execSQL(sql);
        } catch (DecodeException3 ie) {
        }
    }

    /**
     * Creates one ChannelRecord2 per row from the id, type, name and value, the joined setting
     * value and integer columns, and the item flags. It is the only converter that fills the fifth
     * argument from a column and reads the last argument from the row instead of passing a
     * constant. It has no DecodeException3 handler.
     */
    private final ArrayList<ChannelRecord2> toItemList(Cursor cursor) {
        ArrayList<ChannelRecord2> rc = new ArrayList<ChannelRecord2>();
        
        // An empty list here is never seen through queryRecords or queryAllItems, because both
        // return null before converting an empty cursor.
        if (cursor == null || cursor.getCount() <= 0) {
            return rc;
        }
        
        int idColumn = cursor.getColumnIndex(ItemColumns.idColumn);
        int typeColumn = cursor.getColumnIndex(ItemColumns.typeColumn);
        int nameColumn = cursor.getColumnIndex(ItemColumns.nameColumn);
        int valueColumn = cursor.getColumnIndex(ItemColumns.valueColumn);
        int titleColumn = cursor.getColumnIndex(SettingColumns.valueColumn);
        int orderColumn = cursor.getColumnIndex(SettingColumns.intValueColumn);
        // The flags index is resolved with the others, although it is passed last to the
        // constructor.
        int flagsColumn = cursor.getColumnIndex(ItemColumns.flagsColumn);
        
        while (cursor.moveToNext()) {
            rc.add(new ChannelRecord2(cursor.getInt(idColumn),
                    cursor.getInt(typeColumn),
                    cursor.getString(nameColumn),
                    DEFAULT_FLAGS,
                    cursor.getString(valueColumn),
                    cursor.getString(titleColumn),
                    cursor.getInt(orderColumn),
                    cursor.getInt(flagsColumn)));
        }
        
        return rc;
    }
    
    /**
     * Runs a query on the section table that selects the parent id column, filtered by the title
     * column against the escaped title. It reads an int from the first row under a column named by
     * StringDecoder.insert, and returns 0 when the cursor is null or has no rows.
     */
    private final int countSectionsByTitle(SQLiteDatabase db, String title) {
        int rc = 0;
        
        String query = new String(
                StringDecoder.insert(3843, "")
                + SectionColumns.parentIdColumn
                + App.substring("", 6)
                + App.substring("", 3)
                + SectionTable.tableName
                + App.substring("", 891)
                + SectionColumns.titleColumn
                + StringDecoder.insert(1419, "")
                + DatabaseUtils.sqlEscapeString(title));
        
        Cursor cursor = db.rawQuery(query, null);
        
        if (cursor != null) {
            if (cursor.moveToNext()) {
                rc = cursor.getInt(cursor.getColumnIndex(StringDecoder.insert(99, "")));
            }
            
            cursor.close();

        }
        
        return rc;
    }
    
    /**
     * Runs the query and converts it with toPageList. Like queryRecords, it returns null instead
     * of an empty list when the cursor is null or empty, and it closes the cursor on every path.
     */
    private final ArrayList<ChannelRecord2> queryPages(SQLiteDatabase db, String query) {
        ArrayList<ChannelRecord2> rc = null;
        Cursor cursor = db.rawQuery(query, null);
        
        if (cursor == null) {
            return rc;
        }

        if (cursor.getCount() <= 0) {
            cursor.close();
            return rc;
        }
        
        try {
            rc = toPageList(cursor);
        } finally {
            cursor.close();
        }
        
        return rc;
    }
    
    /**
     * Section counterpart of queryPages. It converts through toSectionList and returns null for a
     * null or empty cursor.
     */
    private final ArrayList<ChannelRecord2> querySections(SQLiteDatabase db, String query) {
        ArrayList<ChannelRecord2> rc = null;
        Cursor cursor = db.rawQuery(query, null);
        
        if (cursor == null) {
            return rc;
        }

        if (cursor.getCount() <= 0) {
            cursor.close();
            return rc;
        }
        
        try {
            rc = toSectionList(cursor);
        } finally {
            cursor.close();
        }
        
        return rc;
    }
    
    /**
     * Looks up items with queryItems first and returns null when none match, without querying
     * pages. Otherwise it selects pages joined with settings and narrows them by the page item id
     * column, followed by type, and the page order column, followed by the first matching item's
     * order. For example, type 3 with a first item of order 7 puts 3 and 7 after those two
     * columns. The rows are converted by queryPages.
     */
    public ArrayList<ChannelRecord2> queryPagesForItem(SQLiteDatabase db, int type, String name) {
        ArrayList<ChannelRecord2> items = queryItems(db, type, name);
        
        // A non-null list from queryItems always has at least one element, because queryRecords
        // returns null for an empty result. That makes items.get(0) below in range.
        if (items == null) {
            return null;
        }
        
        String table = PageTable.tableName;
        String cast = "";
        
        String query = new String(
                StringDecoder.insert(-20, "")
                + table + "" + PageColumns.pageIdColumn
                + StringDecoder.insert(1323, "")
                + table + "" + PageColumns.itemIdColumn 
                + StringDecoder.insert(5, "")
                + table + "" + PageColumns.pageTitleColumn 
                + App.substring("", 134)
                + table + "" + PageColumns.pageOrderColumn 
                + App.substring("", 4)
                + SettingTable.tableName + "" + SettingColumns.valueColumn
                + App.substring("", 154)
                + SettingTable.tableName + "" + SettingColumns.intValueColumn
                + StringDecoder.insert(5, "")
                + table 
                + StringDecoder.insert(551, "")
                + SettingTable.tableName 
                + App.substring("", 1705)
                + SettingTable.tableName + "" + SettingColumns.keyColumn
                + StringDecoder.insert(-57, "gui")
                + table + "" + PageColumns.pageTitleColumn
                + App.substring("", 140)
                + table + "" + PageColumns.itemIdColumn
                + StringDecoder.insert(-81, "")
                + type + cast
                + App.substring("", -64)
                + table + "" + PageColumns.pageOrderColumn
                + StringDecoder.insert(5, "")
                + items.get(0).order + cast);
        
        // A null result here means the item exists but no page row came back.
        return queryPages(db, query);
    }
    
    /**
     * Follows queryPagesForItem, but finds the item with queryItemsByKey using type, key and
     * value. It also narrows the pages by the page title column against the escaped name. The name
     * parameter is used only in this page query, not in the item lookup.
     */
    public ArrayList<ChannelRecord2> queryPagesByKey(SQLiteDatabase db,
            int type, String name, String key, String value) {
        // Null from the item lookup ends the method before any page query runs.
        ArrayList<ChannelRecord2> items = queryItemsByKey(db, type, key, value);
        
        if (items == null) {
            return null;
        }
        
        String table = PageTable.tableName;
        String cast = "";
        
        String query = new String(
                App.substring("", 138)
                + table + "" + PageColumns.pageIdColumn
                + StringDecoder.insert(1925, "")
                + table + "" + PageColumns.itemIdColumn 
                + StringDecoder.insert(60, "")
                + table + "" + PageColumns.pageTitleColumn 
                + StringDecoder.insert(1677, "")
                + table + "" + PageColumns.pageOrderColumn 
                + StringDecoder.insert(1517, "")
                + SettingTable.tableName + "" + SettingColumns.valueColumn
                + App.substring("", 6)
                + SettingTable.tableName + "" + SettingColumns.intValueColumn
                + App.substring("", 1403)
                + table 
                + StringDecoder.insert(1419, "")
                + SettingTable.tableName 
                + App.substring("", 4)
                + SettingTable.tableName + "" + SettingColumns.keyColumn
                + App.substring("", 116)
                + table + "" + PageColumns.pageTitleColumn
                + StringDecoder.insert(3, "")
                + table + "" + PageColumns.itemIdColumn
                + App.substring("", 5)
                + type + cast
                + StringDecoder.insert(6, "")
                + table + "" + PageColumns.pageTitleColumn
                + App.substring("", 3)
                + DatabaseUtils.sqlEscapeString(name) 
                + StringDecoder.insert(441, "")
                + table + "" + PageColumns.pageOrderColumn
                + App.substring("", 83)
                + items.get(0).order + cast);
        
        return queryPages(db, query);
    }
    
    /**
     * Writes parentId, order and title into the rows selected by a where clause built from the
     * parent id column and parentId. parentId is both the match and a written value, so this
     * method cannot move a row to a new parent id. When no row matches, nothing changes and no
     * error is raised.
     */
    public void updateSection(SQLiteDatabase db,
            int parentId, int order, String title) {
        ContentValues values = new ContentValues();
        
        values.put(SectionColumns.parentIdColumn, parentId);
        values.put(SectionColumns.orderColumn, order);
        values.put(SectionColumns.titleColumn, title);
        
        try { 
            // beginTransaction sits inside the outer try, so a failure to start the transaction is
            // swallowed too.
            db.beginTransaction();
            
            try {
                db.update(SectionTable.tableName,
                        values, SectionColumns.parentIdColumn + App.substring("", 57) + parentId, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Formats FileUtils.BASE_PATH, the context's package name and CACHE_DIR_NAME with a format
     * string from App.substring. DecodeException3 yields null. A null context throws out of the
     * method, because only that exception is caught.
     */
    public String getCachePath(Context context) {
        String rc = null;
        try {
            rc = String.format(
                    App.substring("", 3),
                    FileUtils.BASE_PATH, context.getPackageName(), CACHE_DIR_NAME);
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }
    
    /**
     * Returns the value column of the first setting row whose key matches the escaped key. A null
     * cursor, no row or a stored null all give null. getSettingByKey and readSettingValue return
     * the same shape and differ only in null-key handling and logging.
     */
    public String getSettingValue(SQLiteDatabase db, String key) {
        String rc = null;
        String query = new String(
                App.substring("", 28)
                + SettingColumns.valueColumn
                + StringDecoder.insert(56, "")
                + SettingTable.tableName
                + StringDecoder.insert(-12, "")
                + SettingColumns.keyColumn
                + StringDecoder.insert(3, "")
                + DatabaseUtils.sqlEscapeString(key));
        
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                rc = cursor.getString(cursor.getColumnIndex(SettingColumns.valueColumn));
            }
            cursor.close();
        }

        return rc;
    }
    
    /**
     * Empties the note table through clearTable, which already swallows any database exception.
     */
    public void clearNotes(SQLiteDatabase db) {
        try {
            clearTable(db, NoteTable.tableName);
        } catch (DecodeException3 ie) {
        }
    }
    
    /**
     * Empties the page table through clearTable. Page ids handed out earlier no longer match any
     * row afterwards.
     */
    public void clearPages(SQLiteDatabase db) {
        try {
            clearTable(db, PageTable.tableName);
        } catch (DecodeException3 ie) {
        }
    }
    
    /**
     * Overwrites the id, type and text of the note rows selected by noteId, in one transaction,
     * swallowing every exception. An unknown noteId updates nothing.
     */
    public void updateNote(SQLiteDatabase db,
            int noteId, int type, String name) {
        ContentValues values = new ContentValues();
        
        values.put(NoteColumns.noteIdColumn, noteId);
        values.put(NoteColumns.noteTypeColumn, type);
        values.put(NoteColumns.noteTextColumn, name);
        
        try { 
            db.beginTransaction();
            
            try {
                db.update(NoteTable.tableName,
                        values, NoteColumns.noteIdColumn + StringDecoder.insert(1593, "") + noteId, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Queries the note table by the escaped text and returns column 0 of the last row. When
     * several notes share the text, the last row returned wins. The result is 0 when none is
     * found. Column 0 is read by position, so the first selected column decides what is returned.
     */
    public int getLastNoteIdByText(SQLiteDatabase db, String text) {
        int rc = 0;
        
        String query = new String(
                StringDecoder.insert(583, "")
                + NoteTable.tableName 
                + App.substring("", 22)
                + NoteColumns.noteTextColumn 
                + StringDecoder.insert(4, "")
                + DatabaseUtils.sqlEscapeString(text));
        
        Cursor cursor = db.rawQuery(query, null);
        
        if (cursor != null) {
            // moveToLast returns false on an empty cursor, which leaves rc at 0.
            if (cursor.moveToLast()) {
                rc = cursor.getInt(0);
            }
            cursor.close();
        }
        
        return rc;
    }
    
    /**
     * Selects the note id, type and text with the joined setting value and integer columns,
     * narrowed by the note type column followed by type. It converts through toNoteList and
     * returns null for a null cursor or no rows.
     */
    public ArrayList<ChannelRecord2> queryItemNotes(SQLiteDatabase db, int type) {
        ArrayList<ChannelRecord2> rc = null;
        
        String query = new String(
                App.substring("", 40)
                + NoteTable.tableName + "" + NoteColumns.noteIdColumn
                + StringDecoder.insert(301, "")
                + NoteTable.tableName + "" + NoteColumns.noteTypeColumn 
                + StringDecoder.insert(50, "")
                + NoteTable.tableName + "" + NoteColumns.noteTextColumn
                + App.substring("", 5)
                + SettingTable.tableName + "" + SettingColumns.valueColumn
                + StringDecoder.insert(37, "")
                + SettingTable.tableName + "" + SettingColumns.intValueColumn
                + App.substring("", 17)
                + NoteTable.tableName 
                + StringDecoder.insert(203, "")
                + SettingTable.tableName 
                + StringDecoder.insert(15, "")
                + SettingTable.tableName + "" + SettingColumns.keyColumn
                + StringDecoder.insert(52, "") 
                + NoteTable.tableName + "" + NoteColumns.noteTextColumn
                + App.substring("", 5)
                + NoteTable.tableName + "" + NoteColumns.noteTypeColumn
                + App.substring("", 3)
                +  type);
        
        Cursor cursor = db.rawQuery(query, null);

        if (cursor == null) {
            return rc;
        }

        // Checking the count here means toNoteList only ever sees a non-empty cursor from this
        // method.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return rc;
        }
        
        try {
            rc = toNoteList(cursor);
        } finally {
            cursor.close();
        }
        
        return rc;
    }
    
    /**
     * Formats value with a format string from StringDecoder.insert and prefixes a fragment from
     * App.substring. It returns null if DecodeException3 is thrown.
     */
    public String formatPageLabel(int value) {
        String rc = null;
        try {
            App.substring("", 4);
            String tmp = String.format(StringDecoder.insert(3, ""), value);
            rc = new String(
                    App.substring("", 7) + tmp);
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }
    
    /**
     * Returns the text column of the first note row selected by the note type column and noteType.
     * A null cursor or no row gives null.
     */
    public String getNoteText(SQLiteDatabase db, int noteType) {
        String rc = null;
        String query = new String(
                StringDecoder.insert(2585, "")
                + NoteColumns.noteTextColumn
                + App.substring("", 663)
                + NoteTable.tableName 
                + App.substring("", 6)
                + NoteColumns.noteTypeColumn
                + StringDecoder.insert(3, "")
                + noteType + "");
        
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                rc = cursor.getString(cursor.getColumnIndex(NoteColumns.noteTextColumn));
            }
            
            cursor.close();
        }

        return rc;
    }
    
    /**
     * Joins the item and setting tables, narrowing by the item type, the escaped name, and the
     * item value column followed by key as given. It reads the setting value from the first row
     * only. The result is null for no rows, a missing value column, a stored null or an empty
     * string, so an empty stored value and an absent one look the same to the caller.
     */
    public String getSettingForItem(SQLiteDatabase db, int type, String name, String key) {
        String rc = null;
        
        try {
            String sql = 
                    StringDecoder.insert(98, "")
                    + SettingTable.tableName + "" + SettingColumns.valueColumn
                    + App.substring("", 85)
                    + ItemTable.tableName 
                    + App.substring("", -27)
                    + SettingTable.tableName 
                    + StringDecoder.insert(6, "")
                    + SettingTable.tableName + "" + SettingColumns.keyColumn
                    + App.substring("", -32)
                    + ItemTable.tableName + "" + ItemColumns.nameColumn
                    + StringDecoder.insert(3, "") 
                    + ItemTable.tableName + "" + ItemColumns.typeColumn
                    + StringDecoder.insert(83, "") 
                    + type + ""
                    + StringDecoder.insert(-114, "") 
                    + ItemTable.tableName + "" + ItemColumns.nameColumn
                    + StringDecoder.insert(-63, "") + DatabaseUtils.sqlEscapeString(name)
                    + StringDecoder.insert(42, "")
                    + ItemTable.tableName + "" + ItemColumns.valueColumn
                    + StringDecoder.insert(48, "") + key + "";
            Cursor cursor = db.rawQuery(sql, null);
            
            if (cursor == null) {
                return rc;
            }
            
            // The empty-cursor path closes the cursor before returning, since nothing below runs.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return rc;
            }
            
            String value;
            
            // The positive count checked above guarantees moveToFirst lands on a row.
            cursor.moveToFirst();
            
            int valueColumn = cursor.getColumnIndex(SettingColumns.valueColumn);
            
            // A -1 index means the result has no column with that name, so null is returned after
            // closing the cursor.
            if (valueColumn == -1) {
                cursor.close();
                return rc;
            }
            
            value = cursor.getString(valueColumn);
            cursor.close();
            
            // An empty string is turned into null. For example, a stored "" and a missing row both
            // reach the caller as null.
            if (value != null && value.length() > 0) {
                rc = value;
            }
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }
    
    /**
     * Synchronized override that calls the helper's getReadableDatabase. After an SQLiteException
     * it retries exactly once and lets a second failure propagate. It then spins until
     * isDbLockedByOtherThreads reports false before returning the handle.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase rc;
        try {
            rc = super.getReadableDatabase();
        } catch (SQLiteException e) {
            rc = super.getReadableDatabase();
        }
        
        // The empty loop body re-checks the lock state continuously on this thread, while it holds
        // this helper's monitor.
        while (rc.isDbLockedByOtherThreads()) {
            
        }
        
        return rc;
    }
    
    /**
     * Writable counterpart of getReadableDatabase, with the same single retry after
     * SQLiteException and the same wait on isDbLockedByOtherThreads.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase rc;
        try {
            rc = super.getWritableDatabase();
        } catch (SQLiteException e) {
            rc = super.getWritableDatabase();
        }
        
        while (rc.isDbLockedByOtherThreads()) {
            
        }
        
        return rc;
    }
    
    /**
     * Reads the integer-value column of the first setting row for the escaped key. It returns 0
     * when the cursor is null or has no row, so a stored 0 and a missing key look the same.
     */
    public int getIntSettingValue(SQLiteDatabase db, String key) {
        int rc = 0;
        String query = new String(
                StringDecoder.insert(17, "")
                + SettingColumns.intValueColumn
                + App.substring("", 4)
                + SettingTable.tableName
                + StringDecoder.insert(33, "")
                + SettingColumns.keyColumn
                + App.substring("", 5)
                + DatabaseUtils.sqlEscapeString(key));
        
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                rc = cursor.getInt(cursor.getColumnIndex(SettingColumns.intValueColumn));
            }
            cursor.close();
        }

        return rc;
    }

    /**
     * Looks up an item through queryItemsByKey. If none matches, it logs an error and returns
     * false. Otherwise it inserts a page holding the first item's order, itemId and pageTitle, and
     * leaves the page id column to the database. Because the insert's exceptions are swallowed,
     * true means only that the lookup found an item.
     */
    public boolean insertPage(SQLiteDatabase db,
            int itemId, String pageTitle, String key, String value) {
        boolean rc = false;
        
        // itemId is passed in the type position of queryItemsByKey, so it ends up after the item
        // type column in that query, not after the id column.
        ArrayList<ChannelRecord2> item = queryItemsByKey(db, itemId, key, value);
        
        if (item == null) {
            ChannelLogger.logError(TAG, StringDecoder.insert(4, ""));
            
            return rc;
        }
        
        // Element 0 is in range because queryItemsByKey returns either null or a non-empty list.
        ChannelRecord2 record = item.get(0);
        
        ContentValues values = new ContentValues();
        
        // The page takes its order from the matched item, which queryPagesForItem and
        // queryPagesByKey later compare against again.
        values.put(PageColumns.pageOrderColumn, record.order);
        values.put(PageColumns.itemIdColumn, itemId);
        values.put(PageColumns.pageTitleColumn, pageTitle);
        
        try { 
            db.beginTransaction();
            
            try {
                db.insert(PageTable.tableName, null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
        
        // rc becomes true after the transaction block whether the insert committed or rolled back.
        rc = true;
        
        return rc;
    }
    
    /**
     * Opens a handle through getReadableDatabase, runs the five table builders in the same order
     * as onCreate, and closes the handle in finally. Any exception stops the remaining builders
     * and is swallowed. Opening a new database already runs onCreate, so on that path the builders
     * run twice.
     */
    public void createTables() {
        SQLiteDatabase db = getReadableDatabase();
        
        try {
            createNoteTable(db);
            createSectionTable(db);
            createItemTable(db);
            createPageTable(db);
            createSettingTable(db);
        } catch (Exception e) {
        } finally {
            // The handle is closed here. A handle obtained earlier from this helper must be
            // reopened before further use.
            db.close();
        }
    }
    
    /**
     * Deletes the page rows selected by a where clause on the page id column and pageId, inside a
     * transaction. An unknown id deletes nothing, and errors are swallowed.
     */
    public void deletePage(SQLiteDatabase db, int pageId) {
        try { 
            db.beginTransaction();
            
            try {
                db.delete(PageTable.tableName, PageColumns.pageIdColumn
                        + App.substring("", 11) + pageId, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Empties the section table through clearTable.
     */
    public void clearSections(SQLiteDatabase db) {
        try {
            clearTable(db, SectionTable.tableName);
        } catch (DecodeException3 ie) {
        }
    }
    
    /**
     * Selects all page rows with their id, item id, title and order plus the joined setting value
     * and integer columns, with the page title column ending the statement. It converts through
     * toPageList and returns null, not an empty list, when the cursor is null or has no rows.
     */
    public ArrayList<ChannelRecord2> queryAllPages(SQLiteDatabase db) {
        ArrayList<ChannelRecord2> rc = null;
        String query = new String(
                App.substring("", 29)
                + PageTable.tableName + "" + PageColumns.pageIdColumn
                + StringDecoder.insert(-87, "")
                + PageTable.tableName + "" + PageColumns.itemIdColumn 
                + StringDecoder.insert(5, "")
                + PageTable.tableName + "" + PageColumns.pageTitleColumn 
                + StringDecoder.insert(177, "")
                + PageTable.tableName + "" + PageColumns.pageOrderColumn 
                + App.substring("", 5)
                + SettingTable.tableName + "" + SettingColumns.valueColumn
                + App.substring("", 39)
                + SettingTable.tableName + "" + SettingColumns.intValueColumn
                + StringDecoder.insert(3, "") + StringDecoder.insert(32, "")
                + PageTable.tableName 
                + StringDecoder.insert(76, "")
                + SettingTable.tableName 
                + StringDecoder.insert(-19, "")
                + SettingTable.tableName + "" + SettingColumns.keyColumn 
                + StringDecoder.insert(5, "")
                + PageTable.tableName + "" + PageColumns.pageTitleColumn);
        
        Cursor cursor = db.rawQuery(query, null);

        if (cursor == null) {
            return rc;
        }

        // Returning early keeps toPageList from being called with an empty cursor.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return rc;
        }
        
        try {
            rc = toPageList(cursor);
        } finally {
            cursor.close();
        }
        
        return rc;
    }
    
    /**
     * Joins sections and settings, narrowing by the section order column followed by parentId and
     * by the section title against the escaped title. It returns the first row's setting value,
     * with null for no rows, a missing column, a null value or an empty string. parentId is placed
     * after the order column, not the parent id column.
     */
    public String getSettingForSection(SQLiteDatabase db, int parentId, String title) {
        String rc = null;
        
        try {
            String sql = 
                    StringDecoder.insert(88, "")
                    + SettingTable.tableName + "" + SettingColumns.valueColumn
                    + App.substring("", 5)
                    + SectionTable.tableName 
                    + StringDecoder.insert(56, "")
                    + SettingTable.tableName 
                    + StringDecoder.insert(184, "")
                    + SettingTable.tableName + "" + SettingColumns.keyColumn
                    + StringDecoder.insert(-71, "")
                    + SectionTable.tableName + "" + SectionColumns.titleColumn
                    + App.substring("", 6)
                    + SectionTable.tableName + "" + SectionColumns.orderColumn
                    + StringDecoder.insert(16, "") + parentId + ""
                    + App.substring("", 2585)
                    + SectionTable.tableName + "" + SectionColumns.titleColumn
                    + App.substring("", 3)
                    + DatabaseUtils.sqlEscapeString(title);
            
            Cursor cursor = db.rawQuery(sql, null);

            if (cursor == null) {
                return rc;
            }

            if (cursor.getCount() <= 0) {
                cursor.close();
                return rc;
            }
            
            String value;
            
            // The positive count checked above guarantees this lands on the first row.
            cursor.moveToFirst();
            
            int valueColumn = cursor.getColumnIndex(SettingColumns.valueColumn);
            
            if (valueColumn == -1) {
                cursor.close();
                return rc;
            }
            
            value = cursor.getString(valueColumn);
            cursor.close();
            
            if (value != null && value.length() > 0) {
                rc = value;
            }
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }
    
    /**
     * Runs any given query and reads an int from the first row under a column named by
     * StringDecoder.insert, so the query must produce a column with that name. It returns 0 for a
     * null cursor or no rows. countWithFilter is the caller that builds its query from BASE_QUERY.
     */
    public int queryIntValue(SQLiteDatabase db, String query) {
        int rc = 0;
        
        Cursor cursor = db.rawQuery(query, null);

        if (cursor == null) {
            return rc;
        }

        if (cursor.moveToNext()) {
            rc = cursor.getInt(cursor.getColumnIndex(StringDecoder.insert(35, "")));
        }

        cursor.close();
        
        return rc;
    }

    /**
     * Deletes the note rows selected by the note id column and noteId in one transaction. An
     * absent id removes nothing, and exceptions are swallowed.
     */
    public void deleteNote(SQLiteDatabase db, int noteId) {
        try { 
            db.beginTransaction();
            
            try {
                db.delete(NoteTable.tableName, NoteColumns.noteIdColumn
                        + StringDecoder.insert(2091, "") + noteId, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Formats value and adds a prefix, like the other label methods, but here the format string
     * comes from App.substring and the prefix from StringDecoder.insert. It returns null on
     * DecodeException3.
     */
    public String formatNoteLabel(int value) {
        String rc = null;
        try {
            App.substring("", 48);
            String tmp = String.format(App.substring("", 5), value);
            rc = StringDecoder.insert(6, "") + tmp;
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }
    
    /**
     * Deletes item rows by the id column and itemId in a transaction. Page rows that refer to that
     * item id are left in place by this method.
     */
    public void deleteItem(SQLiteDatabase db, int itemId) {
        try { 
            db.beginTransaction();
            
            try {
                db.delete(ItemTable.tableName, ItemColumns.idColumn
                        + App.substring("", 40) + itemId, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Selects items with their five columns and the joined setting value and integer columns,
     * narrowed by the item type column followed by type and by the item name column against the
     * escaped name. It runs through queryRecords, so the result is null when nothing matches and
     * non-empty otherwise. DecodeException3 also yields null.
     */
    public ArrayList<ChannelRecord2> queryItems(SQLiteDatabase db, int type, String name) {
        ArrayList<ChannelRecord2> rc = null;
        String query;
        
        try {
            query = new String(
                    App.substring("", 3)
                    + ItemTable.tableName + "" + ItemColumns.idColumn
                    + App.substring("", 106)
                    + ItemTable.tableName + "" + ItemColumns.typeColumn
                    + StringDecoder.insert(4, "")
                    + ItemTable.tableName + "" + ItemColumns.nameColumn
                    + StringDecoder.insert(5, "")
                    + ItemTable.tableName + "" + ItemColumns.valueColumn
                    + StringDecoder.insert(351, "")
                    + ItemTable.tableName + "" + ItemColumns.flagsColumn
                    + App.substring("", -42)
                    + SettingTable.tableName + "" + SettingColumns.valueColumn
                    + StringDecoder.insert(132, "")
                    + SettingTable.tableName + "" + SettingColumns.intValueColumn
                    + StringDecoder.insert(-71, "")
                    + ItemTable.tableName 
                    + App.substring("", 495)
                    + SettingTable.tableName 
                    + StringDecoder.insert(4, "")
                    + SettingTable.tableName + "" + SettingColumns.keyColumn
                    + App.substring("", 1037)
                    + ItemTable.tableName + "" + ItemColumns.nameColumn
                    + App.substring("", 110)
                    + ItemTable.tableName + "" + ItemColumns.typeColumn
                    + App.substring("", 119)
                    +  type + StringDecoder.insert(-40, "")
                    + ItemTable.tableName + "" + ItemColumns.nameColumn
                    + App.substring("", 645)
                    + DatabaseUtils.sqlEscapeString(name));
            
            rc = queryRecords(db, query);
        } catch (DecodeException3 ie) {
        }

        return rc;
    }

    /**
     * SQLiteOpenHelper calls this when the database file is first created. It runs the note,
     * section, item, page and setting builders in that order. An SQLException from any of them
     * skips the rest and is swallowed, which leaves the later tables uncreated.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createNoteTable(db);
            createSectionTable(db);
            createItemTable(db);
            createPageTable(db);
            createSettingTable(db);
        } catch (SQLException e) {
        }
    }

    /**
     * Left empty. The helper is built with version 1, so a version bump would leave existing
     * tables exactly as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
    /**
     * Selects every item with its columns, the joined setting value and integer columns and the
     * flags, with the item name column ending the statement. It converts through toItemList and
     * returns null, not an empty list, when nothing comes back.
     */
    public ArrayList<ChannelRecord2> queryAllItems(SQLiteDatabase db) {
        ArrayList<ChannelRecord2> rc = null;
        
        String query = new String(
                App.substring("", -1)
                + ItemTable.tableName + "" + ItemColumns.idColumn
                + App.substring("", -76)
                + ItemTable.tableName + "" + ItemColumns.typeColumn
                + App.substring("", 1081)
                + ItemTable.tableName + "" + ItemColumns.nameColumn 
                + StringDecoder.insert(-64, "") + ItemTable.tableName + ""
                + ItemColumns.valueColumn
                + StringDecoder.insert(-78, "")
                + SettingTable.tableName + "" + SettingColumns.valueColumn
                + StringDecoder.insert(5, "") + SettingTable.tableName + ""
                + SettingColumns.intValueColumn
                + App.substring("", 5)
                + ItemTable.tableName + "" + ItemColumns.flagsColumn
                + App.substring("", 182)
                + ItemTable.tableName 
                + StringDecoder.insert(3, "")
                + SettingTable.tableName 
                + App.substring("", 6)
                + SettingTable.tableName + "" + SettingColumns.keyColumn
                + App.substring("", 97)
                + ItemTable.tableName + "" + ItemColumns.nameColumn);
        
        Cursor cursor = db.rawQuery(query, null);

        if (cursor == null) {
            return rc;
        }

        if (cursor.getCount() <= 0) {
            cursor.close();
            return rc;
        }
        
        try {
            rc = toItemList(cursor);
        } finally {
            cursor.close();
        }
        
        return rc;
    }

    /**
     * Selects every note with the joined setting value and integer columns, with the note text
     * column ending the statement. It converts through toNoteList and returns null for a null
     * cursor or no rows.
     */
    public ArrayList<ChannelRecord2> queryAllNotes(SQLiteDatabase db) {
        ArrayList<ChannelRecord2> rc = null;
        
        String query = new String(
                App.substring("", 5)
                + NoteTable.tableName + "" + NoteColumns.noteIdColumn
                + StringDecoder.insert(437, "")
                + NoteTable.tableName + "" + NoteColumns.noteTypeColumn
                + App.substring("", -11)
                + NoteTable.tableName + "" + NoteColumns.noteTextColumn 
                + App.substring("", 3) + SettingTable.tableName + ""
                + SettingColumns.valueColumn
                + App.substring("", -99)
                + SettingTable.tableName + "" + SettingColumns.intValueColumn
                + StringDecoder.insert(215, "")
                + NoteTable.tableName 
                + StringDecoder.insert(51, "")
                + SettingTable.tableName 
                + StringDecoder.insert(18, "")
                + SettingTable.tableName + "" + SettingColumns.keyColumn
                + StringDecoder.insert(50, "")
                + NoteTable.tableName + "" + NoteColumns.noteTextColumn);
        
        Cursor cursor = db.rawQuery(query, null);

        if (cursor == null) {
            return rc;
        }

        if (cursor.getCount() <= 0) {
            cursor.close();
            return rc;
        }
        
        try {
            rc = toNoteList(cursor);
        } finally {
            cursor.close();
        }
        
        return rc;
    }
    
    /**
     * Returns the type column of the first item selected by the item name column against the
     * escaped title. The result is -1 when the cursor is null or has no row, 0 on
     * DecodeException3, and the stored type otherwise. A stored type of 0 is therefore
     * indistinguishable from the exception case.
     */
    public int getItemTypeByTitle(SQLiteDatabase db, String title) {
        int rc = -1;
        
        try {
            String query = new String(
                    App.substring("", -27)
                    + ItemColumns.typeColumn
                    + StringDecoder.insert(99, "")
                    + ItemTable.tableName 
                    + StringDecoder.insert(65, "")
                    + ItemColumns.nameColumn
                    + StringDecoder.insert(96, "")
                    + DatabaseUtils.sqlEscapeString(title));
            
            Cursor cursor = db.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    rc = cursor.getInt(cursor.getColumnIndex(ItemColumns.typeColumn));
                }
                
                cursor.close();
            }
        } catch (DecodeException3 ie) {
            // This 0 differs from the -1 used for not found, so callers checking only for -1 treat
            // a DecodeException3 as a valid type.
            rc = 0;
        }
        
        return rc;
    }
    
    /**
     * Returns column 0 of the last page row selected by the page title against the escaped
     * pageTitle, or 0 when there is none.
     */
    public int getLastPageId(SQLiteDatabase db, String pageTitle) {
        int rc = 0;
        
        String query = new String(
                App.substring("", 5)
                + PageTable.tableName 
                + StringDecoder.insert(2475, "")
                + PageColumns.pageTitleColumn 
                + StringDecoder.insert(27, "")
                + DatabaseUtils.sqlEscapeString(pageTitle));
        
        Cursor cursor = db.rawQuery(query, null);
        
        if (cursor != null) {
            if (cursor.moveToLast()) {
                rc = cursor.getInt(0);
            }
            cursor.close();
        }
        
        return rc;
    }
    
    /**
     * Performs the same key lookup as getSettingValue, but writes the full query text to the debug
     * log before running it and positions with moveToFirst. It returns null for a null cursor, no
     * row or a stored null.
     */
    public String readSettingValue(SQLiteDatabase db, String key) {
        String rc = null;

        String query = StringDecoder.insert(6, "") + SettingColumns.valueColumn +
                StringDecoder.insert(435, "") + SettingTable.tableName + 
                App.substring("", -1) + SettingColumns.keyColumn + App.substring("", 176) +
                DatabaseUtils.sqlEscapeString(key);
        // The logged text includes the escaped key, so every key looked up through this method
        // appears in debug output.
        ChannelLogger.logDebug(TAG, StringDecoder.insert(2079, "") + query);
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                rc = cursor.getString(cursor.getColumnIndex(SettingColumns.valueColumn));
            }
            cursor.close();
        }
        
        return rc;
    }
    
    /**
     * Overwrites the id, item id, order and title of the page rows selected by the page id column
     * and pageId, in a transaction with exceptions swallowed. An unknown pageId changes nothing.
     */
    public void updatePage(SQLiteDatabase db,
            int pageId, int itemId, int order, String name) {
        ContentValues values = new ContentValues();
        
        values.put(PageColumns.pageIdColumn, pageId);
        values.put(PageColumns.itemIdColumn, itemId);
        values.put(PageColumns.pageOrderColumn, order);
        values.put(PageColumns.pageTitleColumn, name);
        
        try { 
            db.beginTransaction();
            
            try {
                db.update(PageTable.tableName,
                        values, PageColumns.pageIdColumn
                        + App.substring("", 159) + pageId, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the setting rows selected by the key column. Unlike the read methods, key goes into
     * the where clause as given, without sqlEscapeString, so the caller supplies it in whatever
     * quoted form that clause needs.
     */
    public void deleteSetting(SQLiteDatabase db, String key) {
        try { 
            db.beginTransaction();
            
            try {
                db.delete(SettingTable.tableName, SettingColumns.keyColumn
                        + App.substring("", 885) + key + "", null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Selects all sections with their parent id, order and title plus the joined setting value and
     * integer columns, with the section title column ending the statement. It converts through
     * toSectionList and returns null when nothing comes back.
     */
    public ArrayList<ChannelRecord2> queryAllSections(SQLiteDatabase db) {
        ArrayList<ChannelRecord2> rc = null;
        String query = new String(
                StringDecoder.insert(44, "")
                + SectionTable.tableName + "" + SectionColumns.parentIdColumn
                + App.substring("", -116)
                + SectionTable.tableName + "" + SectionColumns.orderColumn
                + StringDecoder.insert(1287, "")
                + SectionTable.tableName + "" + SectionColumns.titleColumn 
                + App.substring("", 875)
                + SettingTable.tableName + "" + SettingColumns.valueColumn
                + App.substring("", 4)
                + SettingTable.tableName + "" + SettingColumns.intValueColumn
                + StringDecoder.insert(5, "")
                + SectionTable.tableName 
                + StringDecoder.insert(44, "")
                + SettingTable.tableName 
                + App.substring("", -47)
                + SettingTable.tableName + "" + SettingColumns.keyColumn 
                + StringDecoder.insert(131, "")
                + SectionTable.tableName + "" + SectionColumns.titleColumn);
        
        Cursor cursor = db.rawQuery(query, null);

        if (cursor == null) {
            return rc;
        }

        if (cursor.getCount() <= 0) {
            cursor.close();
            return rc;
        }
        
        try {
            rc = toSectionList(cursor);
        } finally {
            cursor.close();
        }
        
        return rc;
    }
    
    /**
     * Formats value with a format string from StringDecoder.insert and prefixes a fragment from
     * App.substring. It returns null if DecodeException3 is thrown.
     */
    public String formatSectionLabel(int value) {
        String rc = null;
        try {
            App.substring("", 67);
            String tmp = String.format(StringDecoder.insert(6, ""), value);
            rc = new String(
                    App.substring("", 3) + tmp);
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }
    
    /**
     * Selects sections with the joined setting columns, narrowed by the section order column
     * followed by parentId. The parent id column is only selected, not filtered. The rows go
     * through querySections, so the result is null when nothing matches or on DecodeException3.
     */
    public ArrayList<ChannelRecord2> querySectionsForParent(SQLiteDatabase db, int parentId) {
        ArrayList<ChannelRecord2> rc = null;
        
        try {
            String query = new String(
                    App.substring("", 969)
                    + SectionTable.tableName + "" + SectionColumns.parentIdColumn
                    + App.substring("", 182)
                    + SectionTable.tableName + "" + SectionColumns.orderColumn
                    + StringDecoder.insert(2793, "")
                    + SectionTable.tableName + "" + SectionColumns.titleColumn
                    + App.substring("", 133)
                    + SettingTable.tableName + "" + SettingColumns.valueColumn
                    + App.substring("", 6)
                    + SettingTable.tableName + "" + SettingColumns.intValueColumn 
                    + App.substring("", 48)
                    + SectionTable.tableName 
                    + StringDecoder.insert(176, "")
                    + SettingTable.tableName 
                    + StringDecoder.insert(6, "")
                    + SettingTable.tableName + "" + SettingColumns.keyColumn
                    + StringDecoder.insert(44, "") + SectionTable.tableName + ""
                    + SectionColumns.titleColumn
                    + App.substring("", -9)
                    + SectionTable.tableName + "" + SectionColumns.orderColumn
                    + StringDecoder.insert(6, "") + parentId + "");
            
            rc = querySections(db, query);
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }
    
    /**
     * Inserts type, name, value and flags and leaves the id column to the database. All exceptions
     * are swallowed, so the method gives no sign of whether the row was added.
     */
    public void insertItem(SQLiteDatabase db,
            int type, String name, String value, int flags) {
        ContentValues values = new ContentValues();
        
        values.put(ItemColumns.typeColumn, type);
        values.put(ItemColumns.nameColumn, name);
        values.put(ItemColumns.valueColumn, value);
        values.put(ItemColumns.flagsColumn, flags);
        
        try { 
            db.beginTransaction();
            
            try {
                db.insert(ItemTable.tableName, null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Adds the section result of countSectionsByTitle to the page result of readIntForTitle for
     * the same title. For example, 2 and 3 give 5. Each helper contributes 0 when its query
     * returns no row, and DecodeException3 leaves the total at 0.
     */
    public int countMatches(SQLiteDatabase db, String title) {
        int rc = 0;
        
        try {
            rc = countSectionsByTitle(db, title) +
                    readIntForTitle(db, title);
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }

    /**
     * With a null filter, BASE_QUERY runs unchanged. Otherwise a condition on the setting key
     * column with the escaped filter is appended. Either way the int comes from queryIntValue, so
     * the statement must produce the column name that method reads.
     */
    public int countWithFilter(SQLiteDatabase db, String filter) {
        return queryIntValue(db, (filter != null ? BASE_QUERY
                + App.substring("", 179) + SettingColumns.keyColumn + StringDecoder.insert(2183, "") +
                DatabaseUtils.sqlEscapeString(filter) : BASE_QUERY));
    }
    
    /**
     * Works like queryItems but also appends value, unescaped, after the item value column, while
     * the name parameter is escaped. It returns null when nothing matches. insertPage and
     * queryPagesByKey treat that null as no item.
     */
    public ArrayList<ChannelRecord2> queryItemsByKey(SQLiteDatabase db, int type, String name, String value) {
        ArrayList<ChannelRecord2> rc = null;
        String query;
        
        try {
            query = new String(
                    StringDecoder.insert(39, "")
                    + ItemTable.tableName + "" + ItemColumns.idColumn
                    + StringDecoder.insert(49, "")
                    + ItemTable.tableName + "" + ItemColumns.typeColumn
                    + StringDecoder.insert(2145, "")
                    + ItemTable.tableName + "" + ItemColumns.nameColumn
                    + App.substring("", 133)
                    + ItemTable.tableName + "" + ItemColumns.valueColumn
                    + StringDecoder.insert(-20, "")
                    + ItemTable.tableName + "" + ItemColumns.flagsColumn
                    + App.substring("", 188)
                    + SettingTable.tableName + "" + SettingColumns.valueColumn
                    + App.substring("", 83)
                    + SettingTable.tableName + "" + SettingColumns.intValueColumn
                    + StringDecoder.insert(6, "")
                    + ItemTable.tableName 
                    + App.substring("", 3)
                    + SettingTable.tableName 
                    + StringDecoder.insert(153, "")
                    + SettingTable.tableName + "" + SettingColumns.keyColumn
                    + StringDecoder.insert(305, "")
                    + ItemTable.tableName + "" + ItemColumns.nameColumn
                    + App.substring("", 225)
                    + ItemTable.tableName + "" + ItemColumns.typeColumn
                    + StringDecoder.insert(87, "")
                    +  type + App.substring("", 55)
                    + ItemTable.tableName + "" + ItemColumns.nameColumn
                    + App.substring("", -72)
                    + DatabaseUtils.sqlEscapeString(name)
                    + App.substring("", 20) + ItemTable.tableName + ""
                    + ItemColumns.valueColumn
                    + App.substring("", 525)
                    + value);
            rc = queryRecords(db, query);
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }

    /**
     * Empties the settings table through clearTable. Every join that reads setting columns then
     * finds no partner rows.
     */
    public void clearSettings(SQLiteDatabase db) {
        try {
            clearTable(db, SettingTable.tableName);
        } catch (DecodeException3 ie) {
        }
    }

    /**
     * Empties the item table through clearTable. Rows in the page table that refer to items stay
     * unchanged.
     */
    public void clearItems(SQLiteDatabase db) {
        try {
            clearTable(db, ItemTable.tableName);
        } catch (DecodeException3 ie) {
        }
    }
    
    /**
     * Overwrites the id, type, name, value and flags of the item rows selected by the id column
     * and itemId, in one transaction with exceptions swallowed.
     */
    public void updateItem(SQLiteDatabase db,
            int itemId, int type, String name, String value, int flags) {
        ContentValues values = new ContentValues();
        
        values.put(ItemColumns.idColumn, itemId);
        values.put(ItemColumns.typeColumn, type);
        values.put(ItemColumns.nameColumn, name);
        values.put(ItemColumns.valueColumn, value);
        values.put(ItemColumns.flagsColumn, flags);
        
        try { 
            db.beginTransaction();
            
            try {
                db.update(ItemTable.tableName,
                        values, ItemColumns.idColumn + StringDecoder.insert(95, "") + itemId, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Joins the page, item and setting tables, narrowing by the page item id followed by itemId,
     * the page title against the escaped pageTitle, and the item name column followed by key as
     * given. It returns the first row's setting value, or null for a null cursor, no rows, a
     * missing column, a null value or an empty string.
     */
    public String getSettingForPage(SQLiteDatabase db, int itemId, String pageTitle, String key, String value) {
        String rc = null;
        
        String query = new String(
                StringDecoder.insert(155, "")
                + SettingTable.tableName + "" + SettingColumns.valueColumn
                + StringDecoder.insert(-2, "")
                + PageTable.tableName 
                + StringDecoder.insert(62, "")
                + ItemTable.tableName 
                + App.substring("", 136)
                + PageTable.tableName + "" + PageColumns.pageOrderColumn
                + StringDecoder.insert(67, "")
                + ItemTable.tableName + "" + ItemColumns.idColumn
                + StringDecoder.insert(1007, "")
                + SettingTable.tableName 
                + App.substring("", 36)
                + SettingTable.tableName + "" + SettingColumns.keyColumn
                + StringDecoder.insert(3591, "")
                + PageTable.tableName + "" + PageColumns.pageTitleColumn 
                + App.substring("", 6)
                + PageTable.tableName + "" + PageColumns.itemIdColumn
                + StringDecoder.insert(127, "") 
                + itemId + "" + App.substring("", 136)
                + PageTable.tableName + "" + PageColumns.pageTitleColumn
                + App.substring("", 83)
                + DatabaseUtils.sqlEscapeString(pageTitle)
                + App.substring("", 6)
                + ItemTable.tableName + "" + ItemColumns.nameColumn
                + StringDecoder.insert(609, "")
                + key + "");

        Cursor cursor = db.rawQuery(query, null);
        
        if (cursor == null) {
            return rc;
        }

        if (cursor.getCount() <= 0) {
            cursor.close();
            return rc;
        }
        
        String result;
        
        // A positive count was checked just above, so this positions on an existing row.
        cursor.moveToFirst();
        
        int valueColumn = cursor.getColumnIndex(SettingColumns.valueColumn);
        
        if (valueColumn == -1) {
            cursor.close();
            return rc;
        }
        
        result = cursor.getString(valueColumn);
        cursor.close();
        
        if (result != null && result.length() > 0) {
            rc = result;
        }
        
        return rc;
    }
    
    /**
     * Returns column 0 of the last section row selected by the title column against the escaped
     * title, or 0 when none exists.
     */
    public int getLastSectionIdByTitle(SQLiteDatabase db, String title) {
        int rc = 0;

        String query = new String(
                App.substring("", 95)
                + SectionTable.tableName 
                + App.substring("", 55)
                + SectionColumns.titleColumn 
                + StringDecoder.insert(5, "")
                + DatabaseUtils.sqlEscapeString(title));

        Cursor cursor = db.rawQuery(query, null);
        
        if (cursor != null) {
            if (cursor.moveToLast()) {
                rc = cursor.getInt(0);
            }
            cursor.close();
        }
        
        return rc;
    }
    
    /**
     * Deletes the section rows selected by the parent id column followed by sectionId, in a
     * transaction with errors swallowed.
     */
    public void deleteSection(SQLiteDatabase db, int sectionId) {
        try { 
            db.beginTransaction();
            
            try {
                db.delete(SectionTable.tableName, SectionColumns.parentIdColumn
                        + StringDecoder.insert(64, "") + sectionId, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Inserts order and title only. The parent id column is left to whatever the schema assigns,
     * and updateSection and deleteSection key on that column.
     */
    public void insertSection(SQLiteDatabase db, int order, String title) {
        ContentValues values = new ContentValues();
        
        values.put(SectionColumns.orderColumn, order);
        values.put(SectionColumns.titleColumn, title);
        
        try { 
            db.beginTransaction();
            
            try {
                db.insert(SectionTable.tableName, null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Inserts type and text and leaves the note id column to the database. Failures are swallowed.
     */
    public void insertNote(SQLiteDatabase db, int type, String name) {
        ContentValues values = new ContentValues();
        
        values.put(NoteColumns.noteTypeColumn, type);
        values.put(NoteColumns.noteTextColumn, name);
        
        try { 
            db.beginTransaction();
            
            try {
                db.insert(NoteTable.tableName, null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Selects sections with the joined setting columns, narrowed by the section order column
     * followed by order and the section title against the escaped title. It converts through
     * querySections, so the records carry 0 as their last argument. It returns null when nothing
     * matches or on DecodeException3.
     */
    public ArrayList<ChannelRecord2> queryNotesForSection(SQLiteDatabase db, int order, String title) {
        ArrayList<ChannelRecord2> rc = null;
        
        try {
            String query = new String(
                    StringDecoder.insert(423, "")
                    + SectionTable.tableName + "" + SectionColumns.parentIdColumn
                    + App.substring("", 4)
                    + SectionTable.tableName + "" + SectionColumns.orderColumn
                    + StringDecoder.insert(141, "")
                    + SectionTable.tableName + "" + SectionColumns.titleColumn
                    + App.substring("", 4)
                    + SettingTable.tableName + "" + SettingColumns.valueColumn
                    + App.substring("", 113)
                    + SettingTable.tableName + "" + SettingColumns.intValueColumn
                    + StringDecoder.insert(-92, "")
                    + SectionTable.tableName + App.substring("", 2451)
                    + SettingTable.tableName + App.substring("", 649)
                    + SettingTable.tableName + "" + SettingColumns.keyColumn
                    + App.substring("", 1551)
                    + SectionTable.tableName + "" + SectionColumns.titleColumn
                    + StringDecoder.insert(1755, "")
                    + SectionTable.tableName + "" + SectionColumns.orderColumn 
                    + App.substring("", 6)
                    + order + StringDecoder.insert(6, "")
                    + SectionTable.tableName + "" + SectionColumns.titleColumn
                    + App.substring("", 104)
                    + DatabaseUtils.sqlEscapeString(title));
            
            rc = querySections(db, query);
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }
    
    /**
     * Joins notes and settings, narrowed by the note type column followed by type. It returns the
     * first row's non-empty setting value, or null for a null cursor, no rows, a missing column, a
     * null or empty value, or DecodeException3.
     */
    public String getSettingForNote(SQLiteDatabase db, int type) {
        String rc = null;
        
        try {
            String sql =
                    App.substring("", 363)
                    + SettingTable.tableName 
                    + "" + SettingColumns.valueColumn
                    + App.substring("", 98)
                    + NoteTable.tableName 
                    + StringDecoder.insert(28, "")
                    + SettingTable.tableName 
                    + App.substring("", 6)
                    + SettingTable.tableName + "" + SettingColumns.keyColumn
                    + App.substring("", 131)
                    + NoteTable.tableName + "" + NoteColumns.noteTextColumn
                    + StringDecoder.insert(133, "")
                    + NoteTable.tableName + "" + NoteColumns.noteTypeColumn
                    + App.substring("", -100) + type + "";
            
            Cursor cursor = db.rawQuery(sql, null);
            
            if (cursor == null) {
                return rc;
            }
            
            if (cursor.getCount() <= 0) {
                cursor.close();
                return rc;
            }
            
            String value;
            cursor.moveToFirst();
            
            int valueColumn = cursor.getColumnIndex(SettingColumns.valueColumn);
            
            if (valueColumn == -1) {
                cursor.close();
                return rc;
            }
            
            value = cursor.getString(valueColumn);
            cursor.close();
            
            if (value != null && value.length() > 0) {
                rc = value;
            }
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }

    /**
     * A null key returns null without running a query. Otherwise it works like getSettingValue,
     * reading the value column of the first row for the escaped key.
     */
    public String getSettingByKey(SQLiteDatabase db, String key) {
        String rc = null;
        
        if (key != null) {
            String query = new String(
                    StringDecoder.insert(6, "")
                    + SettingColumns.valueColumn
                    + StringDecoder.insert(6, "")
                    + SettingTable.tableName
                    + App.substring("", -26)
                    + SettingColumns.keyColumn
                    + App.substring("", 78)
                    + DatabaseUtils.sqlEscapeString(key));
            
            Cursor cursor = db.rawQuery(query, null);
    
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    rc = cursor.getString(cursor.getColumnIndex(SettingColumns.valueColumn));
                }
                cursor.close();
            }
        }
        
        return rc;
    }

    /**
     * Selects items with their columns and the joined setting value and integer columns, narrowed
     * by the item type column followed by type. It goes through queryRecords, so the result is
     * null when no item of that type exists.
     */
    public ArrayList<ChannelRecord2> queryItemsOfType(SQLiteDatabase db, int type) {
        ArrayList<ChannelRecord2> rc = null;
        
        try {
            String query = new String(
                    App.substring("", 3)
                    + ItemTable.tableName + "" + ItemColumns.idColumn
                    + App.substring("", 4)
                    + ItemTable.tableName + "" + ItemColumns.typeColumn
                    + App.substring("", 561)
                    + ItemTable.tableName + "" + ItemColumns.nameColumn 
                    + StringDecoder.insert(31, "")
                    + ItemTable.tableName + "" + ItemColumns.valueColumn 
                    + App.substring("", 9)
                    + ItemTable.tableName + "" + ItemColumns.flagsColumn 
                    + StringDecoder.insert(825, "")
                    + SettingTable.tableName + "" + SettingColumns.valueColumn
                    + App.substring("", 1377)
                    + SettingTable.tableName + "" + SettingColumns.intValueColumn
                    + App.substring("", -19)
                    + ItemTable.tableName 
                    + App.substring("", 4) + SettingTable.tableName 
                    + StringDecoder.insert(-30, "")
                    + SettingTable.tableName + "" + SettingColumns.keyColumn 
                    + StringDecoder.insert(3009, "")
                    + ItemTable.tableName + "" + ItemColumns.nameColumn 
                    + StringDecoder.insert(4, "")
                    + ItemTable.tableName + "" + ItemColumns.typeColumn
                    + StringDecoder.insert(82, "") + type + "");
            
            rc = queryRecords(db, query);
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }
    
    /**
     * Returns the value column of the first item selected by the name column, with name inserted
     * as given without quoting, and the type column followed by type. A null cursor, no row or
     * DecodeException3 gives null.
     */
    public String getItemField(SQLiteDatabase db, int type, String name) {
        String rc = null;
        
        String query;
        
        try {
            query = new String(
                    App.substring("", 5)
                    + ItemColumns.valueColumn 
                    + StringDecoder.insert(4, "")
                    + ItemTable.tableName 
                    + StringDecoder.insert(-2, "")
                    + ItemColumns.nameColumn 
                    + App.substring("", 6) + name + App.substring("", 27)
                    + ItemColumns.typeColumn
                    + StringDecoder.insert(1173, "") + type + "");
            
            Cursor cursor = db.rawQuery(query, null);

            if (cursor == null) {
                return rc;
            }

            if (cursor.moveToNext()) {
                rc = cursor.getString(cursor.getColumnIndex(ItemColumns.valueColumn));
            }

            cursor.close();
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }
    
    /**
     * Formats value with a format string from StringDecoder.insert and prefixes a fragment from
     * App.substring. It returns null on DecodeException3.
     */
    public String formatItemLabel(int value) {
        String rc = null;
        try {
            App.substring("", -12);
            String tmp = String.format(StringDecoder.insert(549, ""), value);
            rc = new String(
                    App.substring("", 4) + tmp);
        } catch (DecodeException3 ie) {
        }
        
        return rc;
    }
    
    /**
     * Queries the settings table by its key column against the escaped pageTitle. When exact is
     * false, an extra clause over the setting value and integer-value columns is appended. It
     * returns column 0 of the last row, or 0 when none comes back.
     */
    public int countPagesByTitle(SQLiteDatabase db, String pageTitle, boolean exact) {
        int rc = 0;
        
        String query = new String(
                StringDecoder.insert(8, "")
                + SettingTable.tableName
                + StringDecoder.insert(-72, "")
                + SettingColumns.keyColumn
                + StringDecoder.insert(-44, "")
                + DatabaseUtils.sqlEscapeString(pageTitle));
        
        // When exact is true the key-only statement runs. When it is false, concat appends the
        // fragment joined with the two setting column names.
        if (!exact) {
            query = query.concat(new String(App.substring("", 49) + SettingColumns.valueColumn +
                    App.substring("", 104) +
                    App.substring("", 1075) + SettingColumns.intValueColumn +
                    StringDecoder.insert(-38, "")));
        }
        
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null) {
            if (cursor.moveToLast()) {
                rc = cursor.getInt(0);
            }
            cursor.close();
        }
        
        return rc;
    }
    
    /**
     * Upserts a setting. Inside one transaction, settingExists chooses between updating by key and
     * inserting, so the check and the write commit or roll back together. For example, saving key
     * k twice rewrites the existing row on the second call instead of adding another. The update's
     * where clause appends key as given, while settingExists escapes it.
     */
    public void saveSetting(SQLiteDatabase db,
            String key, String value, int intValue) {
        ContentValues values = new ContentValues();
        
        values.put(SettingColumns.keyColumn, key);
        values.put(SettingColumns.valueColumn, value);
        values.put(SettingColumns.intValueColumn, intValue);
        
        try { 
            db.beginTransaction();
            
            try {
                // The existence check runs on the same handle after beginTransaction, so it reads
                // within the transaction that the write then joins.
                if (settingExists(db, key)) {
                    db.update(SettingTable.tableName,
                            values, SettingColumns.keyColumn + App.substring("", 5) +
                            key + "", null);
                } else {
                    db.insert(SettingTable.tableName, null, values);
                }
                
                // setTransactionSuccessful is reached only if the chosen update or insert returned
                // normally.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Abstract holder with only static members, used as a namespace for the item table name. The
     * name is set once at class load and is null if DecodeException3 is thrown.
     */
    public static abstract class ItemTable {
        public static final String tableName;
        
        static {
            String tmp;
            try {
                tmp = new String(StringDecoder.insert(-33, ""));
            } catch (DecodeException3 ie) {
                tmp = null;
            }
            
            tableName = tmp;
        }
        
        /**
         * Holds the five item column names used by the item queries, the converters and insertItem
         * or updateItem. All five fall back to null together if FieldDecodeException is thrown.
         */
        public static abstract class ItemColumns {
            public static final String idColumn;
            public static final String typeColumn;
            public static final String nameColumn;
            public static final String valueColumn;
            public static final String flagsColumn;
            
            static {
                String mIdColumn;
                String mTypeColumn;
                String mNameColumn;
                String mValueColumn;
                String mFlagsColumn;
                
                try {
                    mIdColumn = new String(StringDecoder.insert(5, ""));
                    mTypeColumn = new String(App.substring("", 4));
                    mNameColumn = new String(App.substring("", 437));
                    mValueColumn = new String(App.substring("", 6));
                    mFlagsColumn = new String(App.substring("", 2961));
                } catch (FieldDecodeException ie) {
                    mIdColumn = null;
                    mTypeColumn = null;
                    mNameColumn = null;
                    mValueColumn = null;
                    mFlagsColumn = null;
                }
                
                idColumn = mIdColumn;
                typeColumn = mTypeColumn;
                nameColumn = mNameColumn;
                valueColumn = mValueColumn;
                flagsColumn = mFlagsColumn;
            }
        }
    }
    
    /**
     * Namespace for the settings table name, which every join and setting method reads. It is null
     * if DecodeException3 is thrown while loading.
     */
    public static abstract class SettingTable {
        public static final String tableName;
        
        static {
            String tmp;
            
            try {
                tmp = new String(StringDecoder.insert(45, ""));
            } catch (DecodeException3 ie) {
                tmp = null;
            }
            
            tableName = tmp;
        }
        
        /**
         * Key, value, integer-value and id column names for settings. All four fall back to null
         * together if ChannelRuntimeException6 is thrown during initialization.
         */
        public static abstract class SettingColumns {
            public static final String idColumn;
            public static final String keyColumn;
            public static final String valueColumn;
            public static final String intValueColumn;
            
            static {
                String mIdColumn;
                String mKeyColumn;
                String mValueColumn;
                String mIntValueColumn;
                
                try {
                    mIdColumn = new String(App.substring("", 1375));
                    mKeyColumn = new String(App.substring("", 3));
                    mValueColumn = new String(App.substring("", 5));
                    mIntValueColumn = new String(StringDecoder.insert(65, ""));
                } catch (ChannelRuntimeException6 ie) {
                    mIdColumn = null;
                    mKeyColumn = null;
                    mValueColumn = null;
                    mIntValueColumn = null;
                }
                
                idColumn = mIdColumn;
                keyColumn = mKeyColumn;
                valueColumn = mValueColumn;
                intValueColumn = mIntValueColumn;
            }
        }
    }
    
    /**
     * Namespace for the page table name. It is set once at class load and is null on
     * DecodeException3.
     */
    public static abstract class PageTable {
        public static final String tableName;
        
        static {
            String tmp;
            
            try {
                tmp = new String(StringDecoder.insert(961, ""));
            } catch (DecodeException3 ie) {
                tmp = null;
            }
            
            tableName = tmp;
        }
        
        /**
         * The four page column names read by toPageList, insertPage and updatePage. All of them
         * become null together if PageColumnException is thrown.
         */
        public static abstract class PageColumns {
            public static final String pageIdColumn;
            public static final String itemIdColumn;
            public static final String pageOrderColumn;
            public static final String pageTitleColumn;
            
            static {
                String mPageIdColumn;
                String mItemIdColumn;
                String mPageOrderColumn;
                String mPageTitleColumn;
                
                try {
                    mPageIdColumn = new String(App.substring("", 4));
                    mItemIdColumn = new String(StringDecoder.insert(2793, ""));
                    mPageOrderColumn = new String(App.substring("", 222));
                    mPageTitleColumn = new String(App.substring("", 2397));
                } catch (PageColumnException ie) {
                    mPageIdColumn = null;
                    mItemIdColumn = null;
                    mPageOrderColumn = null;
                    mPageTitleColumn = null;
                }
                
                pageIdColumn = mPageIdColumn;
                itemIdColumn = mItemIdColumn;
                pageOrderColumn = mPageOrderColumn;
                pageTitleColumn = mPageTitleColumn;
            }
        }
    }
    
    /**
     * Namespace for the section table name. It is null if DecodeException3 is thrown while
     * loading.
     */
    public static abstract class SectionTable {
        public static final String tableName;
        
        static {
            String tmp;
            
            try {
                tmp = new String(StringDecoder.insert(4, ""));
            } catch (DecodeException3 ie) {
                tmp = null;
            }
            
            tableName = tmp;
        }
        
        /**
         * The parent id, order and title column names for sections. All three fall back to null
         * together on StorageException.
         */
        public static abstract class SectionColumns {
            public static final String parentIdColumn;
            public static final String orderColumn;
            public static final String titleColumn;
            
            static {
                String mParentIdColumn;
                String mOrderColumn;
                String mTitleColumn;
                
                try {
                    mParentIdColumn = new String(StringDecoder.insert(473, ""));
                    mOrderColumn = new String(StringDecoder.insert(78, ""));
                    mTitleColumn = new String(StringDecoder.insert(-33, ""));
                } catch (StorageException ie) {
                    mParentIdColumn = null;
                    mOrderColumn = null;
                    mTitleColumn = null;
                }
                
                parentIdColumn = mParentIdColumn;
                orderColumn = mOrderColumn;
                titleColumn = mTitleColumn;
            }
        }
    }
    
    /**
     * Namespace for the note table name. It is set once at class load and is null on
     * DecodeException3.
     */
    public static abstract class NoteTable {
        public static final String tableName;
        
        static {
            String tmp;
            
            try {
                tmp = new String(App.substring("", 3));
            } catch (DecodeException3 ie) {
                tmp = null;
            }
            
            tableName = tmp;
        }
        
        /**
         * The note id, type and text column names used by the note queries and toNoteList. All
         * three become null together on ColumnNameException.
         */
        public static abstract class NoteColumns {
            public static final String noteIdColumn;
            public static final String noteTypeColumn;
            public static final String noteTextColumn;
            
            static {
                String mNoteIdColumn;
                String mNoteTypeColumn;
                String mNoteTextColumn;
                
                try {
                    mNoteIdColumn = new String(StringDecoder.insert(179, ""));
                    mNoteTypeColumn = new String(App.substring("", 23));
                    mNoteTextColumn = new String(StringDecoder.insert(2145, ""));
                } catch (ColumnNameException ie) {
                    mNoteIdColumn = null;
                    mNoteTypeColumn = null;
                    mNoteTextColumn = null;
                }
                
                noteIdColumn = mNoteIdColumn;
                noteTypeColumn = mNoteTypeColumn;
                noteTextColumn = mNoteTextColumn;
            }
        }
    }
}
