package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.Serializable;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A "newsitem" document record read from XML.
 */
public class NewsItem extends XmlRecord {

	private static final long serialVersionUID = 1L;
	public static final String ELEMENT_NAME = "newsitem";

	/**
	 * A markup structure definition class.
	 */
	public static final class PatternConstants {

		/**
		 * The markup structure definition element string.
		 */
		public static final String PATTERN_NAME = "pattern";
	}

	/**
	 * A "details" element information class.
	 */
	public static final class Details implements Serializable {

		/**
		 * Serial version UID.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The details element string.
		 */
		public static final String DETAILS_NAME = "details";

		/**
		 * The link element data.
		 *
		 */
		public ImageElement link;

		/**
		 * The summary data.
		 *
		 * @see DetailsSummary
		 */
		public DetailsSummary detailsSummary;

		/**
		 * The comment element data.
		 *
		 * @see Comment
		 */
		public Comment comment;

		/**
		 * The date and time element data.
		 *
		 * @see DetailsDate
		 */
		public DetailsDate date;

		/**
		 * The facebook button element data.
		 *
		 * @see FacebookButton
		 */
		public FacebookButton facebookButton;

		/**
		 * The movie button element data.
		 *
		 * @see MovieButton
		 */
		public MovieButton movieButton;

		/**
		 * The note element data.
		 *
		 * @see Note
		 */
		public Note note;

		/**
		 * The twitter button element data.
		 *
		 * @see TwitterButton
		 */
		public TwitterButton twitterButton;

		/**
		 * The type String of the element.
		 */
		public String type;

		/**
		 * The comment data.
		 */
		public static final class Comment implements Serializable {

			/**
			 * Serial version UID.
			 */
			private static final long serialVersionUID = 1L;

			/**
			 * The comment element string.
			 */
			public static final String COMMENT_NAME = "comment";

			/**
			 * A plain String of the comment.
			 */
			public String text;
		}

		/**
		 * The summary data.
		 */
		public static final class DetailsSummary implements Serializable {

			/**
			 * Serial version UID.
			 */
			private static final long serialVersionUID = 1L;

			/**
			 * The summary element string.
			 */
			public static final String SUMMARY_NAME = "summary";

			/**
			 * A plain String of the summary.
			 */
			public String text;

			/**
			 * A utility class for the summary text.
			 */
			public static final class DetailsSummaryStrings {

				/**
				 * The str attribute string.
				 */
				public static final String STR_NAME = "str";
			}
		}

		/**
		 * A date and time data.
		 */
		public static final class DetailsDate implements Serializable {

			/**
			 * Serial version UID.
			 */
			private static final long serialVersionUID = 1L;

			/**
			 * The date and time element string.
			 */
			public static final String DATE_NAME = "date";

			/**
			 * A plain String of the date and time.
			 */
			public String text;

			/**
			 * A utility class for the data and time text.
			 */
			public static final class DetailsDateStrings {

				/**
				 * The str attribute string.
				 */
				public static final String STR_NAME = "str";
			}
		}

		/**
		 * The movie button data.
		 *
		 */
		public static final class MovieButton implements Serializable {

			/**
			 * Serial version UID.
			 */
			private static final long serialVersionUID = 1L;

			/**
			 * A movie length string.
			 */
			public String time;

			/**
			 * A start position string.
			 */
			public String ref;

			/**
			 * A filesize string.
			 */
			public String size;

			/**
			 * The moviebutton element string.
			 */
			public static final String MOVIE_BUTTON_NAME = "moviebutton";

			/**
			 * A utility class for attributes.
			 */
			public static final class MovieButtonAttributes {

				/**
				 * The time string.
				 *
				 */
				public static final String TIME_NAME = "time";

				/**
				 * The ref string.
				 */
				public static final String REF_NAME = "ref";

				/**
				 * The size string.
				 */
				public static final String SIZE_NAME = "size";
			}
		}

		/**
		 * The note data.
		 *
		 */
		public static final class Note implements Serializable {

			/**
			 * Serial version UID.
			 */
			private static final long serialVersionUID = 1L;

			/**
			 * The note element string.
			 */
			public static final String NOTE_NAME = "note";

			/**
			 * A plain String of the note data.
			 */
			public String text;

			/**
			 * A utility class for the note data.
			 */
			public static class NoteStrings {

				/**
				 * The str attribute string.
				 */
				public static final String STR_NAME = "str";
			}
		}

		/**
		 * A detail category element string class.
		 */
		public static final class DetailsCategories {

			/**
			 * A detail category element string.
			 */
			public static final String CATEGORY_NAME = "category";
		}

		/**
		 * A twitter button data.
		 *
		 */
		public static final class TwitterButton implements Serializable {

			/**
			 * Serial version UID.
			 */
			private static final long serialVersionUID = 1L;

			/**
			 * The twitterbutton element string.
			 */
			public static final String TWITTER_BUTTON_NAME = "twitterbutton";

			/**
			 * the url string.
			 *
			 */
			public String url;

			/**
			 * A utility constant class for the url string.
			 */
			public static final class TwitterButtonUrls {

				/**
				 * The url string.
				 */
				public static final String URL_NAME = "url";
			}
		}

		/**
		 * The facebook data.
		 */
		public static final class FacebookButton implements Serializable {

			/**
			 * Serial version UID.
			 */
			private static final long serialVersionUID = 1L;

			/**
			 * The facebookbutton element string.
			 */
			public static final String FACEBOOK_BUTTON_NAME = "facebookbutton";

			/**
			 * The url string.
			 */
			public String url;

			/**
			 * A utility constant class for the url string.
			 */
			public static class FacebookButtonUrls {

				/**
				 * The url string.
				 *
				 */
				public static final String URL_NAME = "url";
			}
		}
	}

	/**
	 * A "next" element data.
	 */
	public static final class Next implements Serializable {

		/**
		 * Serial version UID.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The link element data.
		 *
		 */
		public ImageElement link;

		/**
		 * The summary data.
		 *
		 * @see NextSummary
		 *
		 */
		public NextSummary summary;

		/**
		 * A date String.
		 */
		public String date;

		/**
		 * A displayTime String.
		 */
		public String displayTime;

		/**
		 * An icon type String.
		 */
		public String icon;

		/**
		 * A type String of the element.
		 */
		public String type;

		/**
		 * The summary data of the "next" element.
		 */
		public static final class NextSummary implements Serializable {

			/**
			 * Serial version UID.
			 */
			private static final long serialVersionUID = 1L;

			/**
			 * The summary element string.
			 */
			public static final String SUMMARY_NAME = "summary";

			/**
			 * A plain String of the summary.
			 */
			public String text;

			/**
			 * A utility class for the summary text.
			 */
			public static final class NextSummaryStrings {

				/**
				 * The str attribute string.
				 */
				public static final String STR_NAME = "str";
			}
		}

		/**
		 * A next element string class.
		 */
		public static final class NextAttributes {

			/**
			 * The displaytime attribute string.
			 */
			public static final String DISPLAY_TIME_NAME = "displaytime";

			/**
			 * The icon attribute string.
			 */
			public static final String ICON_NAME = "icon";

			/**
			 * The ref attribute string.
			 */
			public static final String REF_NAME = "ref";

			/**
			 * The date attribute string.
			 */
			public static final String DATE_NAME = "date";
		}

		/**
		 * The next element string.
		 */
		public static final String NEXT_NAME = "next";
	}

	/**
	 * A "prev" element data.
	 */
	public static final class Prev implements Serializable {

		/**
		 * Serial version UID.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The "prev" element string.
		 */
		public static final String PREV_NAME = "prev";

		/**
		 * The plain String of the displaytime attribute.
		 */
		public String displayTime;

		/**
		 * The attribute constant class.
		 */
		public static final class PrevAttributes {

			/**
			 * The icon string.
			 */
			public static final String ICON_NAME = "icon";

			/**
			 * The displaytime string.
			 */
			public static final String DISPLAY_TIME_NAME = "displaytime";

			/**
			 * The ref string.
			 */
			public static final String REF_NAME = "ref";

			/**
			 * The date string.
			 */
			public static final String DATE_NAME = "date";
		}

		/**
		 * The icon attribute String.
		 */
		public String icon;

		/**
		 * The link element data.
		 *
		 */
		public ImageElement link;

		/**
		 * The ref attribute String.
		 */
		public String ref;

		/**
		 * The summary data.
		 *
		 * @see PrevSummary
		 *
		 */
		public PrevSummary summary;

		/**
		 * The id attribute String.
		 */
		public String id;

		/**
		 * The summary data.
		 */
		public static final class PrevSummary implements Serializable {

			/**
			 * Serial version UID.
			 */
			private static final long serialVersionUID = 1L;

			/**
			 * The summary element string.
			 */
			public static final String SUMMARY_NAME = "summary";

			/**
			 * A plain String of the summary.
			 */
			public String text;

			/**
			 * A utility class for the summary text.
			 */
			public static final class PrevSummaryStrings {

				/**
				 * The str attribute string.
				 */
				public static final String STR_NAME = "str";
			}
		}
	}

	/**
	 * A "prevbutton" element data.
	 */
	public static final class PrevButton implements Serializable {

		/**
		 * Serial version UID.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The plain String of the URL.
		 */
		public String url;

		/**
		 * The prevbutton element string.
		 */
		public static final String PREV_BUTTON_NAME = "prevbutton";

		/**
		 * A ref class for prevbutton.
		 */
		public static final class PrevButtonRefs {

			/**
			 * The ref attribute string.
			 */
			public static final String REF_NAME = "ref";
		}
	}

	/**
	 * The label attribute value.
	 */
	public String label;

	/**
	 * "details" element data.
	 *
	 * @see Details
	 */
	public Details details;

	/**
	 * "prev" element data.
	 *
	 * @see Prev
	 */
	public Prev prev;

	/**
	 * "next" element data.
	 */
	public Next next;

	/**
	 * "prevbutton" element data.
	 */
	public PrevButton prevButton;

	/**
	 * "icons" element data.
	 */
	public ElementInfo icons;

	/**
	 * @param parser XmlPullParser
	 * @throws XmlPullParserException When the XML parsing fails.
	 * @throws IOException When an IO error occurs.
	 */
	public NewsItem(final XmlPullParser parser) throws XmlPullParserException, IOException {
		super(parser);
	}

	/**
	 * @param parser XmlPullParser
	 * @return Details instance
	 * @throws XmlPullParserException If a document analysis fails
	 * @throws IOException If a reading error
	 */
	private final Details parseDetails(final XmlPullParser parser)
			throws XmlPullParserException, IOException {

		boolean endDone = false;

		Details returned = new Details();

		String attribName = "";
		String attribVdata = "";

		attribName = App.substring("", -42);
		returned.type = parser.getAttributeValue(null, attribName);

		int eventType = parser.next();
		for(;;) {
			if (XmlPullParser.START_TAG == eventType) {
				final String elementName = parser.getName();

				if (elementName.equals(StringTable.insert(117, "17#="))) {
					returned.date = parseDetailsDate(parser);
				} else if (elementName.equals(App.substring("", 325))) {
					returned.movieButton = parseMovieButton(parser);
				} else if (elementName.equals(StringTable.insert(3, ""))) {
					returned.facebookButton = parseFacebookButton(parser);
				} else if (elementName.equals(App.substring("", 102))) {
					returned.twitterButton = parseTwitterButton(parser);
				} else if (elementName.equals(App.substring(".+2- 0:", 93))) {
					returned.detailsSummary = parseDetailsSummary(parser);
				} else if (elementName.equals(App.substring("", 2867))) {
					// Details.Comment
					returned.comment = new Details.Comment();
					if (parser.next() == XmlPullParser.TEXT) {
						attribVdata = parser.getText();
						returned.comment.text = CharMapTable.applyMapping(attribVdata, 1);
					}
				} else if (elementName.equals(App.substring("", 3127))) {
					returned.note = parseNote(parser);
				} else if (elementName.equals(StringTable.insert(-35, "43>'$"))) {
					// ImageElement
					returned.link = new ImageElement();

					attribName = StringTable.insert(-20, "??-");
					attribVdata = parser.getAttributeValue(null, attribName);
					returned.link.source = attribVdata;
				}
			} else if (XmlPullParser.END_TAG == eventType &&
				parser.getName().equals(App.substring("", 3213))) {
				endDone = true;
				break;
			}

			if (XmlPullParser.END_DOCUMENT == eventType) {
				break;
			}
			eventType = parser.next();
		}

		if (!endDone) {
			throw new XmlPullParserException(StringTable.insert(12, ""));
		}

		return returned;
	}

	/**
	 * @param parser XmlPullParser
	 * @return Details.DetailsDate instance, or null if reading it fails
	 * @throws XmlPullParserException If a document analysis fails
	 * @throws IOException If a reading error
	 */
	private final Details.DetailsDate parseDetailsDate(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Details.DetailsDate returned = null;
		try {
			returned = new Details.DetailsDate();

			returned.text = parser.getAttributeValue(null, App.substring("", 275));
		} catch (final NetworkUnavailableException ignore) {
			returned = null;
		}
		return returned;
	}

	/**
	 * @param parser XmlPullParser
	 * @return Details.DetailsSummary instance, or null if reading it fails
	 * @throws XmlPullParserException If analysis fails
	 * @throws IOException If reading fails
	 */
	private final Details.DetailsSummary parseDetailsSummary(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Details.DetailsSummary returned = null;
		try {
			returned = new Details.DetailsSummary();
			returned.text =
					CharMapTable.applyMapping(parser.getAttributeValue(
							null,
							App.substring("  '", -45)),
							1);
		} catch (final NetworkUnavailableException ignore) {
			returned = null;
		}
		return returned;
	}

	/**
	 * @param parser XmlPullParser
	 * @return Details.MovieButton instance, or null if reading it fails
	 * @throws XmlPullParserException If analysis fails
	 * @throws IOException If reading fails
	 */
	private final Details.MovieButton parseMovieButton(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Details.MovieButton returned = null;
		try {
			returned = new Details.MovieButton();
			returned.time = parser.getAttributeValue(
					null,
					StringTable.insert(82, "!:.0"));

			returned.ref = parser.getAttributeValue(
					null,
					App.substring("", 2867));

			returned.size = parser.getAttributeValue(
					null,
					App.substring("3'%", 97));
		} catch (final NetworkUnavailableException ignore) {
			returned = null;
		}
		return returned;
	}

	/**
	 * @param parser XmlPullParser
	 * @return Details.Note instance, or null if reading it fails
	 * @throws XmlPullParserException If analysis fails
	 * @throws IOException If reading fails
	 */
	private final Details.Note parseNote(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Details.Note returned = null;
		try {
			returned = new Details.Note();

			returned.text =
					CharMapTable.applyMapping(parser
							.getAttributeValue(null, StringTable.insert(63, "")), 1);
		} catch (final NetworkUnavailableException ignore) {
			returned = null;
		}
		return returned;
	}

	/**
	 * @param parser XmlPullParser
	 * @return Details.TwitterButton instance, or null if reading it fails
	 * @throws XmlPullParserException If analysis fails
	 * @throws IOException If reading fails
	 */
	private final Details.TwitterButton parseTwitterButton(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Details.TwitterButton returned = null;
		try {
			returned = new Details.TwitterButton();

			returned.url = CharMapTable.applyMapping(parser.getAttributeValue(
					null,
					App.substring("", 178)), 1);
		} catch (final NetworkUnavailableException ignore) {
			returned = null;
		}
		return returned;
	}

	/**
	 * @param parser XmlPullParser
	 * @return Details.FacebookButton instance, or null if reading it fails
	 * @throws XmlPullParserException If analysis fails
	 * @throws IOException If reading fails
	 */
	private final Details.FacebookButton parseFacebookButton(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Details.FacebookButton returned = null;
		try {
			returned = new Details.FacebookButton();

			returned.url = parser.getAttributeValue(
					null,
					App.substring(")/2", 92));
			// update it.
			returned.url = CharMapTable.applyMapping(parser
					.getAttributeValue(
							null,
							StringTable.insert(104, "=;&")),
					1);
		} catch (final NetworkUnavailableException ignore) {
			returned = null;
		}
		return returned;
	}

	/**
	 * @param parser XmlPullParser
	 * @return Prev instance
	 * @throws XmlPullParserException If a document analysis fails
	 * @throws IOException If a reading error
	 */
	private final Prev parsePrev(final XmlPullParser parser) throws XmlPullParserException,
			IOException {

		boolean endDone = false;

		Prev returned = new Prev();

		String attribName = "";

		attribName = StringTable.insert(3591, "");
		returned.displayTime = parser.getAttributeValue(null, attribName);

		attribName = App.substring("3833", 218);
		returned.icon = parser.getAttributeValue(null, attribName);

		attribName = StringTable.insert(1221, "7#!");
		returned.id = parser.getAttributeValue(null, attribName);

		attribName = App.substring("", 1369);
		returned.ref = parser.getAttributeValue(null, attribName);

		int eventType = parser.next();
		for(;;) {
			if (XmlPullParser.START_TAG == eventType) {
				final String elementName = parser.getName();

				if (elementName.equals(StringTable.insert(1197, ""))) {
					returned.summary = parsePrevSummary(parser);
				} else if (elementName.equals(StringTable.insert(4, ""))) {
					returned.link = new ImageElement();

					attribName = App.substring("", 897);
					final String attribVdata = parser.getAttributeValue(null, attribName);
					returned.link.source = attribVdata;
				}
			} else if (XmlPullParser.END_TAG == eventType
					&& parser.getName().equals(App.substring("", 126))) {
				endDone = true;
				break;
			}

			if (XmlPullParser.END_DOCUMENT == eventType) {
				break;
			}
			eventType = parser.next();
		}

		if (!endDone) {
			throw new XmlPullParserException(StringTable.insert(87, ""));
		}

		return returned;
	}

	/**
	 * @param parser the XmlPullParser instance.
	 * @return PrevSummary, or null if reading it fails
	 * @throws XmlPullParserException If XmlPullParser fails to parse the document.
	 * @throws IOException If the stream fails.
	 */
	private final Prev.PrevSummary parsePrevSummary(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Prev.PrevSummary returned = null;
		try {
			returned = new Prev.PrevSummary();

			returned.text =
					CharMapTable.applyMapping(parser.getAttributeValue(
							null,
							App.substring("=;\"", 78)),
							1);
		} catch (final NetworkUnavailableException ignore) {
			returned = null;
		}
		return returned;
	}

	/**
	 * Reads a "next" element.
	 *
	 * @param parser XmlPullParser instance
	 * @return Next instance.
	 * @throws XmlPullParserException If the document fails to be parsed.
	 * @throws IOException If the stream fails to be read.
	 */
	private final Next parseNext(final XmlPullParser parser) throws XmlPullParserException,
			IOException {

		boolean endDone = false;

		Next returned = new Next();

		String attribName = "";

		attribName = StringTable.insert(45, "");
		returned.displayTime = parser.getAttributeValue(null, attribName);

		attribName = StringTable.insert(855, ">;64");
		returned.date = parser.getAttributeValue(null, attribName);

		attribName = App.substring("", 41);
		returned.icon = parser.getAttributeValue(null, attribName);

		attribName = StringTable.insert(146, "");
		returned.type = parser.getAttributeValue(null, attribName);

		int eventType = parser.next();
		for(;;) {
			if (XmlPullParser.START_TAG == eventType) {
				final String elementName = parser.getName();

				if (elementName.equals(App.substring("", 45))) {
					returned.summary = parseNextSummary(parser);
				} else if (elementName.equals(App.substring("&=056", -17))) {
					returned.link = new ImageElement();

					attribName = App.substring("8>.", 203);
					final String attribVdata = parser.getAttributeValue(null, attribName);
					returned.link.source = attribVdata;
				}
			} else if (XmlPullParser.END_TAG == eventType
					&& parser.getName().equals(App.substring("", 3))) {
				endDone = true;
				break;
			}

			if (XmlPullParser.END_DOCUMENT == eventType) {
				break;
			}
			eventType = parser.next();
		}

		if (!endDone) {
			throw new XmlPullParserException(StringTable.insert(82, ""));
		}

		return returned;
	}

	/**
	 * @param parser the XmlPullParser instance.
	 * @return NextSummary instance, or null if reading it fails
	 * @throws XmlPullParserException If XmlPullParser fails to parse the document.
	 * @throws IOException If the stream fails.
	 */
	private final Next.NextSummary parseNextSummary(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Next.NextSummary returned = null;
		try {
			returned = new Next.NextSummary();
			returned.text =
					CharMapTable.applyMapping(parser.getAttributeValue(
							null,
							StringTable.insert(-75, "")),
							1);
		} catch (final NetworkUnavailableException ignore) {
			returned = null;
		}
		return returned;
	}

	@Override
	public void parseFields(final XmlPullParser parser) throws XmlPullParserException,
			IOException {
		if (parser == null) {
			throw new IllegalArgumentException(App.substring("", 70));
		}

		boolean endDone = false;

		String attribName = "";

		attribName = App.substring("", 375);
		label = parser.getAttributeValue(null, attribName);

		int eventType = parser.next();
		for(;;) {
			if (XmlPullParser.START_TAG == eventType) {
				final String elementName = parser.getName();

				if (elementName.equals(App.substring("", 5))) {
					details = parseDetails(parser);
				} else if (elementName.equals(StringTable.insert(60, ""))) {
					prev = parsePrev(parser);
				} else if (elementName.equals(App.substring("", 3))) {
					next = parseNext(parser);
				} else if (elementName.equals(StringTable.insert(5, ""))) {
					prevButton = parsePrevButton(parser);
				} else if (elementName.equals(StringTable.insert(103, ""))) {
					icons = new ElementInfo();

					attribName = App.substring("hfel", 6);
					String attribVdata = parser.getAttributeValue(null, attribName);
					attribVdata = CharMapTable.applyMapping(attribVdata, 1);
					icons.value = attribVdata;
				}
			} else if (XmlPullParser.END_TAG == eventType
					&& parser.getName().equals(App.substring("", 6))) {
				endDone = true;
				break;
			}

			if (XmlPullParser.END_DOCUMENT == eventType) {
				break;
			}
			eventType = parser.next();
		}

		if (!endDone) {
			throw new XmlPullParserException(App.substring("", 341));
		}
	}

	@Override
	public String describe() {
		return StringTable.insert(95, "1%61*0 +");
	}

	/**
	 * @param parser XmlPullParser
	 * @return PrevButton instance, or null if reading it fails
	 * @throws XmlPullParserException If analysis fails
	 * @throws IOException If reading fails
	 */
	private final PrevButton parsePrevButton(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		PrevButton returned = null;
		try {
			returned = new PrevButton();

			returned.url = parser.getAttributeValue(null, App.substring("?+)", -19));

		} catch (final NetworkUnavailableException ignore) {
			returned = null;
		}
		return returned;
	}
}
