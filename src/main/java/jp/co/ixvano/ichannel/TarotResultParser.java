/*
 * Reads a result document through a pull parser into three sections, past, now and future, plus an
 * ElementInfo built from one attribute. Each section has an optional card with two attribute
 * values and an optional comment text. parseFields walks events until the closing tag it looks for
 * and hands the shared parser to a section method at each section start tag. That method consumes
 * events through the section's own closing tag, so the outer loop resumes after it. Each of the
 * four loops throws XmlPullParserException if the document ends before its closing tag.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.Serializable;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 占い結果XML
 *
 */
public class TarotResultParser extends XmlRecord {
	private static final long serialVersionUID = 1L;

	/**
	 * One past section; card and comment stay null unless their start tags appear before the
	 * section's closing tag.
	 */
	public static final class PastSection implements Serializable {

		public static final String PAST_TAG = "past";

		private static final long serialVersionUID = 1L;

		public static final class PastCard implements Serializable {

			public static final String CARD_TAG = "card";

			public static final class PastCardConstants {
				public static final String POSITION_TAG = "position";
				public static final String EMPTY = "";
			}

			private static final long serialVersionUID = 1L;
			public String cardName;
			public String cardType;
		}

		public static final class PastComment implements Serializable {

			public static final String COMMENT_TAG = "comment";
			private static final long serialVersionUID = 1L;

			public String text;
		}

		public PastCard card;
		public PastComment comment;
	}

	/**
	 * Same shape as PastSection, filled by parseNowSection.
	 */
	public static final class NowSection implements Serializable {
		private static final long serialVersionUID = 1L;

		public static final String NOW_TAG = "now";

		public static final class NowCard implements Serializable {

			public static final String CARD_TAG = "card";

			public static final class NowCardConstants {
				public static final String POSITION_TAG = "position";
				public static final String EMPTY = "";
			}

			private static final long serialVersionUID = 1L;
			public String cardName;
			public String cardType;
		}

		public static final class NowComment implements Serializable {

			public static final String COMMENT_TAG = "comment";
			private static final long serialVersionUID = 1L;

			public String text;
		}

		public NowCard card;
		public NowComment comment;
	}

	/**
	 * Same shape as PastSection, filled by parseFutureSection.
	 */
	public static final class FutureSection implements Serializable {
		private static final long serialVersionUID = 1L;

		public static final String FUTURE_TAG = "future";

		public static final class FutureCard implements Serializable {

			public static final String CARD_TAG = "card";

			public static final class FutureCardConstants {
				public static final String POSITION_TAG = "position";
				public static final String EMPTY = "";
			}

			private static final long serialVersionUID = 1L;
			public String cardName;
			public String cardType;
		}

		public static final class FutureComment implements Serializable {

			public static final String COMMENT_TAG = "comment";
			private static final long serialVersionUID = 1L;

			public String text;
		}

		public FutureCard card;
		public FutureComment comment;
	}

	public static final String ROOT_TAG = "tarotresult";
	/**
	 * Each stays null until parseFields meets the matching start tag; a repeated tag replaces the
	 * earlier value.
	 */
	public PastSection past;
	public NowSection now;
	public FutureSection future;
	public ElementInfo info;

	public TarotResultParser(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		super(parser);
	}

	/**
	 * Reads two attributes of the current start tag without advancing the parser. An absent
	 * attribute leaves its field null, and a FieldFailure yields a null card instead of a partial
	 * one.
	 */
	private final PastSection.PastCard parsePastCard(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		try {
			PastSection.PastCard thisObject = new PastSection.PastCard();
			thisObject.cardName = parser
					.getAttributeValue(null, App.substring("", 188));
			thisObject.cardType = parser
					.getAttributeValue(null, App.substring("", 59));
			return thisObject;
		} catch (FieldFailure f) {
			return null;
		}
	}

	/**
	 * Called with the parser on the section's start tag, this pulls events until an end tag whose
	 * name matches its terminator string. It fills card and comment from recognised start tags and
	 * skips every other event. A FieldFailure anywhere yields null for the whole section.
	 */
	private final PastSection parsePastSection(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		try {
			PastSection thisObject = new PastSection();

			boolean end = false;

			int event = parser.next();

			while (event != XmlPullParser.END_DOCUMENT) {

				if (XmlPullParser.START_TAG == event) {
					String tagName = parser.getName();

					if (tagName.equals(App.substring("", 6))) {
						thisObject.card = parsePastCard(parser);
					} else if (tagName.equals(StringTable.insert(74, ""))) {
						thisObject.comment = new PastSection.PastComment();

						// Only the event right after the comment tag is read: text becomes the
						// comment, while an empty element leaves text null. The loop never
						// examines that consumed event.
						int tagEvent = parser.next();
						if (XmlPullParser.TEXT == tagEvent) {
							thisObject.comment.text = parser.getText();
						}
					}
				} else if (XmlPullParser.END_TAG == event) {
					if (parser.getName().equals(App.substring("'9*.", -41))) {
						end = true;
						break;
					}
				}

				event = parser.next();
			}

			// Reaching the document end without the terminator is an error, so a truncated section
			// is never returned.
			if (!end) {
				throw new XmlPullParserException(StringTable.insert(3, ""));
			}
			return thisObject;
		} catch (FieldFailure f) {
			return null;
		}
	}

	/**
	 * Same as parsePastCard, with its own attribute names.
	 */
	private final NowSection.NowCard parseNowCard(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		try {
			NowSection.NowCard thisObject = new NowSection.NowCard();
			thisObject.cardName = parser
					.getAttributeValue(null, App.substring("", 405));
			thisObject.cardType = parser
					.getAttributeValue(null, App.substring("", -73));
			return thisObject;
		} catch (FieldFailure f) {
			return null;
		}
	}

	/**
	 * Mirrors parsePastSection with its own tag strings.
	 */
	private final NowSection parseNowSection(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		try {
			NowSection thisObject = new NowSection();

			boolean end = false;

			int event = parser.next();

			while (event != XmlPullParser.END_DOCUMENT) {

				if (XmlPullParser.START_TAG == event) {
					String tagName = parser.getName();

					if (tagName.equals(StringTable.insert(4, ""))) {
						thisObject.card = parseNowCard(parser);
					} else if (tagName.equals(StringTable.insert(45, ""))) {
						thisObject.comment = new NowSection.NowComment();

						int tagEvent = parser.next();
						if (XmlPullParser.TEXT == tagEvent) {
							thisObject.comment.text = parser.getText();
						}
					}
				} else if (XmlPullParser.END_TAG == event) {
					if (parser.getName().equals(App.substring("", 6))) {
						end = true;
						break;
					}
				}

				event = parser.next();
			}

			if (!end) {
				throw new XmlPullParserException(App.substring("", 101));
			}
			return thisObject;
		} catch (FieldFailure f) {
			return null;
		}
	}

	private final FutureSection.FutureCard parseFutureCard(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		try {
			FutureSection.FutureCard thisObject = new FutureSection.FutureCard();
			thisObject.cardName = parser
					.getAttributeValue(null, App.substring("", 161));
			thisObject.cardType = parser
					.getAttributeValue(null, App.substring("", -14));
			return thisObject;
		} catch (FieldFailure f) {
			return null;
		}
	}

	/**
	 * Mirrors parsePastSection but has no FieldFailure handler, so such a failure reaches
	 * parseFields' caller instead of becoming null.
	 */
	private final FutureSection parseFutureSection(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		FutureSection thisObject = new FutureSection();

		boolean end = false;

		int event = parser.next();

		while (event != XmlPullParser.END_DOCUMENT) {

			if (XmlPullParser.START_TAG == event) {
				String tagName = parser.getName();

				if (tagName.equals(StringTable.insert(-17, ",1#6"))) {
					thisObject.card = parseFutureCard(parser);
				} else if (tagName.equals(StringTable.insert(148, ""))) {
					thisObject.comment = new FutureSection.FutureComment();

					int tagEvent = parser.next();
					if (XmlPullParser.TEXT == tagEvent) {
						thisObject.comment.text = parser.getText();
					}
				}
			} else if (XmlPullParser.END_TAG == event) {
				if (parser.getName().equals(App.substring("", 897))) {
					end = true;
					break;
				}
			}

			event = parser.next();
		}

		if (!end) {
			throw new XmlPullParserException(StringTable.insert(297, ""));
		}
		return thisObject;
	}

	/**
	 * Rejects a null parser before reading anything, then walks events until an end tag matching
	 * its terminator. Section start tags go to their methods; other start tags are skipped.
	 */
	@Override
	public void parseFields(XmlPullParser parser) throws XmlPullParserException,
			IOException {

		if (parser == null) {
			throw new IllegalArgumentException(StringTable.insert(62, ""));
		}

		boolean end = false;

		int event = parser.next();

		while (event != XmlPullParser.END_DOCUMENT) {

			if (XmlPullParser.START_TAG == event) {
				String tagName = parser.getName();

				if (tagName.equals(App.substring("sevr", 3))) {
					past = parsePastSection(parser);
				} else if (tagName.equals(App.substring("97.", 2135))) {
					now = parseNowSection(parser);
				} else if (tagName.equals(StringTable.insert(12, ""))) {
					future = parseFutureSection(parser);
				} else if (tagName.equals(App.substring("", 54))) {
					// Replaces any earlier info. The raw attribute, which is null when absent,
					// goes through CharMapTable.applyMapping before it is stored.
					info = new ElementInfo();
					String tempStr = parser.getAttributeValue(null,
							StringTable.insert(-14, "<290"));
					info.value = CharMapTable.applyMapping(tempStr, 1);
				}

			} else if (XmlPullParser.END_TAG == event) {
				if (parser.getName().equals(StringTable.insert(-16, ""))) {
					end = true;
					break;
				}
			}

			event = parser.next();
		}

		// The document ended before the closing tag, so the record is treated as incomplete.
		if (!end) {
			throw new XmlPullParserException(StringTable.insert(5, ""));
		}
	}

	@Override
	public String describe() {
		// Returns a fixed label built by App.substring.
		return App.substring("", 6);
	}
}
