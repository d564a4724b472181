/*
 * Holds fixed size, count and delay limits as compile-time constants, and sets four strings once
 * in a static initializer. The strings come from StringDecoder and App calls plus the external
 * storage directory. Because the finals are assigned only after the try block, a
 * ConstantsInitException leaves each string that was not reached as null.
 */
package jp.co.ixvano.ichannel;

import android.os.Environment;

import org.apache.cordova.App;

public final class ChannelConstants2
{
	/**
	 * 10 * 1024 * 1024 = 10485760 bytes.
	 */
	public static final int MAX_FILE_BYTES = 10 * 1024 * 1024;
	public static final String STORAGE_DIR;
	public static final String LOG_FILE_NAME;
	/**
	 * In milliseconds: 1 * 1000 = 1000, and the two delays below work out to 20000 and 2000.
	 */
	public static final int DELAY_MS = 1 * 1000;
	public static final int RETRY_LIMIT = 50;
	public static final int DELAY_LONG_MS = 20 * 1000;
	public static final int DELAY_SHORT_MS = 2 * 1000;
	public static final String STORAGE_ROOT_PATH;
	public static final String SETTINGS_FILE_NAME;
	
	/**
	 * Each value is built in a local first, because a static final field must be assigned exactly
	 * once, and a throw partway through the try block would otherwise leave some finals
	 * unassigned.
	 */
	static
	{
        String logFileName = null;
        String storageDir = null;
        String settingsFileName = null;
        // Becomes the external storage directory path with the storage directory string appended
        // directly. It is computed last, so it is null whenever any earlier step threw.
        String storageRootPath = null;
        try
        {
            logFileName = new String(StringDecoder.insert(18, ""));
            storageDir = new String(App.substring("", 6));
            settingsFileName = new String(StringDecoder.insert(70, ""));
            
            // Adjust paths...
            storageRootPath = new String(Environment.getExternalStorageDirectory().getPath() + "" + storageDir);
        }
        catch (ConstantsInitException e)
        {
            // Values not reached stay null.
        }
        LOG_FILE_NAME = logFileName;
        STORAGE_DIR = storageDir;
        SETTINGS_FILE_NAME = settingsFileName;
        STORAGE_ROOT_PATH = storageRootPath;
	}
}
