/*
 * Stores settings as strings in a private HashMap and converts them on the way in and out: each
 * typed setter writes text and each typed getter parses it back. Getters return the caller's
 * default for a null or empty key, a missing key or an unparseable value. Setters reject a null or
 * empty key with IllegalArgumentException.
 */
package jp.co.ixvano.ichannel;

import java.util.HashMap;

import org.apache.cordova.App;

public class ChannelMessage {

	public static final String KEY_A;
	public static final String KEY_B;
	public static final String KEY_C;
	public static final String KEY_D;

	/**
	 * HashMap is not synchronized, so sharing one message across threads needs external locking.
	 */
	private HashMap<String,String> values = new HashMap<String,String>();

	static {
		try {
			KEY_A = new String(App.substring("", 18));
			KEY_B = new String(StringDecoder.insert(1395, ""));
			KEY_C = new String(StringDecoder.insert(6, ""));
			KEY_D = new String(App.substring("", 117));
		} catch ( SettingsException e ) {
			// A SettingsException while building the keys fails class initialization.
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean getBoolean(String key, boolean defaultValue) {

		if ( key == null || key.isEmpty() ) {
			return defaultValue;
		}

		if ( !values.containsKey(key) ) {
			return defaultValue;
		}
		// parseBoolean returns true only for "true" in any letter case; other stored text, such as
		// "5" from setInt, gives false, not the default.
		return Boolean.parseBoolean(values.get(key));
	}

	public void setInt(String key, int number) {

		if ( key == null || key.isEmpty() ) {
			throw new IllegalArgumentException(App.substring("", 3) + key + App.substring("", 2745) + number + "");
		}

		values.put(key, Integer.toString(number));
	}

	public void remove(String key) {

		if ( key == null || key.isEmpty() ) {
			return;
		}
		if ( !values.containsKey(key) ) {
			return;
		}
		values.remove(key);
	}

	public int getInt(String key, int defaultValue) {

		if ( key == null || key.isEmpty() ) {
			return defaultValue;
		}

		if ( !values.containsKey(key) ) {
			return defaultValue;
		}

		try {
			// A value stored by setLong beyond int range, such as 3000000000, fails to parse here
			// and returns the default.
			return Integer.parseInt(values.get(key));
		} catch ( NumberFormatException e ) {
			return defaultValue;
		}
	}

	public void setBoolean(String key, boolean value) {

		if ( key == null || key.isEmpty() ) {
			throw new IllegalArgumentException(StringDecoder.insert(287, "") + key + StringDecoder.insert(5, "") + value + "");
		}
		values.put(key, Boolean.toString(value));
	}
	
	public void setString(String key, String value) {

		// Unlike the other setters, a null or empty value is also rejected.
		if ( key == null || key.isEmpty() || value == null || value.isEmpty() ) {
			throw new IllegalArgumentException(StringDecoder.insert(3, "") + key + StringDecoder.insert(551, "") + value + "");
		}
		values.put(key, value);
	}

	public long getLong(String key, long defaultValue) {

		if ( key == null || key.isEmpty() ) {
			return defaultValue;
		}

		if ( !values.containsKey(key) ) {
			return defaultValue;
		}

		try {
			return Long.parseLong(values.get(key));
		} catch ( NumberFormatException e ) {
			return defaultValue;
		}
	}

	public String getString(String key, String defaultValue) {

		try {
			if ( key == null || key.isEmpty() ) {
				return defaultValue;
			}

			if ( !values.containsKey(key) ) {
				return defaultValue;
			}

			return values.get(key);
		} catch ( SettingsException e ) {
			return null;
		}
	}

	public void setLong(String key, long number) {

		try {
			if ( key == null || key.isEmpty() ) {
				throw new IllegalArgumentException(StringDecoder.insert(104, "") + key + StringDecoder.insert(-64, "") + number + "");
			}
			values.put(key, Long.toString(number));
		} catch ( SettingsException e ) {
		}
	}
	
}
