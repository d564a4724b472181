package jp.co.ixvano.ichannel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.cordova.App;

public class CacheDbHelper extends SQLiteOpenHelper {
	private static String label;

	public void saveRecordA(SQLiteDatabase sqldatabase, String s, byte abyte0[], String s1)
	{
		try
		{
			saveBlobRecord(sqldatabase, DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_11,
					DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_12, s, abyte0, s1);
		}
		catch(ChannelParseException channelparseexception) { }
	}

	public boolean checkCacheStatus(int n)
	{
		boolean flag = false;
		SQLiteDatabase db = getReadableDatabase();

		try
		{
			List<FeedItem> items = loadAllEntries(db);
			if(items != null && !items.isEmpty())
			{
				for(FeedItem item: items)
				{
					ContentTypes.CacheKind kind = classifyKind(item.getTitle());
					if(kind == ContentTypes.CacheKind.ZERO)
						flag = true;
					else if(kind == ContentTypes.CacheKind.UNDER_HUNDRED)
					{
						flag = false;
						break;
					}
					else if(kind == ContentTypes.CacheKind.HUNDRED_OR_MORE && n == 1)
					{
						flag = false;
						break;
					}
				}
			}
		}
		catch(Exception exception)
		{
		}
		finally
		{
			db.close();
		}

		return flag;
	}

	public void saveEntries(SQLiteDatabase db, ArrayList<FeedItem> items, int settingFlag, boolean flag)
	{
		if(db == null || items == null) {
			return;
		}
		
		try {
			
			db.beginTransaction();
			ContentTypes.CacheKind kind = null;
			boolean flag1 = false;
			
			int i = countFlagRows(db);
			
			if(i > 0 && flag)
				flag1 = false;
			else
				flag1 = true;
			
			try {
				for(Iterator<FeedItem> iterator1 = items.iterator(); iterator1.hasNext();)
				{
					FeedItem item = iterator1.next();
					if(hasMatchingEntry(db, item))
					{
						kind = classifyKind(item.getTitle());
						switch (kind) {
							case UNDER_HUNDRED:
								updateEntryById(db, item);
								break;
							case ZERO:
							case HUNDRED_OR_MORE:
								updateEntryByName(db, item);
								break;
							default: break;
						}
					}
					else if(classifyKind(item.getTitle()) != ContentTypes.CacheKind.UNDER_HUNDRED || flag1)
						insertEntry(db, item);
				}

				insertSettingFlag(db, settingFlag);
				db.setTransactionSuccessful();
			} catch(SQLiteDiskIOException sqldiskioexception) {
				throw sqldiskioexception;
			} catch(SQLiteFullException sqlfullexception) {
				throw sqlfullexception;
			} finally {
				db.endTransaction();
			}
		} catch(SQLiteDiskIOException sqldiskioexception) {
			throw sqldiskioexception;
		} catch(SQLiteFullException sqlfullexception) {
			throw sqlfullexception;
		} catch(Exception e){}
	}

	
	private static String decryptToString(byte abyte0[])
	{
		String s = null;
		if(abyte0 != null)
		{
			byte abyte1[] = decryptBytes(abyte0);
			if(abyte1 != null)
				s = new String(abyte1, Charset.defaultCharset());
		}
		return s;
	}

	public CacheDbHelper(Context context)
	{
		super(context, DbSchema.CONFIG_URL, null, 1);
	}

	private static byte[] decryptBytes(byte abyte0[])
	{
		byte abyte1[] = null;
		if(abyte0 != null) {
			abyte1 = CipherUtils.decrypt(abyte0, ContentTypes.CipherParams.KEY);
		}
		return abyte1;
	}

	// Retries on failure and waits until no thread holds the database lock.
	@Override
	public synchronized SQLiteDatabase getReadableDatabase()
	{
		SQLiteDatabase sqldatabase;
		try
		{
			sqldatabase = super.getReadableDatabase();
		}
		catch(SQLiteException ex)
		{
			sqldatabase = super.getReadableDatabase();
		}
		
		for(; sqldatabase.isDbLockedByCurrentThread() || sqldatabase.isDbLockedByOtherThreads();) {}
		return sqldatabase;
	}

	public boolean hasAuthorEntries(SQLiteDatabase sqldatabase, String s)
	{
		boolean hasEntries = false;
		
		Cursor cursor = sqldatabase.rawQuery(TextCodec.insert(16, "ct~vwa6twlto477?ar\"`kphs(oxda-")
			+ DbSchema.ApiKeys.API_KEY + TextCodec.insert(729, "y-39/;\u007f")
			+ DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1 + App.substring("iwkk", 73) + s
			+ App.substring("#>", 132), null);
		
		if(cursor != null)
		{
			if(cursor.moveToNext())
				if(cursor.getInt(cursor.getColumnIndex(TextCodec.insert(2, "alqkr"))) > 0)
					hasEntries = true;
			cursor.close();
		}
		return hasEntries;
	}

	private final ArrayList<FeedItem> readEntries(Cursor cursor) {
		
		ArrayList<FeedItem> results;
		
		try
		{
			int i=0;
			int j=0;
			int k=0;
			int l=0;
			int i1=0;
			int j1=0;
			results = new ArrayList<FeedItem>();
			
			if(cursor != null && cursor.getCount() > 0)
			{
				i=cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2);
				j=cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_3);
				k=cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1);
				l=cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_4);
				i1=cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_5);
				j1=cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_6);
				
				FeedItem item;
				String s;
				String s1;
				String s2;
				String s3;
				String s4;
				String s5;
				for(; cursor.moveToNext(); results.add(item))
				{
					item = null;
					s = cursor.getString(i);
					s1 = decryptToString(cursor.getBlob(j));
					s2 = cursor.getString(k);
					s3 = cursor.getString(l);
					s4 = cursor.getString(i1);
					s5 = cursor.getString(j1);
					item = new FeedItem(s, s1, s2, s3, s4, s5);
				}

			}
		}
		catch(ChannelParseException channelparseexception)
		{
			results = null;
		}
		
		return results;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase()
	{
		SQLiteDatabase sqldatabase;
		try {
			sqldatabase = super.getWritableDatabase();
		} catch(SQLiteDiskIOException sqldiskioexception) {
			throw sqldiskioexception;
		} catch(SQLiteFullException sqlfullexception) {
			throw sqlfullexception;
		} catch(SQLiteException sqliteexception) {
			sqldatabase = super.getWritableDatabase();
		}
		for(; sqldatabase.isDbLockedByCurrentThread() || sqldatabase.isDbLockedByOtherThreads();) {}
		return sqldatabase;
	}

	private final void createMainTable(SQLiteDatabase sqldatabase) {
		if(sqldatabase != null) {
			String s = TextCodec.insert(64, "#3'\"0 f3)+&.l$(o>>&s1-?$,*z") + DbSchema.ApiKeys.API_KEY
					+ App.substring("eng", 741) + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1
					+ App.substring("}*:xu\"svlkfzp*`it\"/", 125) + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2
					+ TextCodec.insert(43, "+xhv{<1") + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_3
					+ App.substring("9xws\u007f2?", 25) + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_4
					+ App.substring("|);'4mb", -36) + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_5
					+ App.substring("c0 >3di", 99) + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_6
					+ App.substring("i>.49nfk", 73);
			sqldatabase.execSQL(s);
		}
	}

	// Updates the row whose title matches the item.
	private final void updateEntryByName(SQLiteDatabase sqldatabase, FeedItem item) {
		if(sqldatabase == null || item == null) {
			return;
		}
		
		byte abyte0[];
		
		try {
			String s = item.getSubtitle();
			if(s != null) {
				byte abyte1[] = s.getBytes(Charset.defaultCharset());
				abyte0 = CipherUtils.encrypt(abyte1, ContentTypes.CipherParams.KEY);
			} else
				abyte0 = null;
		
			ContentValues contentvalues;
			String as[];
			contentvalues = new ContentValues();
			contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1, item.getAuthor());
			contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_3, abyte0);
			contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_5, item.getImageUrl());
			contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_4, item.getDescription());
			contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_6, item.getLink());
		
			as = new String[1];
			as[0] = item.getTitle();
		
			sqldatabase.update(DbSchema.ApiKeys.API_KEY, contentvalues,
				DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2 + TextCodec.insert(6, "&:(6"), as);
		} catch(ChannelParseException channelparseexception) {
		}
	}

	// Titles are numeric: 0, 1 to 99, 100 and above; anything else is OTHER.
	private final ContentTypes.CacheKind classifyKind(String s) {
		
		ContentTypes.CacheKind cachekind = ContentTypes.CacheKind.OTHER;
		try
		{
			int i = Integer.parseInt(s);
			if(i == 0)
				cachekind = ContentTypes.CacheKind.ZERO;
			else if(i > 0 && i < 100)
				cachekind = ContentTypes.CacheKind.UNDER_HUNDRED;
			else if(i >= 100)
				cachekind = ContentTypes.CacheKind.HUNDRED_OR_MORE;
		}
		catch(NumberFormatException numberformatexception) { }

		return cachekind;
	}

	private final void createResourceTable(SQLiteDatabase sqldatabase) {
		if(sqldatabase != null) {
			String s = TextCodec.insert(225, "\"0&%1#g<((')m')p?='t0.>+-){") + DbSchema.ErrorKeys.ERROR_PREFIX
				+ TextCodec.insert(-36, "|u~") + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1
				+ TextCodec.insert(3, "#p`~s(yxbal|v0zwj85") + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_2
				+ TextCodec.insert(15, "/dtjg85") + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_3
				+ App.substring("&edfh',", 6) + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_4
				+ App.substring("%dkgk&+", 5) + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_5
				+ TextCodec.insert(60, "<\u007frp\"mb") + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_6
				+ TextCodec.insert(4, "$qc\u007f|%*") + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_7
				+ App.substring("m,#?3~s", 493) + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_8
				+ TextCodec.insert(-64, "`5';0if") + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_9
				+ App.substring(":ypr|3`", -70) + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_10
				+ App.substring("(}osx!.", 40) + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_11
				+ App.substring("6utvx7<", 22) + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_12
				+ TextCodec.insert(-3, "}*:xu\"*?");
			sqldatabase.execSQL(s);
		}
	}

	private final void clearTable(SQLiteDatabase sqldatabase, String s) {
		
		if(sqldatabase != null) {
			
			try {
				sqldatabase.beginTransaction();
				try{
					sqldatabase.delete(s, null, null);
					sqldatabase.setTransactionSuccessful();
				} finally {
					sqldatabase.endTransaction();
				}
			} catch(Exception exception) {
			} finally {
				sqldatabase.close();
			}
		}
	}

	private final void dropTable(SQLiteDatabase sqldatabase, String s) {
		String s1 = App.substring("+\">\"s 44;=y", -49) + s + ";";
		try {
			sqldatabase.execSQL(s1);
		} catch(SQLiteException sqliteexception) {
		}
	}

	private final void createSettingTable(SQLiteDatabase sqldatabase) {
		if(sqldatabase != null) {
			String s = TextCodec.insert(333, ".<*1%7s 44;=y3=|31+`$:*715g")
				+ DbSchema.ServerKeys.SERVER_NAME + App.substring("$-&", 4)
				+ DbSchema.ServerKeys.ServerTokenKeys.TOKEN_NAME
				+ TextCodec.insert(1073, "1{}`pqrj9jiup\u007fm9a)&=eo|");
			sqldatabase.execSQL(s);
		}
	}

	public boolean hasSettingValue(SQLiteDatabase sqldatabase, int i) {
		Cursor cursor = null;
		boolean flag = false;
		if(sqldatabase != null) {
			String s = null;
			
			s = TextCodec.insert(1989, "6#+-*>k") + DbSchema.ServerKeys.ServerTokenKeys.TOKEN_NAME
				+ App.substring("&azfg+", -122) + DbSchema.ServerKeys.SERVER_NAME
				+ TextCodec.insert(5, "%qom{o+") + DbSchema.ServerKeys.ServerTokenKeys.TOKEN_NAME
				+ App.substring(",24", 1073) + String.valueOf(i) + App.substring("\"=", 5);
			try {
				String as[] = null;
				
				cursor = sqldatabase.rawQuery(s, as);
				if(cursor != null && cursor.getCount() > 0) {
					flag = true;
				}
			} finally {
				if(cursor != null) {
					cursor.close();
				}
			}
		}
		return flag;
	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedb) {
		if(sqlitedb != null) {
			createResourceTable(sqlitedb);
			createMainTable(sqlitedb);
			createSettingTable(sqlitedb);
			createVersionTable(sqlitedb);
		}
	}

	private final boolean hasMatchingEntry(SQLiteDatabase sqldatabase, FeedItem item) {
		boolean flag = false;
		ArrayList<FeedItem> items = loadAllEntries(sqldatabase);
		
		ContentTypes.CacheKind cachekind = null;
		FeedItem itemSrc = null;
		for(Iterator iterator = items.iterator(); iterator.hasNext();) {
			itemSrc = (FeedItem)iterator.next();
			cachekind = classifyKind(itemSrc.getTitle());
			if(cachekind == ContentTypes.CacheKind.UNDER_HUNDRED) {
				if(item.getAuthor().equals(itemSrc.getAuthor())) {
					flag = true;
					break; 
				}
			} else if((cachekind == ContentTypes.CacheKind.ZERO ||
				cachekind == ContentTypes.CacheKind.HUNDRED_OR_MORE) && 
				item.getTitle().equals(itemSrc.getTitle())) {
				
				flag = true;
				break;
			}
		}
		return flag;
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedb, int i, int j) { }

	public ArrayList<FeedItem> loadAllEntries(SQLiteDatabase sqldatabase) {
		
		ArrayList<FeedItem> results = null;
		if(sqldatabase != null) {
			String s = TextCodec.insert(88, "+<6>?)~u`'0,)e") + DbSchema.ApiKeys.API_KEY + ";";
			String as[] = null;
			
			Cursor cursor = sqldatabase.rawQuery(s, as);
			if(cursor != null) {
				try {
					results = readEntries(cursor);
				} finally {
					cursor.close();
				}
			}
		}
		return results;
	}

	// Updates the row whose author matches the item.
	private final void updateEntryById(SQLiteDatabase sqldatabase, FeedItem item) {
		
		if(sqldatabase == null || item == null) {
			return;
		}
		
		byte abyte0[];
		
		String s = item.getSubtitle();
		if(s != null) {
			byte abyte1[] = s.getBytes(Charset.defaultCharset());
			abyte0 = CipherUtils.encrypt(abyte1, ContentTypes.CipherParams.KEY);
		} else
			abyte0 = null;
		
		ContentValues contentvalues = new ContentValues();
		
		contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2, item.getTitle());
		contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_3, abyte0);
		contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_5, item.getImageUrl());
		contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_4, item.getDescription());
		contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_6, item.getLink());
		
		String as[] = new String[1];
		as[0] = item.getAuthor();
		sqldatabase.update(DbSchema.ApiKeys.API_KEY, contentvalues, (
						DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1 + App.substring("< > ", 60)), as);
	}

	public void clearResourceTable() {
		try {
			SQLiteDatabase sqldatabase;
			sqldatabase = getReadableDatabase();
			clearTable(sqldatabase, DbSchema.ErrorKeys.ERROR_PREFIX);
		} catch(ChannelParseException channelparseexception) {
		}
	}

	public void saveRecordB(SQLiteDatabase sqldatabase, String s, byte abyte0[], String s1)
	{
		try
		{
			saveBlobRecord(sqldatabase, DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_5,
					DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_6, s, abyte0, s1);
		}
		catch( ChannelParseException channelparseexception) { }
	}

	public void clearSettingTable() {
		try{
			SQLiteDatabase sqldatabase;
			sqldatabase = getReadableDatabase();
			clearTable(sqldatabase, DbSchema.ServerKeys.SERVER_NAME);
		} catch( ChannelParseException channelparseexception) {
		}
	}

	public void saveRecordC(SQLiteDatabase sqldatabase, String s, byte abyte0[], String s1)
	{
		try
		{
			saveBlobRecord(sqldatabase, DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_9,
					DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_10, s, abyte0, s1);
		}
		catch( ChannelParseException channelparseexception) { }
	}

	public void clearVersionTable() {
		SQLiteDatabase sqldatabase;
		sqldatabase = getReadableDatabase();
		try {
			dropTable(sqldatabase, DbSchema.PrefsKeys.PREFS_NAME);
		} catch(Exception exception) {
		} finally {
			sqldatabase.close();
		}
	}

	public void insertEntry(SQLiteDatabase sqldatabase, FeedItem item) {
		byte abyte0[];
		
		String s = item.getSubtitle();
		if(s != null) {
			byte abyte1[] = s.getBytes(Charset.defaultCharset());
			abyte0 = CipherUtils.encrypt(abyte1, ContentTypes.CipherParams.KEY);
		} else
			abyte0 = null;
		ContentValues contentvalues = new ContentValues();
		contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1, item.getAuthor());
		contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2, item.getTitle());
		contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_3, abyte0);
		contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_5, item.getImageUrl());
		contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_4, item.getDescription());
		contentvalues.put(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_6, item.getLink());

		sqldatabase.insert(DbSchema.ApiKeys.API_KEY, null, contentvalues);
	}

	public boolean hasSettingRows(int i) {
		boolean flag = false;
		SQLiteDatabase sqldatabase = getReadableDatabase();
		try {
			int j = countSettingPages(sqldatabase, i);
			if(j > 0) {
				flag = true;
			}
		} catch(Exception exception) { }
		finally{
			sqldatabase.close();
		}
		return flag;
	}

	// Scales the image (icons smaller), encrypts it and inserts or updates the row keyed by s2.
	private final void saveBlobRecord(SQLiteDatabase sqldatabase, String s, String s1,
			String s2, byte abyte0[], String s3) {
		
		if(sqldatabase == null || s2 == null || s2.equals(""))
			return;
		
		int i = 90;
		int j = 90;
		if(s.equals(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_9)
				|| s.equals(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_11)) {
			i = 34;
			j = 30;
		}
		byte abyte1[];
		if(abyte0 != null) {
			abyte1 = BitmapDecoder.resizeBytes(abyte0, s3, i, j);
			if(abyte1 != null && abyte1 != abyte0)
				s3 = ContentTypes.ActionTypes.IMAGE_SECOND;
			abyte0 = abyte1;
		}
		
		if(abyte0 != null) {
			abyte1 = CipherUtils.encrypt(abyte0, ContentTypes.CipherParams.KEY);
		} else {
			abyte1 = null;
		}

		ContentValues contentvalues 	= new ContentValues();
		contentvalues 					.put(s, abyte1);
		contentvalues 					.put(s1, s3);
		if(!existsKey(sqldatabase, s2))
		{
			contentvalues.put(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1, s2);
			try
			{
				sqldatabase.beginTransaction();
				try
				{
					sqldatabase.insert(DbSchema.ErrorKeys.ERROR_PREFIX, null, contentvalues);
					sqldatabase.setTransactionSuccessful();
				} catch(SQLiteDiskIOException sqliteexception1) {
					throw sqliteexception1;
				} catch(SQLiteFullException sqlfullexception1) {
					throw sqlfullexception1;
				} finally {
					sqldatabase.endTransaction();
				}
			} catch(SQLiteDiskIOException sqldiskioexception1) {
				throw sqldiskioexception1;
			} catch(SQLiteFullException sqlfullexception1) {
				throw sqlfullexception1;
			} catch(Exception e) {
			}
		} else {
			try {
				sqldatabase.beginTransaction();
				try {
					String[] arrayOfStrings = new String[1];
					arrayOfStrings[0] = s2;
					sqldatabase.update(DbSchema.ErrorKeys.ERROR_PREFIX, contentvalues,
							DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1 + TextCodec.insert(47, "/-1-"), arrayOfStrings);
					sqldatabase.setTransactionSuccessful();
				} catch(SQLiteDiskIOException sqliteexception1) {
					throw sqliteexception1;
				} catch(SQLiteFullException sqlfullexception1) {
					throw sqlfullexception1;
				} finally {
					sqldatabase.endTransaction();
				}
			} catch(SQLiteDiskIOException sqldiskioexception1) {
				throw sqldiskioexception1;
			} catch(SQLiteFullException sqlfullexception1) {
				throw sqlfullexception1;
			} catch(Exception e) {
			}
		}
	}

	public boolean isSettingComplete(int i) {
		
		boolean flag = false;
		SQLiteDatabase sqldatabase = getReadableDatabase();
		
		try {
			int j = countSettingPages(sqldatabase, i);
			if(j != 0) {
				int k = countMatchingPages(sqldatabase, i);
				if(j == k) {
					flag = true;
				}
			}
		} finally {
			sqldatabase.close();
		}
		return flag;
	}
	
	private final void insertSettingFlag(SQLiteDatabase sqldatabase, int i) {
		
		if(sqldatabase == null || hasSettingValue(sqldatabase, i)) {
			return;
		}
		
		try {
			
			ContentValues contentvalues = new ContentValues();
			if(i == 0){
				contentvalues.put(DbSchema.ServerKeys.ServerTokenKeys.TOKEN_NAME, Integer.valueOf(0));
			}else{
				contentvalues.put(DbSchema.ServerKeys.ServerTokenKeys.TOKEN_NAME, Integer.valueOf(1));
			}

			sqldatabase.insert(DbSchema.ServerKeys.SERVER_NAME, null, contentvalues);
			
		} catch(Exception exception) {
		}
	}
	
	public void dropSettingTable() {
		SQLiteDatabase sqldatabase = getReadableDatabase();
		try
		{
			dropTable(sqldatabase, DbSchema.ServerKeys.SERVER_NAME);
		} finally {
			sqldatabase.close();
		}
	}
	
	public void dropResourceTable() {
		SQLiteDatabase sqldatabase = getReadableDatabase();
		try
		{
			dropTable(sqldatabase, DbSchema.ErrorKeys.ERROR_PREFIX);
		} finally {
			sqldatabase.close();
		}
	}
	
	public void dropCacheTable() {
		SQLiteDatabase sqldatabase = getReadableDatabase();
		try
		{
			dropTable(sqldatabase, DbSchema.ApiKeys.API_KEY);
		} finally {
			sqldatabase.close();
		}
	}
	
	public ContentEntry findPageInfo(SQLiteDatabase sqldatabase, String s) {
		
		ContentEntry pageinfo = null;
		
		if(sqldatabase != null && s != null && !s.equals("")) {
			String s1 = TextCodec.insert(39, "tmeohx-") + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_2
				+ App.substring("ej", 1225) + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1
				+ TextCodec.insert(343, "{x") + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_3
				+ TextCodec.insert(74, "fk") + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_4
				+ TextCodec.insert(89, "y<)30~") + DbSchema.ErrorKeys.ERROR_PREFIX
				+ TextCodec.insert(89, "y-39/;\u007f") + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1
				+ TextCodec.insert(4, "$8& ") + s
				+ App.substring("ex", 98);
			String as[] = null;
			Cursor cursor = sqldatabase.rawQuery(s1, as);
			if(cursor != null) {
				try {
					int i = 0;
					int j = 0;
					int k = 0;
					int l = 0;
					i = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_2);
					j = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1);
					k = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_3);
					l = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_4);
					String s2;
					String s3;
					byte abyte0[];
					String s4;
					if(cursor.moveToNext()) {
						s2 = cursor.getString(i);
						s3 = cursor.getString(j);
						abyte0 = cursor.getBlob(k);
						byte abyte1[] = cursor.getBlob(l);
						s4 = decryptToString(abyte0);
						String s5 = decryptToString(abyte1);
						pageinfo = new ContentEntry(s2, s3, s4, s5);
					}
				} finally {
					cursor.close();
				}
			}
		}
		return pageinfo;
	}
	
	public String findNameById(SQLiteDatabase sqldatabase, String s) {
		String name = null;
		Cursor cursor = sqldatabase.rawQuery(App.substring("d}u\u007fxh=", 183) + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1
			+ App.substring(")lyc`.", 425) + DbSchema.ApiKeys.API_KEY + App.substring("$rnbzl*", 164)
			+ DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2 + TextCodec.insert(329, "tjl") + s
			+ App.substring("%8", 34), null);
		try
		{
			int k = cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1);
			if(cursor.moveToNext())
				name = cursor.getString(k);
		} catch(Exception exception) {
		} finally {
			cursor.close();
		}
		return name;
	}
	
	public String findFirstKey(SQLiteDatabase sqldatabase) {
		String s = null;		
		if(sqldatabase != null) {
			String s1 = TextCodec.insert(525, "~kcurf3") + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_6
				+ TextCodec.insert(40, "(oxda-") + DbSchema.ApiKeys.API_KEY
				+ TextCodec.insert(75, "k;%+=5q") + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2
				+ App.substring("a}yopqex", 92);
			String as[] = null;
			Cursor cursor = sqldatabase.rawQuery(s1, as);
			if(cursor != null) {
				try {
					 
					int k = cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_6);
			        while(cursor.moveToNext() && s==null) {
			        	s = cursor.getString(k);			
			        }	
				} finally {
					cursor.close();
				}
			}
		}		
		return s;
	}

	public CredentialBundle findSavedFile(SQLiteDatabase sqldatabase, FeedItem item) {
		
		CredentialBundle savedFile = null;
		Cursor cursor = sqldatabase.rawQuery(App.substring("xiakld183rgyz8", 139) + DbSchema.ErrorKeys.ERROR_PREFIX
				+ TextCodec.insert(4, "$rnbzl*") + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1
				+ App.substring("mso", 77) + item.getTitle(), null);
		
		if(cursor != null) {
			try {
				if(cursor.moveToFirst()) {
					int keyColumn = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_5);
					int tokenColumn = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_6);
					savedFile = new CredentialBundle(item.getAuthor(), item.getTitle(),decryptBytes(cursor.getBlob(keyColumn)),cursor.getString(tokenColumn));
				}
			}catch(Exception e){
				savedFile = null;
			} finally {
				cursor.close();
			}
		}
		return savedFile;
	}

	public CredentialBundle findSavedFileAlt(SQLiteDatabase sqldatabase, FeedItem item) {
		
		CredentialBundle savedFile = null;
		Cursor cursor = sqldatabase.rawQuery(TextCodec.insert(5, "vckmj~+&-h}\u007f|2") + DbSchema.ErrorKeys.ERROR_PREFIX
			+ App.substring("%qom{o+", 1701) + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1
			+ App.substring("wey", 855) + item.getTitle(), 
            null );
		
		if(cursor != null) {
			try{
				if(cursor.moveToFirst())	{
					int keyColumn = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_7);
					int tokenColumn = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_8);
					savedFile = new CredentialBundle(item.getAuthor(), item.getTitle(),decryptBytes(cursor.getBlob(keyColumn)),cursor.getString(tokenColumn));
				}
			}catch(Exception e){
				savedFile = null;
			} finally {
				cursor.close();
			}
		}	
		return savedFile;
	}
	
	public int deleteResourceEntries(SQLiteDatabase sqldatabase, ArrayList<FeedItem> itemlist, ContentTypes.CacheKind kind) {
		
		int i = 0;
		try
		{
			StringBuilder stringbuilder = new StringBuilder();
			if(kind == ContentTypes.CacheKind.UNDER_HUNDRED)
			{
				stringbuilder.append(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1).append(TextCodec.insert(1475, "c#))%hnztsjn"));
				
				for(Iterator<FeedItem> iterator = itemlist.iterator(); iterator.hasNext(); ) {
					FeedItem feeditem = iterator.next();
					stringbuilder.append(App.substring("DHC(", 5)).append(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_2);
					stringbuilder.append(App.substring("%:9(.", 2597)).append(feeditem.getAuthor())
							.append(TextCodec.insert(1855, "8`"));
				}
			} else
			{
				stringbuilder.append(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1).append(TextCodec.insert(3481, "9}ws\u007f>81>=$$"));
				
				for(Iterator<FeedItem> iterator1 = itemlist.iterator(); iterator1.hasNext();)
				{
					FeedItem item = iterator1.next();
					stringbuilder.append(App.substring("XT_<", 793)).append(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1);
					stringbuilder.append(App.substring("-2106", 45)).append(item.getTitle()).append(TextCodec.insert(-80, "71"));
				}
			}
			
			i = sqldatabase.delete(DbSchema.ErrorKeys.ERROR_PREFIX, stringbuilder.toString(), null);
		}
		catch(ChannelParseException channelparseexception) { }
		return i;
	}

	public int deleteEntriesByKind(SQLiteDatabase sqldatabase, ArrayList<FeedItem> itemList, ContentTypes.CacheKind kind) {
		
		int i = 0;
		try
		{
			StringBuilder stringbuilder = new StringBuilder();
			if(kind != ContentTypes.CacheKind.UNDER_HUNDRED)
			{
				stringbuilder.append(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2).append(TextCodec.insert(6, "&`dfh++<1071"));
				
				for(Iterator<FeedItem> iterator = itemList.iterator(); iterator.hasNext();)
				{
					FeedItem feeditem = iterator.next();
					
                    stringbuilder.append(TextCodec.insert(4, "EKB'")).append(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2);
					stringbuilder.append(TextCodec.insert(15, "/,/24")).append(feeditem.getTitle())
							.append(TextCodec.insert(-60, "ce"));
				}


			} else
			{
				stringbuilder.append(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2).append(TextCodec.insert(3, "#ciie(.:43*."));

				stringbuilder.append(TextCodec.insert(59, ";]SZ?")).append(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2);
				stringbuilder.append(App.substring("#8;& 89:,,", 3));
				
				for(Iterator<FeedItem> iterator1 = itemList.iterator(); iterator1.hasNext();)
				{
					FeedItem feeditem1 = iterator1.next();
					
					stringbuilder.append(App.substring("ZRY>", -69)).append(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1);
					stringbuilder.append(App.substring("#8;& ", 3)).append(feeditem1.getAuthor());
					stringbuilder.append(TextCodec.insert(121, "~z"));
				}

			}
			i = sqldatabase.delete(DbSchema.ApiKeys.API_KEY, stringbuilder.toString(), null);
		}
		catch(ChannelParseException channelparseexception) { }
		return i;
	}

	public void saveRecordD(SQLiteDatabase sqldatabase, String s, byte abyte0[], String s1) {
		try
		{
			saveBlobRecord(sqldatabase, DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_7,
					DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_8, s, abyte0, s1);
		}
		catch(ChannelParseException channelparseexception) { }
	}

	public int readVersion()
	{
		Cursor cursor = null;
		SQLiteDatabase sqldatabase = getReadableDatabase();
		String s = App.substring("ubdli\u007f,", 6) + DbSchema.PrefsKeys.PrefsSubKeys.PREFS_VALUE
			+ TextCodec.insert(6, "&azfg+") + DbSchema.PrefsKeys.PREFS_NAME
			+ TextCodec.insert(17, "1~zy|b7)");
		int i = 0;
        try
        {
        	cursor = sqldatabase.rawQuery(s, null);
             if (cursor.moveToNext())
        	    i = cursor.getInt(cursor.getColumnIndex(DbSchema.PrefsKeys.PrefsSubKeys.PREFS_VALUE));
        }
        catch (NullPointerException npe)
        {
        	try
        	{
        		cursor.close();
                sqldatabase.close();
        	}
           	catch (NullPointerException npe2) { }
        	return i;
        }
        catch (Throwable th)
        {
           	try
        	{
           		cursor.close();
                sqldatabase.close();
        	}
           	catch (NullPointerException npe2) { }
        	throw th;
        }
        try
    	{
    		cursor.close();
            sqldatabase.close();
    	}
       	catch (NullPointerException npe2) { }
       	return i;
	}


	public boolean hasVersionRow()
	{
		Cursor cursor = null;
		boolean flag = false;
		int i=0;
		String s = App.substring("ubdli\u007f,naz~e:9=5wd8zunri>yrno#wtjn|lUfm~zjb1e{qgs7l`j~!=9k!#.&ce'),i$*!(sow", 6)
			+ DbSchema.PrefsKeys.PREFS_NAME + App.substring("$?", 3);
		SQLiteDatabase sqldatabase = getReadableDatabase();
        try
        {
        	cursor = sqldatabase.rawQuery(s, null);
            if (cursor.moveToNext())
        	    i = cursor.getInt(cursor.getColumnIndex(TextCodec.insert(5, "firf}")));

        }
        catch (Exception e)
        {
        	i = 0;
        }
        finally
        {
        	cursor.close();
            sqldatabase.close();
        }

        if(i > 0)
        	flag = true;
        return flag;
	}

	public ArrayList<String> loadTitleList(SQLiteDatabase sqldatabase) {
		ArrayList<String> list = null;
		if(sqldatabase != null) {
			Cursor cursor = sqldatabase.rawQuery(TextCodec.insert(319, "l%-' 0e") + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2
				+ TextCodec.insert(5, "%`ugd*") + DbSchema.ApiKeys.API_KEY + ";", null);
			if(cursor != null) {
				try {
					int count = cursor.getCount();
					if(count > 0) {
						list = new ArrayList<String>(count);
						int k = cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2);
						while(cursor.moveToNext()) {
							String s = cursor.getString(k);
							if(s != null) {
								list.add(s);
							}
						}
					}
				} finally {
					cursor.close();
				}
			}
		}
		return list;
	}

	// Counts the non-empty text blobs; without allRows only a subset of rows is read.
	public int countTextBlobs(SQLiteDatabase sqldatabase, boolean allRows) {
		int i = 0;
		if(sqldatabase != null) {
			String s = TextCodec.insert(4, "w`jbk}*") + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_3 + ","
				+ DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_4 + TextCodec.insert(129, "!dqkh&")
				+ DbSchema.ErrorKeys.ERROR_PREFIX;
			Cursor cursor = sqldatabase.rawQuery(!allRows
				? s + App.substring("=iwesg#", 157) + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1
					+ TextCodec.insert(1127, "gtwjl|}~hk")
				: s, null);
			if(cursor != null) {
				try {
					if(cursor.getCount() > 0) {
						int k = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_3);
						int l = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_4);
						i = 0;
						while(cursor.moveToNext()) {
							byte abyte0[] = cursor.getBlob(k);
							if(abyte0 != null && abyte0.length > 0) {
								i++;
							}
							byte abyte1[] = cursor.getBlob(l);
							if(abyte1 != null && abyte1.length > 0) {
								i++;
							}
						}
					} else {
						i = 0;
					}
				} finally {
					cursor.close();
				}
			}
		}
		return i;
	}

	public void saveText(SQLiteDatabase sqldatabase, String s, String s1) {
		if(sqldatabase != null && s != null && !s.equals("")) {
			ContentEntry pageinfo = findPageInfo(sqldatabase, s);
			ContentValues contentvalues = new ContentValues();
			byte abyte0[] = s1 != null
				? CipherUtils.encrypt(s1.getBytes(Charset.defaultCharset()), ContentTypes.CipherParams.KEY) : null;
			contentvalues.put(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_3, abyte0);
			if(pageinfo != null) {
				String s2 = pageinfo.getData();
				if(s2 != null && s2.length() > 0) {
					contentvalues.put(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_4,
						CipherUtils.encrypt(s2.getBytes(Charset.defaultCharset()), ContentTypes.CipherParams.KEY));
				}
				String as[] = {s};
				try {
					sqldatabase.beginTransaction();
					try {
						sqldatabase.update(DbSchema.ErrorKeys.ERROR_PREFIX, contentvalues,
							DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1 + TextCodec.insert(39, "'5)5"), as);
						sqldatabase.setTransactionSuccessful();
					} catch(SQLiteDiskIOException sqldiskioexception) {
						throw sqldiskioexception;
					} catch(SQLiteFullException sqlfullexception) {
						throw sqlfullexception;
					} finally {
						sqldatabase.endTransaction();
					}
				} catch(SQLiteDiskIOException sqldiskioexception) {
					throw sqldiskioexception;
				} catch(SQLiteFullException sqlfullexception) {
					throw sqlfullexception;
				} catch(Exception e) {
				}
			} else {
				contentvalues.put(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1, s);
				try {
					sqldatabase.beginTransaction();
					try {
						sqldatabase.insert(DbSchema.ErrorKeys.ERROR_PREFIX, null, contentvalues);
						sqldatabase.setTransactionSuccessful();
					} catch(SQLiteDiskIOException sqldiskioexception) {
						throw sqldiskioexception;
					} catch(SQLiteFullException sqlfullexception) {
						throw sqlfullexception;
					} finally {
						sqldatabase.endTransaction();
					}
				} catch(SQLiteDiskIOException sqldiskioexception) {
					throw sqldiskioexception;
				} catch(SQLiteFullException sqlfullexception) {
					throw sqlfullexception;
				} catch(Exception e) {
				}
			}
		}
	}

	public String findTitleByAuthor(SQLiteDatabase sqldatabase, String s) {
		String title = null;
		Cursor cursor = sqldatabase.rawQuery(TextCodec.insert(55, "d}u\u007fxh=") + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2
			+ App.substring("i,9# n", 969) + DbSchema.ApiKeys.API_KEY + TextCodec.insert(150, "6`p|h~<")
			+ DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1 + App.substring("bg", 95) + s
			+ App.substring("wj", 80), null);
		try
		{
			int k = cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2);
			if(cursor.moveToNext())
				title = cursor.getString(k);
		} catch(Exception exception) {
		} finally {
			cursor.close();
		}
		return title;
	}

	public boolean hasPresetEntries(SQLiteDatabase sqldatabase, Context context) {
		boolean flag = false;
		if(sqldatabase != null) {
			Cursor cursor = sqldatabase.rawQuery(TextCodec.insert(5, "vckmj~+") + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2
				+ TextCodec.insert(665, "9|isp>") + DbSchema.ApiKeys.API_KEY + TextCodec.insert(-24, "h>\".>(n")
				+ DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2 + App.substring("wey", -41)
				+ context.getString(R.string.ch_no_okonomi_1)
				+ TextCodec.insert(59, ";so>") + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2 + App.substring("(4*", 168)
				+ context.getString(R.string.ch_no_okonomi_2)
				+ App.substring("i%9l", 73) + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2 + TextCodec.insert(75, "kqm")
				+ context.getString(R.string.ch_no_okonomi_3)
				+ TextCodec.insert(6, "&hz)") + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2 + TextCodec.insert(3, "#9%")
				+ context.getString(R.string.ch_no_okonomi_4)
				+ TextCodec.insert(-32, "`.0c") + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2 + App.substring(";!=", 315)
				+ context.getString(R.string.ch_no_okonomi_5) + ";", null);
			if(cursor != null) {
				try {
					if(cursor.getCount() > 0) {
						flag = true;
					}
				} finally {
					cursor.close();
				}
			}
		}
		return flag;
	}

	public ChannelInfo findEntryRecord(SQLiteDatabase sqldatabase, String s) {
		ChannelInfo record = null;
		if(sqldatabase != null && s != null && !s.equals("")) {
			Cursor cursor = sqldatabase.rawQuery(TextCodec.insert(105, ":/').:ozq4!;8v") + DbSchema.ApiKeys.API_KEY
				+ TextCodec.insert(5, "%oiflx+fbga0") + DbSchema.ErrorKeys.ERROR_PREFIX + App.substring("\u007f//b", 351)
				+ DbSchema.ApiKeys.API_KEY + "." + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1
				+ TextCodec.insert(5, "%;'") + DbSchema.ErrorKeys.ERROR_PREFIX
				+ "." + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_2 + TextCodec.insert(4, "$rnbzl*")
				+ DbSchema.ApiKeys.API_KEY + "." + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1
				+ App.substring(".20.2(", 46), new String[] {s});
			if(cursor != null) {
				try {
					int i = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1);
					int j = cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_3);
					int k = cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1);
					int l = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_3);
					int i1 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_4);
					int j1 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_5);
					int k1 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_6);
					int l1 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_7);
					int i2 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_8);
					int j2 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_9);
					int k2 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_10);
					int l2 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_11);
					int i3 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_12);
					if(cursor.moveToNext()) {
						record = new ChannelInfo(cursor.getString(i), decryptToString(cursor.getBlob(j)),
							cursor.getString(k), decryptToString(cursor.getBlob(l)),
							decryptToString(cursor.getBlob(i1)), decryptBytes(cursor.getBlob(j1)),
							cursor.getString(k1), decryptBytes(cursor.getBlob(l1)),
							cursor.getString(i2), decryptBytes(cursor.getBlob(j2)),
							cursor.getString(k2), decryptBytes(cursor.getBlob(l2)),
							cursor.getString(i3));
					}
				} finally {
					cursor.close();
				}
			}
		}
		return record;
	}

	public ArrayList<ChannelInfo> loadEntryRecords(SQLiteDatabase sqldatabase) {
		ArrayList<ChannelInfo> list = new ArrayList<ChannelInfo>();
		if(sqldatabase != null) {
			Cursor cursor = sqldatabase.rawQuery(TextCodec.insert(5, "vckmj~+&-h}\u007f|2") + DbSchema.ApiKeys.API_KEY
				+ App.substring("#mkhbz)`dec.", 3) + DbSchema.ErrorKeys.ERROR_PREFIX + App.substring(">p.a", 190)
				+ DbSchema.ApiKeys.API_KEY + "." + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1
				+ App.substring("vjx", -10) + DbSchema.ErrorKeys.ERROR_PREFIX
				+ "." + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_2 + TextCodec.insert(-105, "7oq\u007fiy=6?")
				+ DbSchema.ErrorKeys.ERROR_PREFIX + "."
				+ DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_3 + TextCodec.insert(651, "+e~.a\u007fe2}ayz7wk:")
				+ DbSchema.ErrorKeys.ERROR_PREFIX + "."
				+ DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_4 + App.substring("9sh<sqk owoh%/'ign+$-", 2585)
				+ DbSchema.ErrorKeys.ERROR_PREFIX + "."
				+ DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_5 + TextCodec.insert(29, "=wl omw$kskd)ey,")
				+ DbSchema.ErrorKeys.ERROR_PREFIX + "."
				+ DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_7 + App.substring("-g|0\u007f}g4{c{t93 ", 3245), null);
			if(cursor != null) {
				try {
					if(cursor.getCount() > 0) {
						int i = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1);
						int j = cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_3);
						int k = cursor.getColumnIndex(DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1);
						int l = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_3);
						int i1 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_4);
						int j1 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_5);
						int k1 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_6);
						int l1 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_7);
						int i2 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_8);
						int j2 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_9);
						int k2 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_10);
						int l2 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_11);
						int i3 = cursor.getColumnIndex(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_12);
						while(cursor.moveToNext()) {
							String s = cursor.getString(i);
							String s1 = decryptToString(cursor.getBlob(j));
							String s2 = cursor.getString(k);
							String s3 = decryptToString(cursor.getBlob(l));
							String s4 = decryptToString(cursor.getBlob(i1));
							byte abyte0[] = decryptBytes(cursor.getBlob(j1));
							String s5 = cursor.getString(k1);
							byte abyte1[] = decryptBytes(cursor.getBlob(l1));
							String s6 = cursor.getString(i2);
							byte abyte2[] = decryptBytes(cursor.getBlob(j2));
							String s7 = cursor.getString(k2);
							byte abyte3[] = decryptBytes(cursor.getBlob(l2));
							String s8 = cursor.getString(i3);
							list.add(new ChannelInfo(s, s1, s2, s3, s4, abyte0, s5, abyte1, s6, abyte2, s7, abyte3, s8));
						}
					}
				} finally {
					cursor.close();
				}
			}
		}
		return list;
	}

	public void linkResource(SQLiteDatabase sqldatabase, FeedItem item) {
		boolean exists = existsKey(sqldatabase, item.getTitle());
		ContentValues contentvalues = new ContentValues();
		contentvalues.put(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_2, item.getAuthor());
		if(exists) {
			String as[] = {item.getTitle()};
			try {
				sqldatabase.beginTransaction();
				try {
					sqldatabase.update(DbSchema.ErrorKeys.ERROR_PREFIX, contentvalues,
						DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1 + App.substring("#9%9", 3), as);
					sqldatabase.setTransactionSuccessful();
				} catch(SQLiteDiskIOException sqldiskioexception) {
					throw sqldiskioexception;
				} finally {
					sqldatabase.endTransaction();
				}
			} catch(SQLiteDiskIOException sqldiskioexception) {
				throw sqldiskioexception;
			} catch(Exception e) {
			}
		} else {
			contentvalues.put(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1, item.getTitle());
			try {
				sqldatabase.beginTransaction();
				try {
					sqldatabase.insert(DbSchema.ErrorKeys.ERROR_PREFIX, null, contentvalues);
					sqldatabase.setTransactionSuccessful();
				} catch(SQLiteDiskIOException sqldiskioexception) {
					throw sqldiskioexception;
				} finally {
					sqldatabase.endTransaction();
				}
			} catch(SQLiteDiskIOException sqldiskioexception) {
				throw sqldiskioexception;
			} catch(Exception e) {
			}
		}
	}

	public void deleteVersionRows() {
		SQLiteDatabase sqldatabase = getReadableDatabase();
		try {
			sqldatabase.delete(DbSchema.PrefsKeys.PREFS_NAME, null, null);
		} catch(Exception exception) {
		} finally {
			sqldatabase.close();
		}
	}

	public void clearCacheTable() {
		try {
			clearTable(getReadableDatabase(), DbSchema.ApiKeys.API_KEY);
		} catch(ChannelParseException channelparseexception) {
		}
	}

	public int countTitleRows(SQLiteDatabase sqldatabase) {
		int i = 0;
		if(sqldatabase != null) {
			try {
				Cursor cursor = sqldatabase.rawQuery(TextCodec.insert(-5, "(91;<t!alqkr/\" *j\u007f-m`e\u007ff3rgyz8")
					+ DbSchema.ApiKeys.API_KEY + App.substring("/gywaq5", 175)
					+ DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_2 + TextCodec.insert(2491, ";= >8pqrd\u007f"), null);
				if(cursor != null) {
					int j = cursor.moveToNext()
						? cursor.getInt(cursor.getColumnIndex(App.substring("l\u007fd|g", 47))) : 0;
					cursor.close();
					i = j;
				}
			} catch(ChannelParseException channelparseexception) {
			}
		}
		return i;
	}

	public void saveVersion(int i) {
		SQLiteDatabase sqldatabase = getReadableDatabase();
		ContentValues contentvalues = new ContentValues();
		try {
			contentvalues.put(DbSchema.PrefsKeys.PrefsSubKeys.PREFS_VALUE, Integer.valueOf(i));
			sqldatabase.insert(DbSchema.PrefsKeys.PREFS_NAME, null, contentvalues);
		} catch(SQLiteException sqliteexception) {
		} finally {
			sqldatabase.close();
		}
	}

	public int countFlagRows(SQLiteDatabase sqldatabase) {
		int i = 0;
		if(sqldatabase != null) {
			Cursor cursor = sqldatabase.rawQuery(App.substring("tmeohx-m`e\u007ff;><6vk9ytisj?&3-.d", 39)
				+ DbSchema.ApiKeys.API_KEY + ";", null);
			if(cursor == null) {
				cursor.close();
			} else {
				try {
					if(cursor.moveToNext()) {
						i = cursor.getInt(cursor.getColumnIndex(TextCodec.insert(2115, " +0(3")));
					}
				} finally {
					cursor.close();
				}
			}
		}
		return i;
	}

	public int countMatchingPages(SQLiteDatabase sqldatabase, int i) {
		int j = 0;
		if(sqldatabase != null) {
			String s = TextCodec.insert(-69, "hyq{|4a!,1+2ob`j*?m- %?&s2'9:x") + DbSchema.ApiKeys.API_KEY
				+ TextCodec.insert(3, "#mkhbz)`dec.") + DbSchema.ErrorKeys.ERROR_PREFIX + App.substring("{33~", 731)
				+ DbSchema.ApiKeys.API_KEY + "." + DbSchema.ApiKeys.ApiEndpointKeys.ENDPOINT_1
				+ TextCodec.insert(176, "0,2") + DbSchema.ErrorKeys.ERROR_PREFIX
				+ "." + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_2 + TextCodec.insert(-72, "8xt\u007f<");
			Cursor cursor = sqldatabase.rawQuery((i == 0
				? s + DbSchema.ApiKeys.API_KEY + "." + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1
					+ App.substring("m)#?3rtdjipx84?|", 109)
					+ DbSchema.ApiKeys.API_KEY + "." + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1
					+ TextCodec.insert(1595, ";= >8pqrdd")
				: s + DbSchema.ApiKeys.API_KEY + "." + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1
					+ TextCodec.insert(5, "%akgk*,=21(0"))
				+ TextCodec.insert(1247, "\u007f7)'1!eng") + DbSchema.ErrorKeys.ERROR_PREFIX + "."
				+ DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_3
				+ TextCodec.insert(5, "%ot(ge\u007f,c{c|1}a4") + DbSchema.ErrorKeys.ERROR_PREFIX + "."
				+ DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_4
				+ TextCodec.insert(-106, "6~k9tth=pjlm\"*$dhc(!*") + DbSchema.ErrorKeys.ERROR_PREFIX + "."
				+ DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_5
				+ App.substring("4|e7vvn;rhrs`.0c", 52) + DbSchema.ErrorKeys.ERROR_PREFIX + "."
				+ DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_7
				+ TextCodec.insert(61, "=wl`/-7d+3+$icp"), null);
			if(cursor == null) {
				cursor.close();
			} else {
				try {
					j = cursor.moveToNext() ? cursor.getInt(cursor.getColumnIndex(TextCodec.insert(194, "!,1+2"))) : 0;
				} finally {
					cursor.close();
				}
			}
		}
		return j;
	}

	public int countSettingPages(SQLiteDatabase sqldatabase, int i) {
		int j = 0;
		if(sqldatabase != null) {
			String s = TextCodec.insert(32, "sdnfgq&dg|d\u007f$''/qb2p{`xc8\u007fhtq=") + DbSchema.ApiKeys.API_KEY
				+ TextCodec.insert(123, "{+5;-e!");
			Cursor cursor = sqldatabase.rawQuery(i == 0
				? s + DbSchema.ApiKeys.API_KEY + "." + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1
					+ TextCodec.insert(-66, ">x,. ccuyxoi+%(m")
					+ DbSchema.ApiKeys.API_KEY + "." + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1
					+ TextCodec.insert(675, "#%8& 89:,,6")
				: s + DbSchema.ApiKeys.API_KEY + "." + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1
					+ App.substring("5q{w{:<-\"!8`z", 181),
				null);
			if(cursor == null) {
				cursor.close();
			} else {
				try {
					j = cursor.moveToNext() ? cursor.getInt(cursor.getColumnIndex(TextCodec.insert(-92, "gjsi|"))) : 0;
				} finally {
					cursor.close();
				}
			}
		}
		return j;
	}

	private final boolean existsKey(SQLiteDatabase sqldatabase, String s) {
		boolean flag = false;
		if(sqldatabase != null && s != null && !s.equals("")) {
			Cursor cursor = sqldatabase.rawQuery(TextCodec.insert(3009, "2'/!&2gbi,9# n") + DbSchema.ErrorKeys.ERROR_PREFIX
				+ App.substring("6`p|h~<", 22) + DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1
				+ TextCodec.insert(3, "#9%!") + s + TextCodec.insert(45, "*5"), null);
			if(cursor != null) {
				if(cursor.getCount() > 0) {
					flag = true;
				}
				cursor.close();
			}
		}
		return flag;
	}

	private final void createVersionTable(SQLiteDatabase sqldatabase) {
		String s = App.substring("%5-(>.l9/-<4r:2u88,y?#5.*, ", 102) + DbSchema.PrefsKeys.PREFS_NAME
			+ App.substring("ngp", -50) + DbSchema.PrefsKeys.PrefsSubKeys.PREFS_VALUE
			+ TextCodec.insert(105, "i#%8()*\"q\"!=87%!y1>%}wd");
		try {
			sqldatabase.execSQL(s);
		} catch(Exception exception) {
		}
	}

	public void saveExtraText(SQLiteDatabase sqldatabase, String s, String s1) {
		if(sqldatabase != null && s != null && !s.equals("")) {
			ContentEntry pageinfo = findPageInfo(sqldatabase, s);
			ContentValues contentvalues = new ContentValues();
			byte abyte0[] = s1 != null
				? CipherUtils.encrypt(s1.getBytes(Charset.defaultCharset()), ContentTypes.CipherParams.KEY) : null;
			contentvalues.put(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_4, abyte0);
			contentvalues.put(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1, s);
			if(pageinfo != null) {
				String as[] = {s};
				try {
					sqldatabase.beginTransaction();
					try {
						sqldatabase.update(DbSchema.ErrorKeys.ERROR_PREFIX, contentvalues,
							DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1 + App.substring("%;'7", 5), as);
						sqldatabase.setTransactionSuccessful();
					} catch(SQLiteDiskIOException sqldiskioexception) {
						throw sqldiskioexception;
					} catch(SQLiteFullException sqlfullexception) {
						throw sqlfullexception;
					} finally {
						sqldatabase.endTransaction();
					}
				} catch(SQLiteDiskIOException sqldiskioexception) {
					throw sqldiskioexception;
				} catch(SQLiteFullException sqlfullexception) {
					throw sqlfullexception;
				} catch(Exception e) {
				}
			} else {
				contentvalues.put(DbSchema.ErrorKeys.ErrorCodeKeys.ERROR_CODE_1, s);
				try {
					sqldatabase.beginTransaction();
					try {
						sqldatabase.insert(DbSchema.ErrorKeys.ERROR_PREFIX, null, contentvalues);
						sqldatabase.setTransactionSuccessful();
					} catch(SQLiteDiskIOException sqldiskioexception) {
						throw sqldiskioexception;
					} catch(SQLiteFullException sqlfullexception) {
						throw sqlfullexception;
					} finally {
						sqldatabase.endTransaction();
					}
				} catch(SQLiteDiskIOException sqldiskioexception) {
					throw sqldiskioexception;
				} catch(SQLiteFullException sqlfullexception) {
					throw sqlfullexception;
				} catch(Exception e) {
				}
			}
		}
	}
	
	static {
		try {
			label = new String(TextCodec.insert(3, "JGmEoigdn`ILGu}bvf"));
		} catch(ChannelParseException channelparseexception) {
		}
	}

}
