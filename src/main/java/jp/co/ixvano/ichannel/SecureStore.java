/*
 * Keeps one string per app on disk. storeValue encrypts it with CipherUtils' default key and
 * passes it to FileUtils.writeBytes with a folder from packageKey and the name storeSuffix.
 * loadValue reads and decrypts the file at storagePath, and resetStore deletes that path
 * recursively. Text is converted with the platform default charset in both directions.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import java.nio.charset.Charset;

import org.apache.cordova.App;

public final class SecureStore {

	private static String storePrefix;
	private static String storeSuffix;

	static {
		try {
			storePrefix = new String(StringDecoder.insert(185, ""));
			storeSuffix = new String(StringDecoder.insert(279, ""));
		} catch (StoreException e) {
			// Intentionally empty
		}
	}

	private static String packageKey(final Context context) {
		try {
			// A null context throws IllegalArgumentException, which the StoreException handlers do
			// not catch, so it reaches callers of loadValue and resetStore; storeValue checks for
			// null first and returns false.
			if (context == null)
				throw new IllegalArgumentException();
			final StringBuilder sb = new StringBuilder();
			sb.append(StringDecoder.insert(4, ""));
			sb.append(context.getPackageName());
			sb.append(App.substring("", 799));
			return sb.toString();
		} catch (StoreException e) {
			return null;
		}
	}

	public static void resetStore(final Context context) {
		try {
			final String path = storagePath(context);
			FileUtils.deleteRecursively(path);
		} catch (StoreException e) {
			// Intentionally empty
		}
	}

	public static String loadValue(final Context context) {
		try {
			String result = null;
			final String path = storagePath(context);
			final byte[] encryptedBytes = FileUtils.readFileBytes(path);
			// A null read result gives null without decrypting.
			if (encryptedBytes != null) {
				final byte[] rawBytes = CipherUtils.decryptWithDefaultKey(encryptedBytes);
				result = new String(rawBytes, Charset.defaultCharset());
			}
			return result;
		} catch (StoreException e) {
			return null;
		}
	}

	public static boolean storeValue(final Context context, final String value) {
		try {
			if (context == null || value == null)
				return false;
			final String folder = packageKey(context);
			final byte[] rawBytes = value.getBytes(Charset.defaultCharset());
			final byte[] encryptedBytes = CipherUtils.encryptWithDefaultKey(rawBytes);
			return FileUtils.writeBytes(folder, storeSuffix,
					encryptedBytes);
		} catch (StoreException e) {
			return false;
		}
	}

	private static String storagePath(final Context context) {
		try {
			final StringBuilder sb = new StringBuilder();
			sb.append(packageKey(context));
			sb.append("");
			sb.append(storeSuffix);
			return sb.toString();
		} catch (StoreException e) {
			return null;
		}
	}

}
