package jp.co.ixvano.ichannel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.nio.charset.Charset;

import org.apache.cordova.App;

public class BlobCache
{
    private static final String DB_NAME;
    private static final String TABLE_NAME;
    
    private static final String COLUMN_NAME;
    private static final String COLUMNS[];

    private static final String CREATE_TABLE_HEAD;

    static
    {
        String createTableHead = null;
        String dbName = null;
        String tableName = null;
        String columnName = null;
        String columns[] = null;
        try
        {
            createTableHead = new String(StringDecoder.insert(567, ""));
            dbName = new String(StringDecoder.insert(75, ""));
            tableName = new String(App.substring("", 6));
            columnName = new String(App.substring("", 21));
            columns = new String[] { StringDecoder.insert(152, ""), columnName};
        }
        catch (DatabaseException de)
        {
            // Values not reached stay null.
        }
        CREATE_TABLE_HEAD = createTableHead;
        DB_NAME = dbName;
        TABLE_NAME = tableName;
        COLUMN_NAME = columnName;
        COLUMNS = columns;
    }
    
    /**
     * Context used by a BlobCache instance.
     */
    private Context context;
    private DbHelper dbHelper;
    
    public BlobCache(Context context)
    {
        this.context = context;
        this.dbHelper = new DbHelper(context);
    }
    
    private static class DbHelper extends SQLiteOpenHelper
    {
        public DbHelper(Context context)
        {
            super(context, getDbName(), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            StringBuilder builder = null;

            try
            {
                builder = new StringBuilder(StringDecoder.insert(2537, ""))
                        .append(getTableName())
                        .append(StringDecoder.insert(3, ""))
                        .append(StringDecoder.insert(-15, ""))
                        .append(App.substring("", 3))
                        .append(getColumnName())
                        .append(App.substring("", 81));
                db.execSQL(builder.toString());
            }
            catch (DatabaseException de)
            {
                // Do nothing...
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Do nothing.
        }
    }
    
    /**
     * Method that will attempt to clear the underlying database.
     *
     */
    private final void clearTable()
    {
        SQLiteDatabase db = null;
        
        try
        {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete(getTableName(), null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        catch (Exception e)
        {
            // Do nothing.
        }
        finally
        {
            if (db != null)
            {
                db.close();
            }
        }
    }
    
    /**
     * Method that will return the BLOB stored in the database as a byte array.  If 
     * no BLOB is found, null will be returned.
     * @return BLOB stored in the database as a byte array.
     */
    private final byte[] readBlob()
    {
        // Initialize the return value...
        byte result[] = null;
        SQLiteDatabase db;
        Cursor cur;
        
        try
        {
            db = dbHelper.getReadableDatabase();
            cur = null;
        }
        catch (Exception e)
        {
            return result;
        }
        
        try
        {
            cur = db.query(getTableName(), COLUMNS, null, null, null, null, null);
        }
        catch (Exception e)
        {
            // Do nothing...
        }
        
        if (cur == null)
        {
            db.close();
            result = null;
        }
        else if (!cur.moveToFirst())
        {
            cur.close();
            db.close();
            result = null;
        }
        else
        {
            result = cur.getBlob(cur.getColumnIndex(BlobCache.getColumnName()));
            cur.close();
            db.close();
        }
        
        return result;
    }
    
    /**
     * Attempt to save the specified blob to the cache.  If a blob is already
     * cached, it will be replaced.
     * @param blob ByteArray to save.
     * @return {@code true} if the specified blob is saved, {@code false} otherwise.
     */
    private final boolean saveBlob(byte blob[])
    {
        boolean result = false;
        
        try
        {
            byte currentBlob[] = readBlob();
            long insertResult = -1l;
            
            if (currentBlob == null)
            {
                insertResult = insertBlob(blob);
                if (insertResult == -1l)
                {
                    return result;
                }
            }
            else
            {
                clearTable();
                insertResult = insertBlob(blob);
                if (insertResult == -1l)
                {
                    return result;
                }
            }
            
            result = true;
        }
        catch (DatabaseException e)
        {
            result = false;
        }
        
        return result;
    }
    
    /**
     * @return Database name used by the BLOB cache.
     */
    public static String getDbName()
    {
        return DB_NAME;
    }
    
    /**
     * @return Name of the table used by the BLOB cache.
     */
    public static String getTableName()
    {
        return TABLE_NAME;
    }
    
    /**
     * @return Name of the column used by the BLOB cache.
     */
    public static String getColumnName()
    {
        return COLUMN_NAME;
    }
    
    /**
     * Insert the specified byte array into the database.
     * @param blob Bye array to save.
     * @return Value indicating the index of the record that was added by this
     * operation.  A value of {@code -1} indicates that the attempt to insert the
     * specified record failed.
     */
    private final long insertBlob(byte blob[])
    {
        long result = -1l;
        final ContentValues values = new ContentValues();
        values.put(BlobCache.getColumnName(), blob);
        SQLiteDatabase db = null;
        
        try
        {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            result = db.insertOrThrow(getTableName(), null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        catch (Exception e)
        {
            result = -1l;
        }
        finally
        {
            if (db != null)
            {
                db.close();
            }
        }
        
        return result;
    }
    
    /**
     * Clear the underlying database used by the cache.
     *
     */
    public void clear()
    {
        clearTable();
    }
    
    /**
     * Save the specified blob to the underlying cache.
     * @param data Blob to save.
     * @return {@code true} if the specified blob is successfully saved, {@code false} otherwise.
     */
    public boolean save(String data)
    {
        if (data == null)
        {
            return false;
        }
        
        boolean result = false;
        byte inBlob[] = CipherUtils.encryptWithDeviceKey(this.context, data.getBytes(Charset.defaultCharset()));
        if (inBlob != null)
        {
            result = saveBlob(inBlob);
        }

        return result;
    }
    
    /**
     * @return {@code null} if the cache is empty.  Otherwise, the decrypted cached
     * blob data as a string.
     */
    public String load()
    {
        String result = null;
        
        try
        {
            byte blob[] = readBlob();
            if (blob != null)
            {
                byte plainTextBlob[] = CipherUtils.decryptWithDeviceKey(context, blob);
                result = new String(plainTextBlob, Charset.defaultCharset());
            }
        }
        catch (DatabaseException e)
        {
            result = null;
        }
        
        return result;
    }
}
