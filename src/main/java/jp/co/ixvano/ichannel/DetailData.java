/*
 * Parses an XML details document into small Serializable holders, one per recognised child
 * element. parseFields first reads a version attribute from the current start tag. It then walks
 * parser events, handing the parser to a helper whenever a start tag's name matches one of eight
 * decoded names, and stops at the end tag matching another decoded name. Most helpers only read
 * attributes of the current tag and never call next(), so the main loop keeps control.
 * parseListBar instead consumes events itself up to its own end tag. Some attribute values pass
 * through CharMapTable.applyMapping with argument 1; the others are stored raw.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A holder field stays null when its element never appears or when its helper returns null after
 * catching ChannelErrorC2.
 */
public class DetailData extends XmlRecord {
    public static final String ROOT_TAG = "weatherdetails";
    private static final long serialVersionUID = 1;
    public BottomComment bottomComment;
    public ImageElement dateInfo;
    public ListBar listBar;
    public TitleBarInfo location;
    public MovieButton movieButton;
    public ElementInfo temperature;
    public TopComment topComment;
    public TwitterButton twitterButton;
    /**
     * Taken from the root tag's attribute before any child is read.
     */
    public String version;

    /**
     * Holds one mapped attribute string, filled by parseBottomComment.
     */
    public static final class BottomComment implements Serializable {
        public static final String COMMENT_NAME = "bottomcomment";
        private static final long serialVersionUID = 1;
        public String text;

        public static final class BottomCommentKeys {
            public static final String KEY_STR = "str";
        }
    }

    /**
     * items starts empty and grows by one entry per matching start tag inside the bar. An entry
     * can be null when parseListItem catches ChannelErrorC2.
     */
    public static final class ListBar implements Serializable {
        public static final String BAR_NAME = "listbar";
        private static final long serialVersionUID = 1;
        public ArrayList<ListItem> items = new ArrayList();
        public String title;

        public static final class ListBarKeys {
            public static final String KEY_STR = "str";
        }

        /**
         * All four fields are raw attribute strings with no mapping applied. Each is null if the
         * attribute is absent.
         */
        public static final class ListItem implements Serializable {
            public static final String ITEM_NAME = "list";
            private static final long serialVersionUID = 1;
            public String number;
            public String ref;
            public String size;
            public String valid;

            public static final class ListItemKeys {
                public static final String KEY_NUM = "num";
                public static final String KEY_REF = "ref";
                public static final String KEY_STR = "str";
                public static final String KEY_VALID = "valid";
            }
        }
    }

    /**
     * ref is mapped through CharMapTable; name, type and size are kept raw.
     */
    public static final class MovieButton implements Serializable {
        public static final String TAG = "moviebutton";
        private static final long serialVersionUID = 1;
        public String name;
        public String ref;
        public String size;
        public String type;

        public static final class MovieButtonKeys {
            public static final String KEY_REF = "ref";
            public static final String KEY_SIZE = "size";
            public static final String KEY_STR = "str";
            public static final String KEY_UPDATE = "update";
        }
    }

    public static final class PatternKeys {
        public static final String KEY_PATTERN = "pattern";
    }

    public static final class TopComment implements Serializable {
        public static final String TAG = "topcomment";
        private static final long serialVersionUID = 1;
        public String text;

        public static final class TopCommentKeys {
            public static final String KEY_STR = "str";
        }
    }

    /**
     * url is mapped through CharMapTable before being stored.
     */
    public static final class TwitterButton implements Serializable {
        public static final String BUTTON_NAME = "twitterbutton";
        private static final long serialVersionUID = 1;
        public String url;

        public static final class TwitterButtonKeys {
            public static final String KEY_URL = "url";
        }
    }

    public DetailData(XmlPullParser parser) throws XmlPullParserException, IOException {
        super(parser);
    }

    /**
     * Reads from the current start tag only and leaves the parser where it is, so the caller's
     * loop later sees this element's end tag and ignores it.
     */
    private final TopComment parseTopComment(XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            TopComment dst = new TopComment();
            dst.text = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring("", 84)), 1);
            return dst;
        } catch (ChannelErrorC2 e) {
            return null;
        }
    }

    /**
     * The null namespace argument tells XmlPullParser to match these attributes by name alone.
     */
    private final ListBar.ListItem parseListItem(XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            ListBar.ListItem dst = new ListBar.ListItem();
            dst.ref = parser.getAttributeValue(null, App.substring("", 32));
            dst.number = parser.getAttributeValue(null, StringDecoder.insert(51, ""));
            dst.size = parser.getAttributeValue(null, App.substring("ueioc", 35));
            dst.valid = parser.getAttributeValue(null, App.substring("", 5));
            return dst;
        } catch (ChannelErrorC2 e) {
            return null;
        }
    }

    /**
     * Reads the title from the bar's start tag, then advances the shared parser itself. Matching
     * start tags inside the bar each add one item; other tags are skipped. When the method
     * returns, the caller resumes right after the bar's closing tag.
     */
    private final ListBar parseListBar(XmlPullParser parser) throws XmlPullParserException, IOException {
        boolean match = false;
        ListBar dst = new ListBar();
        dst.title = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring("", 319)), 1);
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (XmlPullParser.START_TAG == event) {
                if (parser.getName().equals(StringDecoder.insert(-10, ""))) {
                    dst.items.add(parseListItem(parser));
                }
            } else if (XmlPullParser.END_TAG == event && parser.getName().equals(StringDecoder.insert(2205, ""))) {
                match = true;
                // The parser is left on this end tag, and the caller's next() moves past it.
                break;
            }
        }
        if (match) {
            return dst;
        }
        // Thrown when the document ends before the bar's end tag is found.
        throw new XmlPullParserException(StringDecoder.insert(3, ""));
    }

    private final TwitterButton parseTwitterButton(XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            TwitterButton dst = new TwitterButton();
            dst.url = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring("", 4)), 1);
            return dst;
        } catch (ChannelErrorC2 e) {
            return null;
        }
    }

    private final BottomComment parseBottomComment(XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            BottomComment dst = new BottomComment();
            dst.text = CharMapTable.applyMapping(parser.getAttributeValue(null, StringDecoder.insert(-9, "")), 1);
            return dst;
        } catch (ChannelErrorC2 e) {
            return null;
        }
    }

    private final MovieButton parseMovieButton(XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            MovieButton dst = new MovieButton();
            dst.ref = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring("", 48)), 1);
            dst.name = parser.getAttributeValue(null, StringDecoder.insert(-50, ""));
            dst.type = parser.getAttributeValue(null, StringDecoder.insert(6, ""));
            dst.size = parser.getAttributeValue(null, StringDecoder.insert(29, ""));
            return dst;
        } catch (ChannelErrorC2 e) {
            return null;
        }
    }

    /**
     * source is stored raw, without the mapping applied to most other text fields.
     */
    private final ImageElement parseDateInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            ImageElement dst = new ImageElement();
            dst.source = parser.getAttributeValue(null, App.substring("", 80));
            return dst;
        } catch (ChannelErrorC2 e) {
            return null;
        }
    }

    private final ElementInfo parseTemperature(XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            ElementInfo dst = new ElementInfo();
            dst.value = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring("", 3717)), 1);
            return dst;
        } catch (ChannelErrorC2 e) {
            return null;
        }
    }

    /**
     * actionLabel is mapped but title is stored raw, although both come from the same tag.
     */
    private final TitleBarInfo parseLocation(XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            TitleBarInfo dst = new TitleBarInfo();
            dst.actionLabel = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring("", 1)), 1);
            dst.title = parser.getAttributeValue(null, StringDecoder.insert(651, ""));
            return dst;
        } catch (ChannelErrorC2 e) {
            return null;
        }
    }

    @Override
    public void parseFields(XmlPullParser parser) throws XmlPullParserException, IOException {
        boolean match = false;
        try {
            if (parser == null) {
                throw new IllegalArgumentException(StringDecoder.insert(1085, ""));
            }
            this.version = parser.getAttributeValue(null, StringDecoder.insert(6, ""));
            // Every event is checked in one flat loop, so a recognised name is handled at any
            // depth, not only for direct children.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (XmlPullParser.START_TAG == event) {
                    String name = parser.getName();
                    // Each match overwrites its field, so if an element repeats, its last
                    // occurrence wins; unrecognised start tags are ignored.
                    if (name.equals(App.substring("", 29))) {
                        this.location = parseLocation(parser);
                    } else if (name.equals(StringDecoder.insert(31, ""))) {
                        this.topComment = parseTopComment(parser);
                    } else if (name.equals(StringDecoder.insert(1813, ""))) {
                        this.dateInfo = parseDateInfo(parser);
                    } else if (name.equals(App.substring("", -77))) {
                        this.bottomComment = parseBottomComment(parser);
                    } else if (name.equals(StringDecoder.insert(2835, ""))) {
                        // This is the only helper that moves the parser, so list items inside the
                        // bar never reach this loop.
                        this.listBar = parseListBar(parser);
                    } else if (name.equals(App.substring("", 5))) {
                        this.twitterButton = parseTwitterButton(parser);
                    } else if (name.equals(StringDecoder.insert(-114, ""))) {
                        this.movieButton = parseMovieButton(parser);
                    } else if (name.equals(StringDecoder.insert(-13, ""))) {
                        this.temperature = parseTemperature(parser);
                    }
                } else if (XmlPullParser.END_TAG == event && parser.getName().equals(App.substring("", 31))) {
                    match = true;
                    break;
                }
            }
            // Reaching END_DOCUMENT without the closing root tag is treated as malformed input.
            if (!match) {
                throw new XmlPullParserException(StringDecoder.insert(243, ""));
            }
        } catch (ChannelErrorC2 e) {
        }
    }

    @Override
    public String describe() {
        // Returns a fixed decoded string and uses none of the parsed fields.
        return App.substring("", 83);
    }
}
