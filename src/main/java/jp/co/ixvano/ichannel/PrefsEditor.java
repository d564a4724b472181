/*
 * Keeps one string value and an int state in a named preference store through PrefsBase's getters
 * and putters. Reads fall back to null or STATE_IDLE when nothing is stored or when a PrefsFailure
 * is caught.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

public class PrefsEditor extends PrefsBase {
	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;
	private static final String storeName;
	private static final String valueKey;
	private static final String defaultValue;
	private static final String stateKey;
	static {
		try {
			storeName = new String(StringDecoder.insert(88, ""));
			valueKey = new String(StringDecoder.insert(3, ""));
			defaultValue = null;
			stateKey = new String(StringDecoder.insert(9, ""));
		} catch (PrefsFailure  localPrefsFailure) {
			throw localPrefsFailure;
		}
	}

	public PrefsEditor(Context context) {
		super(context);
	}

	@Override
	public String getPrefsName() {
		return storeName;
	}

	public String getStoredValue() {
		try {
			return getString(valueKey, defaultValue);
		} catch (PrefsFailure localPrefsFailure) {
		}
		return null;
	}

	// storing a value also marks the state as active
	public void setStoredValue(String value) {
		try {
			// The value is written before the state, so if putString throws, the state is left
			// unchanged.
			putString(valueKey, value);
			putInt(stateKey, STATE_ACTIVE);
		} catch (PrefsFailure localPrefsFailure) {
		}
	}
	
	public int getState() {
		try {
			return getInt(stateKey, STATE_IDLE);
		} catch (PrefsFailure localPrefsFailure) {
		}
		return STATE_IDLE;
	}
}
