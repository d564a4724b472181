package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Record parsed from a fortune forecast XML document.
 */
public class OrderRequest extends XmlRecord {

	private static final long serialVersionUID = 1L;

	public static final String FORTUNE_FORECAST = "fortuneforecast";

	/** Constellations */
	public ArrayList<ConstellationEntry> constellations;

	/** Self entry data */
	public FortuneSelfEntry selfEntry;

	/** Header data */
	public TitleBarInfo header;

	/** Profile info */
	public ElementInfo profile;

	/**
	 * Constructor, takes in an xml parser to fill up the fields
	 * 
	 *Access Declaration is public.
	 * 
	 * @param parser XmlPullParser instance
	 * @throws XmlPullParserException Upon parsing errors
	 * @throws IOException Upon stream errors
	 */
	public OrderRequest(XmlPullParser parser) throws XmlPullParserException, IOException {
		super(parser);
	}

	/**
	 * Parse and store self result data section
	 * 
	 * AccessDeclaration is private
	 * 
	 * @param parser XmlPullParser instance
	 * @throws XmlPullParserException Upon parsing errors
	 * @throws IOException Upon stream errors
	 * @return Self entry if successful, null otherwise
	 */
	private final FortuneSelfEntry parseSelfEntry(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		FortuneSelfEntry ret = null;
		
		try {
			FortuneSelfEntry entry = new FortuneSelfEntry();
			entry.key = parser.getAttributeValue(null, StringDecoder.insert(18, "t|facy}"));
			entry.type = parser.getAttributeValue(null, StringDecoder.insert(5, "wgic"));
			// Set return value
			ret = entry;
		} catch (ChannelRuntimeException ex) {
			// Ignore exception
		}
		
		return ret;
	}
	
	/**
	 * 
	 * AccessDeclaration is private
	 * 
	 * @param parser XmlPullParser instance
	 * @throws XmlPullParserException Upon parsing errors
	 * @throws IOException
	 * @return Parsed data structure if successful, null otherwise
	 */
	
	private final TitleBarInfo parseHeader(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		TitleBarInfo ret = null;
		
		try {
			TitleBarInfo newVal = new TitleBarInfo();
			String en = CharMapTable.applyMapping(parser.getAttributeValue(
					null, StringDecoder.insert(240, "#% ")), 1);
			newVal.actionLabel = en;
			// Set return value
			ret = newVal;
		} catch (ChannelRuntimeException ex) {
			// Ignore exception
		}
		
		return ret;
	}

	/**
	 * 
	 * AccessDeclaration is private
	 * 
	 * @param parser XmlPullParser instance
	 * @throws XmlPullParserException Upon parsing errors
	 * @throws IOException
	 * @return Parsed data structure if successful, null otherwise
	 */
	private final ConstellationEntry parseConstellationEntry(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		ConstellationEntry ret = null;
		
		try {
			ConstellationEntry constellationEntry = new ConstellationEntry();
			String en = parser.getAttributeValue(null, StringDecoder.insert(-11, "39%,,4>"));
			constellationEntry.name = en;
			String value = parser.getAttributeValue(null, App.substring("5)'!", 71));
			constellationEntry.value = value;
			// Set return value
			ret = constellationEntry;
		} catch (ChannelRuntimeException ex) {
			// Ignore exception
		}
		
		return ret;
	}

	/**
	 * Implements the xml parsing
	 * 
	 * Note that the method never closes the XmlPullParser.
	 * 
	 * @param parser
	 *           XmlPullParser
	 * @throws IllegalArgumentException If the parser is null.
	 * @throws XmlPullParserException Upon parsing errors
	 * @throws IOException Upon stream errors
	 */
	
	@Override
	public void parseFields(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		try {
			if (parser == null)
				throw new IllegalArgumentException(StringDecoder.insert(3, ""));

			boolean complete = true;

			constellations = new ArrayList<ConstellationEntry>();

			for (int event = parser.next(); ; event = parser.next()) {
				if (XmlPullParser.END_DOCUMENT == event) {
					complete = false;
					break;
				}
				if (XmlPullParser.START_TAG == event) {
					String s = parser.getName();
					if (s.equals(StringDecoder.insert(-66, ""))) {
						
						header = parseHeader(parser);
					} else if (s.equals(StringDecoder.insert(369, ""))) {
						ConstellationEntry ce = parseConstellationEntry(parser);
						constellations.add(ce);
					} else if (s.equals(StringDecoder.insert(3, ""))) {
						selfEntry = parseSelfEntry(parser);
					} else if (s.equals(StringDecoder.insert(-15, ""))) {
						profile = new ElementInfo();
						profile.mapped = CharMapTable.applyMapping(parser.getAttributeValue(null,
													App.substring("", -121)), 1);
					}
				} else if (XmlPullParser.END_TAG == event && parser.getName().equals(StringDecoder.insert(-9, ""))) {
					break;
				}
			}
			if (!complete) {
				throw new XmlPullParserException(App.substring("", 47));
			}
		} catch (ChannelRuntimeException ex) {
			// Ignore exception
		}
	}

	/**
	 * Implementation of XmlRecord abstract method
	 * 
	 * @return A message string describing the instance
	 */
	
	@Override
	public String describe() {
		return StringDecoder.insert(-32, "");
	}

	/**
	 * Holder of constellation data.
	 */
	public static final class ConstellationEntry implements Serializable {
		private static final long serialVersionUID = 1L;

		public static final String CONSTELLATION = "constellation";

		public static final class ConstellationKeys {
			public static final String FORTUNE_KEY = "fortune";
			public static final String RANK_KEY = "rank";
		}

		/** Constellation value */
		public String value;

		/** Constellation name */
		public String name;

	}

	/**
	 * Holder of self entry data.
	 */
	public static final class FortuneSelfEntry implements Serializable {
		public static final String SELF = "self";

		private static final long serialVersionUID = 1L;

		public static final class FortuneKeys {
			public static final String RANK_KEY = "rank";
			public static final String FORTUNE_KEY = "fortune";
		}

		public String key;

		public String type;
	}
}
