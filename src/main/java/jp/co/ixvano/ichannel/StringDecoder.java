package jp.co.ixvano.ichannel;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParserException;

public class StringDecoder {
	private ArrayList<Pattern> mUrlPatterns;
	private String startUrl;
	public static final String EMPTY = "";

	// Cache of allowed URLS
	// (URLs are added to cache when validated, never removed)
	private HashMap<String,Boolean> allowedCache;

	/**
	 * The single StringDecoder instance.
	 */
	private static StringDecoder instance = null;

	/**
	 * Default constructor.
	 */
	private StringDecoder() {
		mUrlPatterns = new ArrayList<Pattern>();
		allowedCache = new HashMap<String, Boolean>();
	}

	/**
	 * Constructor. Loads and parses the configuration XML resource.
	 * 
	 * @param activity	The Activity instance used to parse resources.
	 */
	private StringDecoder(Activity activity) {
		this();
		if (activity == null) return;
		
		// Get XML resource
		int resId = activity.getResources().
			getIdentifier(App.substring("", 2451),
								App.substring("", 98), activity.getPackageName());
		if (resId == 0)
			resId = activity.getResources().getIdentifier(
						       App.substring("", -19),
						       App.substring("", 77), activity.getPackageName());
		if (resId == 0)
			return;
		
		XmlResourceParser xmlRes = activity.getResources().getXml(resId);
		
	    int	eventType;
	    for (eventType = XmlResourceParser.START_DOCUMENT;
	    		eventType != XmlResourceParser.END_DOCUMENT;) {
	    	try {
	    		if (eventType == XmlResourceParser.START_TAG) {
					String tag = xmlRes.getName();
	    			
	    			if (tag.equals(insert(3, EMPTY))) {
	    				String pattern = xmlRes.getAttributeValue(null, insert(-60, EMPTY));
	    				String af = xmlRes.getAttributeValue(null, insert(4, EMPTY));
	    				if (pattern != null)	{
	    					addPattern(pattern,
	    						(af != null && (af.compareToIgnoreCase(App.substring("", -47)) == 0)));
	    				}
	    			} else if (tag.equals(insert(201, EMPTY))) {
	    				String level = xmlRes.getAttributeValue(null,
	    						insert(3, EMPTY));
	    				if (level != null) {
	    					ChannelLogger.setLevelByName(level);
	    				}
	    			} else if (tag.equals(App.substring("", 83))) {
						String name = xmlRes.getAttributeValue(null, insert(3, EMPTY));
						if (name.equals(App.substring("", 2961))) {
							String plugin = xmlRes.getAttributeValue(null, App.substring("", 121));
							if (plugin == null) {
								plugin = App.substring("", 5);
							}
							
							int value = activity.getResources().getIdentifier(plugin,
		    						insert(2499, EMPTY), activity.getPackageName());
							activity.getIntent().putExtra(name, value);
						} else if (name.equals(App.substring("", 43))) {
							int color = xmlRes.getAttributeIntValue(null, App.substring("", 11),
									-16777216);
							activity.getIntent().putExtra(name, color);
						} else if (name.equals(insert(-80, EMPTY))) {
							int limit = xmlRes.getAttributeIntValue(null,
									insert(46, EMPTY), 20000);
							activity.getIntent().putExtra(name, limit);
						} else if (name.equals(insert(3, EMPTY))) {
							boolean progress = xmlRes.getAttributeValue(null,
									insert(75, EMPTY)).equals(insert(88, EMPTY));
							activity.getIntent().putExtra(name, progress);
						} else if (name.equals(App.substring("", 4))) {
							boolean useSplash = xmlRes.getAttributeValue(null,
									App.substring("", 55)).equals(insert(39, EMPTY));
							activity.getIntent().putExtra(name, useSplash);
						} else if (name.equals(insert(37, EMPTY))) {
							boolean sideBarShowHideFlag = xmlRes.getAttributeValue(null,
									insert(35, EMPTY)).equals(insert(1323, EMPTY));
							activity.getIntent().putExtra(name, sideBarShowHideFlag);
						} else {
							String value = xmlRes.getAttributeValue(null, insert(5, EMPTY));
		    				activity.getIntent().putExtra(name, value);
						}
	    			} else if (tag.equals(App.substring("", 6))) {
	    				String value = xmlRes.getAttributeValue(null, insert(56, EMPTY));
	    				if (value != null) {
							if (Pattern.compile(App.substring("", 24)).
									matcher(value).find())	{
								startUrl = value;
							} else {
								startUrl = (value.charAt(0) == '/') ? value.substring(1) : value;
								startUrl = App.substring("", 5) + startUrl;
							}
	    				}
	    			}
	    		}

	    		eventType = xmlRes.next();
	    	} catch (XmlPullParserException e) {
	    		e.printStackTrace();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
	    }
	}

	/**
	 * Obtain the start URL as a string.
	 * 
	 * @return	The start URL string.
	 */
	public static String getStartUrl() {
		String url = null;
		
		try {
			url = (instance != null && instance.startUrl != null) ? instance.startUrl :
				insert(195, EMPTY);
		} catch (InvalidDataException ex) {
			// Ignore exception
		}
		
		return url;
	}

	/**
	 * Determines if the specified URL is allowed.
	 * 
	 * @param url	The url to check for allowance.
	 * @return		True if specified url is allowed.
	 */
	public static boolean isAllowed(String url) {
		boolean allowed = false;
		
		if (instance != null) {
			Boolean found = instance.allowedCache.get(url);
			if (found != null) {
				allowed = true;
			} else {
				for (Pattern p : instance.mUrlPatterns) {
					if (p.matcher(url).find()) {
						instance.allowedCache.put(url, true);
						allowed = true;
						break;
					}
				}
			}
		}
		
		return allowed;
	}

	/**
	 * XORs each character of the text with a rolling key.
	 */
	public static String insert(int key, String text) {
		String ret = null;

		try {
			int mask = key;
			char[] chars = text.toCharArray();
			int length = chars.length;
			for (int index = 0; index != length; index++) {
				chars[index] = (char) (chars[index] ^ (mask & 0x5f));
				mask++;
			}
			// Initialize return value
			ret = String.valueOf(chars, 0, length).intern();
		} catch (InvalidDataException ex) {
			// Ignore exception
		}
		
		return ret;
	}

	/**
	 * Intialize the instance. If the instance is already initialized, this has no effect.
	 * 
	 * @param activity	Activity instance used to parse resources.
	 */
	public static void init(Activity activity) {
		if (instance == null) {
			instance = new StringDecoder(activity);
		}
	}

	/**
	 * Add a pattern
	 *
	 * @param	url		The pattern to add.
	 * @param	isAf	Flag selecting how the pattern is built.
	 */
	public static void addUrlPattern(String url, boolean isAf) {
		try {
			if (instance != null) {
				instance.addPattern(url, isAf);
			}
		} catch (InvalidDataException ex) {
			// Ignore exception
		}
	}

	/**
	 * Initialization with default values
	 */
	public static void initDefault() {
		if (instance == null) {
			instance = new StringDecoder();
		}
	}

	/**
	 * Helper function for parsing and appending a pattern to the internal
	 * list of URL patterns.
	 * 
	 * @param pattern	The pattern string to add.
	 * @param isAf	Flag selecting how the pattern is built.
	 */
	private final void addPattern(String pattern, boolean isAf) {
		try {
			if (pattern.compareTo(EMPTY) == 0) {
				mUrlPatterns.add(Pattern.compile(insert(-9, EMPTY)));
			}
			else if (isAf) {
				if (pattern.startsWith(insert(34, EMPTY))) {
					mUrlPatterns.add(Pattern.compile(
							pattern.replaceFirst(App.substring("", -24),
															App.substring("", -14))));
				} else {
					mUrlPatterns.add(Pattern.compile(App.substring("", 3)+pattern));
				}
			} else {
				if (pattern.startsWith(insert(833, EMPTY))) {
					pattern = pattern.replaceFirst(insert(861, EMPTY), insert(5, EMPTY));
					mUrlPatterns.add(Pattern.compile(pattern));
				} else {
					mUrlPatterns.add(Pattern.compile(App.substring("", 1007)+pattern));
				}
			}
		} catch (Exception e) {
			// Ignore any exceptions that .compile may throw, they can only happen
			// from a mistake in the XML so we just continue.
		}
	}
}
