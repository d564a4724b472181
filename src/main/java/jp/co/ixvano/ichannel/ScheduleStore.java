/*
 * Stores schedule values in a named preference set through the inherited PrefsBase helpers
 * putLong, getLong, putString, getString and remove. Most key strings are produced once in the
 * static block; the alternate-entry and code keys are produced at each call. Setters return this
 * for chaining, or null when the underlying call raises AuthenticationException. Getters fall back
 * to 0 or null in that case. setEntry and setAltEntry route a pair of strings by an eventId of 0
 * or 1, and getCodeOrDefault picks a stored code the same way.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import org.apache.cordova.App;

public class ScheduleStore extends PrefsBase {
	
	/**
	 * Computed once when the class loads; an AuthenticationException there is rethrown as
	 * RuntimeException, so class initialization fails instead of leaving keys unset.
	 */
	private static final String prefName;
	private static final String timestampKey;
	private static final String longKeyPrefix;
	private static final String expiryKey;
	private static final String primaryIdKey;
	private static final String nameKey;
	private static final String primaryNameKey;
	private static final String secondaryIdKey;
	private static final String defaultValue;
	private static final String nullDefault;
	/**
	 * The only public value here, and what getCodeOrDefault and getAltCodeOrDefault return when no
	 * usable code is stored.
	 */
	public static final String fallbackValue;
	private static final String legacyKeyA;
	private static final String legacyKeyB;
	private static final String legacyKeyC;
	private static final String legacyKeyD;
	
	static {
		try {
			prefName = new String (App.substring("",741));
			timestampKey = new String(App.substring("",63));
			longKeyPrefix = new String(App.substring("",3));
			expiryKey = new String(StringDecoder.insert(36,""));
			primaryIdKey = new String(StringDecoder.insert(1891,""));
			nameKey = new String(App.substring("",111));
			primaryNameKey = new String(App.substring("",5));
			secondaryIdKey = new String(App.substring("",141));
			defaultValue = new String(App.substring("4567", 4));
			nullDefault = new String(StringDecoder.insert(162,""));
			fallbackValue = new String(StringDecoder.insert(108,""));
			legacyKeyA = new String(StringDecoder.insert(73,""));
			legacyKeyB = new String(App.substring("",144));
			legacyKeyC = new String(StringDecoder.insert(1525,""));
			legacyKeyD = new String(App.substring("",81));
		} catch (AuthenticationException e) {
			throw new RuntimeException(e);
		}
	}
	
	public ScheduleStore(Context context) {
		super(context);
	}
	
	/**
	 * Supplies prefName to PrefsBase as this store's preference name.
	 */
	@Override public String getPrefsName() {
		return prefName;
	}
	
	public ScheduleStore setTimestamp(long timestamp) {
		try {
			putLong(timestampKey, timestamp);
		} catch (AuthenticationException e) {
			return null;
		}
		return this;
	}

	/**
	 * Returns 0 both when no timestamp is stored and when the read fails, so callers cannot tell
	 * those cases apart.
	 */
	public long getTimestamp() {
		try {
			return getLong(timestampKey, 0L);
		} catch (AuthenticationException e) {
			return 0L;
		}
	}
	
	/**
	 * Values are namespaced by prepending longKeyPrefix, so key "a" is stored under longKeyPrefix
	 * + "a". getLongForKey and removeLongForKey must receive the same key string to reach that
	 * entry. A null key is concatenated as the text "null".
	 */
	public ScheduleStore setLongForKey(String key, long value) {
			try {
				putLong(longKeyPrefix + key, value);
			} catch (AuthenticationException e) {
				return null;
			}
		return this;
	}
	
	public long getLongForKey(String key) {
			try {
				return getLong(longKeyPrefix + key, 0L);
			} catch (AuthenticationException e) {
				return 0L;
			}
	}
	
	public ScheduleStore removeLongForKey(String key) {
			try {
				remove(longKeyPrefix + key);
			} catch (AuthenticationException e) {
				return null;
			}
		return this;
	}
	
	/**
	 * Removes only the timestamp entry; expiry and the prefixed long entries stay.
	 */
	public ScheduleStore clearTimestamp() {
		try {
			remove(timestampKey);
		} catch (AuthenticationException e) {
			return null;
		}
		return this;
	}

	public ScheduleStore setExpiry(long expiry) {
		try {
			putLong(expiryKey, expiry);
		} catch (AuthenticationException e) {
			return null;
		}
		return this;
	}

	public long getExpiry() {
		try {
			return getLong(expiryKey, 0L);
		} catch (AuthenticationException e) {
			return 0L;
		}
	}

	public ScheduleStore clearExpiry() {
		try {
			remove(expiryKey);
		} catch (AuthenticationException e) {
			return null;
		}
		return this;
	}

	/**
	 * An unset primary id reads as defaultValue, the same default getPrimaryName uses, while
	 * getName and getSecondaryId default to nullDefault.
	 */
	public String getPrimaryId() {
		try {
			return getString(primaryIdKey, defaultValue);
		} catch (AuthenticationException e) {
			return null;
		}
	}
	
	public ScheduleStore setPrimaryId(String primaryId) {
			try {
				putString(primaryIdKey, primaryId);
			} catch (AuthenticationException e) {
				return null;
			}
		return this;
	}

	public String getName() {
		try {
			return getString(nameKey, nullDefault);
		} catch (AuthenticationException e) {
			return null;
		}
	}
	
	public ScheduleStore setName(String name) {
			try {
				putString(nameKey, name);
			} catch (AuthenticationException e) {
				return null;
			}
		return this;
	}
	
	public String getPrimaryName() {
		try {
			return getString(primaryNameKey, defaultValue);
		} catch (AuthenticationException e) {
			return null;
		}
	}

	public ScheduleStore setPrimaryName(String origName) {
			try {
				putString(primaryNameKey, origName);
			} catch (AuthenticationException e) {
				return null;
			}
		return this;
	}

	public String getSecondaryId() {
		try {
			return getString(secondaryIdKey, nullDefault);
		} catch (AuthenticationException e) {
			return null;
		}
	}
	
	public ScheduleStore setSecondaryId(String secondaryId) {
			try {
				putString(secondaryIdKey, secondaryId);
			} catch (AuthenticationException e) {
				return null;
			}
		return this;
	}
	
	/**
	 * eventId 0 writes the primary id and name, and eventId 1 writes the primary name and
	 * secondary id. Any other eventId writes nothing and still returns this. Each inner setter
	 * catches its own AuthenticationException, so a failed first write does not stop the second.
	 */
	public ScheduleStore setEntry(int eventId, String numberStr1, String numberStr2) {
		try {
			if(eventId==0) {
				setPrimaryId(numberStr1);
				setName(numberStr2);
			}
			else if (eventId==1) {
				setPrimaryName(numberStr1);
				setSecondaryId(numberStr2);
			}
		} catch (AuthenticationException e) {
			return null;
		}
		return this;
	}
	

	/**
	 * Same routing as setEntry but to the alternate keys: eventId 0 sets the alternate primary id
	 * and name, and eventId 1 sets the alternate secondary id and name.
	 */
	public ScheduleStore setAltEntry(int eventId, String number1, String number2) {
		try {
			if(eventId==0) {
				setAltPrimaryId(number1);
				setAltName(number2);
			}
			else if (eventId==1) {
				setAltSecondaryId(number1);
				setAltSecondaryName(number2);
			}
		} catch (AuthenticationException e) {
			return null;
		}
		return this;
	}
	
	/**
	 * The alternate setters build their key at each call instead of reading a static field.
	 */
	public ScheduleStore setAltPrimaryId(String primaryId) {
			try {
				putString(App.substring("",4), primaryId);
			} catch (AuthenticationException e) {
				return null;
			}
		return this;
	}
	
	public ScheduleStore setAltName(String name) {
			try {
				putString(App.substring("",2703), name);
			} catch (AuthenticationException e) {
				return null;
			}
		return this;
	}
	
	public ScheduleStore setAltSecondaryId(String altId) {
			try {
				putString(StringDecoder.insert(52,""), altId);
			} catch (AuthenticationException e) {
				return null;
			}
		return this;
	}
	
	public ScheduleStore setAltSecondaryName(String altName) {
			try {
				putString(StringDecoder.insert(4,""), altName);
			} catch (AuthenticationException e) {
				return null;
			}
		return this;
	}
	
	
	/**
	 * Defaults to fallbackValue when the key is absent and returns null on
	 * AuthenticationException.
	 */
	public String getCodeA() {
		try {
			return getString(App.substring("",9), fallbackValue);
		} catch (AuthenticationException e) {
			return null;
		}
	}

	public String getCodeB() {
		try {
			return getString(App.substring("",1845), fallbackValue);
		} catch (AuthenticationException e) {
			return null;
		}
	}

	public String getAltCodeB() {
		try {
			return getString(App.substring("",-62), fallbackValue);
		} catch (AuthenticationException e) {
			return null;}
	}
	public String getAltCodeA() {
		try {
			return getString(StringDecoder.insert(113, ""), fallbackValue);
		} catch (AuthenticationException e) {
			return null;}
	}
	
	/**
	 * Starts from getCodeA for eventId 0, getCodeB for 1, and fallbackValue otherwise, then keeps
	 * the value only if it parses as a non-negative int. For example, "12" is returned as is, "-3"
	 * and "" give fallbackValue, and "abc" or "99999999999" make parseInt throw
	 * NumberFormatException, which also gives fallbackValue.
	 */
	public String getCodeOrDefault(int eventId) {
		String val = fallbackValue;

		if(eventId==0) { 
			val=getCodeA();
		}
		else if (eventId==1) {
			val=getCodeB();
		}
		
		// The empty check comes first so parseInt never sees ""; parseInt("") would throw and land
		// in the same fallback anyway.
		try {
			if (val.equals("") || Integer.parseInt(val) < 0) {val = fallbackValue;} 
		}
		catch (NumberFormatException e) { 
			val = fallbackValue; }
		
		return val;
	}
	
	/**
	 * Applies the same non-negative-int validation as getCodeOrDefault to the alternate codes,
	 * reading getAltCodeA for eventId 0 and getAltCodeB for 1.
	 */
	public String getAltCodeOrDefault(int eventId) {
		String val = fallbackValue;
		
		if(eventId==0) {
			val=getAltCodeA();
		}
		else if (eventId==1) {
			val=getAltCodeB();
		}

		try {
			if (val.equals("") || Integer.parseInt(val) < 0) {val = fallbackValue;} 
		}
		catch (NumberFormatException e) { 
			val = fallbackValue; }
		
		return val;
	}


	/**
	 * Removes the four legacy keys, then calls commit(), which no other method in this class
	 * calls. An AuthenticationException at any step is swallowed, and the later removals and the
	 * commit are skipped.
	 */
	public void clearAll() {
			try {
				remove(legacyKeyA);
				remove(legacyKeyB);
				remove(legacyKeyC);
				remove(legacyKeyD);
				commit();
			} catch (AuthenticationException e) {}

	}

}
