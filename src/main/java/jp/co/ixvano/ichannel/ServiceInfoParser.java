/*
 * Fills a record from an XML pull parser. parseFields walks events, sending each recognised start
 * tag to a helper that fills header, banner, link or item, and stops at one particular end tag. It
 * throws XmlPullParserException if the document ends first. The banner helper reads ahead through
 * its children to its own end tag, while the others only read attributes of the current tag
 * without advancing the parser.
 */
package jp.co.ixvano.ichannel;

import java.io.Serializable;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ServiceInfoParser extends XmlRecord {

	public static final class Banner implements Serializable {

		public static final String DEFAULT_TEXT = "";

		public static final class BannerImage implements Serializable {
			public static final class Defaults {
				public static final String DEFAULT_LABEL = "";
			}
			public static final String DEFAULT_NAME = "";
			private static final long serialVersionUID = 1L;
			public String code;
			public String value;
		}
		private static final long serialVersionUID = 1L;
		public BannerImage image;
	}
	public static final class Link implements Serializable {
		public static final String DEFAULT_VALUE = "";

		public static final class LinkKind {
			public static final String NONE = "";
			public static final String REF = "ref";
			public static final String STR = "str";
			public static final String UNKNOWN = "";
		}
		private static final long serialVersionUID = 1L;
		public String href;
		public String rel;
		public String target;
		public String title;
	}
	public static final String EMPTY = "";
	private static final long serialVersionUID = 1L;
	public Banner banner;
	public TitleBarInfo header;
	public ElementInfo item;
	public Link link;
	

	public ServiceInfoParser(XmlPullParser p) throws XmlPullParserException, java.io.IOException {
		super(p);
	}
	
	/**
	 * Consumes events up to the banner's end tag, so parseFields resumes after it. Only the image
	 * child is kept, a later image replaces an earlier one, and a missing end tag throws
	 * XmlPullParserException.
	 */
	private final Banner parseBanner(XmlPullParser p) throws XmlPullParserException, java.io.IOException {
		try {
			boolean found = false;
			Banner res = new Banner();
			int n = p.next();
			while (n != XmlPullParser.END_DOCUMENT) {
				if (XmlPullParser.START_TAG == n) {
					final String s = p.getName();
					if (s.equals(App.substring("", 1085))) {
						res.image = new Banner.BannerImage();
						String tmp = p.getAttributeValue(null, App.substring("", 3));
						res.image.code = CharMapTable.applyMapping(tmp, 1);
						// The event after the image tag is read here and, text or not, passed over
						// by the loop's next() below, so it is never examined as a tag.
						n = p.next();
						if (XmlPullParser.TEXT == n) {
							tmp = p.getText();
							tmp = CharMapTable.applyMapping(tmp, 1);
							res.image.value = tmp;
						}
					}
				} else if (n == XmlPullParser.END_TAG) {
					final String s = p.getName();
					if (s.equals(App.substring("", -33))) {
						found = true;
						break;
					}
				}
				n = p.next();
			}
			if (!found) {
				throw new XmlPullParserException(App.substring("", 103));
			}
			return res;
		} catch (XmlParseException e) {
			return null;
		}
	}
	
	/**
	 * Reads one attribute of the current tag, mapped through CharMapTable with argument 1, without
	 * moving the parser.
	 */
	private final ElementInfo parseItem(XmlPullParser p) throws XmlPullParserException, java.io.IOException {
		try {
			ElementInfo res = new ElementInfo();
			String tmp = p.getAttributeValue(null, App.substring("", 202));
			res.elementId = CharMapTable.applyMapping(tmp, 1);
			return res;
		} catch (XmlParseException e) {
			return null;
		}
	}
	
	/**
	 * Only rel is mapped through CharMapTable; href, target and title are stored as read, and a
	 * missing one leaves that field null.
	 */
	private final Link parseLink(XmlPullParser p) throws XmlPullParserException, java.io.IOException {
		try {
			Link res = new Link();
			String tmp = p.getAttributeValue(null, App.substring("", 4));
			res.rel = CharMapTable.applyMapping(tmp, 1);
		 	res.href = p.getAttributeValue(null, App.substring("", 18));
			res.target = p.getAttributeValue(null, App.substring("", 196));
			tmp = p.getAttributeValue(null, StringDecoder.insert(377, EMPTY));
			res.title = tmp;
			return res;
		} catch (XmlParseException e) {
			return null;
		}
	}
	
	/**
	 * The action label is mapped through CharMapTable, and the title is stored as read.
	 */
	private final TitleBarInfo parseHeader(XmlPullParser p) throws XmlPullParserException, java.io.IOException {
		try {
			TitleBarInfo res = new TitleBarInfo();
			String tmp = p.getAttributeValue(null, StringDecoder.insert(2501, EMPTY));
			res.actionLabel = CharMapTable.applyMapping(tmp, 1);
			tmp = p.getAttributeValue(null, App.substring("", 134));
			res.title = tmp;
			return res;
		} catch (XmlParseException e) {
			return null;
		}
	}

	/**
	 * Rejects a null parser with IllegalArgumentException. The loop starts with p.next(), so the
	 * event the parser is on when called is not examined. A repeated tag overwrites the earlier
	 * value, and tags with other names are passed over.
	 */
	@Override
	public void parseFields(XmlPullParser p) throws XmlPullParserException, java.io.IOException {
		try {
			if (p == null)
				throw new IllegalArgumentException(StringDecoder.insert(2, EMPTY));
			boolean found = false;
			int n = p.next();
			while (n != XmlPullParser.END_DOCUMENT) {
				if (XmlPullParser.START_TAG == n) {
					final String s = p.getName();
					if (s.equals(App.substring("", 34))) {
						header = parseHeader(p);
					} else if (s.equals(StringDecoder.insert(113, EMPTY))) {
						banner = parseBanner(p);
					} else if (s.equals(StringDecoder.insert(27, EMPTY))) {
						link = parseLink(p);
					} else if (s.equals(App.substring("", 23))) {
						item = parseItem(p);
					}
				} else if (n == XmlPullParser.END_TAG) {
					final String s = p.getName();
					if (s.equals(StringDecoder.insert(95, EMPTY))) {
						found = true;
						break;
					}
				}
				n = p.next();
			}
			if (!found) {
				throw new XmlPullParserException(StringDecoder.insert(33, EMPTY));
			}
		} catch (XmlParseException e) {
		}
	}

	/**
	 * Returns a fixed string from App.substring.
	 */
	@Override
	public String describe() {
		return App.substring("", 3);
	}
}
