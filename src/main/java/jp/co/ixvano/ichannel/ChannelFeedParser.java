/*
 * Reads an XML feed from an XmlPullParser into public fields: a list of entries, plus optional
 * source, reference and link values, each taken from attributes of matching start tags.
 * parseFields walks events until one expected end tag and hands each entry start tag to
 * parseEntry. parseEntry reads three attributes and the text of one child element, stopping at its
 * own closing tag. Both loops throw XmlPullParserException if the document ends before their
 * closing tag. Content text, the source URL and the link value go through CharMapTable in
 * secondary mode.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChannelFeedParser extends XmlRecord {

    /**
     * Serializable holder for the one URL attribute read from a source start tag, after character
     * mapping.
     */
    public static class SourceTag implements Serializable {
        /**
         * Serial ID.
         */
        private static final long serialVersionUID = 1L;
        public static final String EMPTY = "";
        public String url;
        public static class SourceAttributes {
            public static final String URL_NAME = "url";
        }
    }

    /**
     * Holds the reference attribute exactly as read; unlike source and link, it is not passed
     * through CharMapTable.
     */
    public static class ReferenceTag implements Serializable {
        /**
         * Serial ID.
         */
        private static final long serialVersionUID = 1L;
        public static final String EMPTY = "";
        public String ref;
        public static class ReferenceAttributes {
            public static final String REF_VALUE = "ref";
        }
    }

    /**
     * One parsed entry. content stays null when no matching child start tag appears before the
     * entry's end tag.
     */
    public static class EntryElement implements Serializable {
        /**
         * Serial ID.
         */
        private static final long serialVersionUID = 1L;
        public static final String EMPTY = "";
        public String type;
        public String href;
        public String title;
        public EntryContent content;
        public static class EntryAttributes {
            public static final String EMPTY = "";
            public static final String REF_NAME = "ref"; 
            public static final String EMPTY2 = "";
        }
        public static class EntryContent implements Serializable {
            /**
             * Serial ID.
             */
            private static final long serialVersionUID = 1L;
            public static final String EMPTY = ""; 
            public String text;
        }
    }

    public static final String EMPTY = "";
    private static final long serialVersionUID = 1L;

    /**
     * Replaced by a new empty list on every parseFields call, so entries from an earlier parse are
     * dropped.
     */
    public ArrayList<EntryElement> entries;
    public ElementInfo link;
    public SourceTag source;
    public ReferenceTag reference;

    public ChannelFeedParser(XmlPullParser parser) throws XmlPullParserException, IOException {
        super(parser);
    }

    /**
     * Must be called while the parser sits on the entry's start tag, because the three attributes
     * are read before the first next().
     */
    private final EntryElement parseEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
        EntryElement element = new EntryElement();
        element.type = parser.getAttributeValue(null, StringDecoder.insert(151, ""));
        element.href = parser.getAttributeValue(null, App.substring("", 1881));
        element.title = parser.getAttributeValue(null, StringDecoder.insert(6, ""));
        int event = parser.next();
        boolean passed = false;
        while (event != XmlPullParser.END_DOCUMENT) {
            if (XmlPullParser.START_TAG == event) {
                if (parser.getName().equals(StringDecoder.insert(8, ""))) {
                    element.content = new EntryElement.EntryContent();
                    // Only a text event directly after the child start tag is kept; otherwise
                    // content exists but its text is null.
                    if (XmlPullParser.TEXT == parser.next()) {
                        element.content.text = CharMapTable.applyMapping(parser.getText(), CharMapTable.MODE_SECONDARY);
                    }
                }
            } else if (XmlPullParser.END_TAG == event) {
                // This end tag is the only way out with passed set; control then returns, and the
                // outer loop continues from the following event.
                if (parser.getName().equals(App.substring("", 3))) {
                    passed = true;
                    break;
                }
            } 
            event = parser.next();
        }
        // The document ended inside an entry, so the entry is treated as truncated.
        if (!passed) {
            throw new XmlPullParserException(StringDecoder.insert(-99, ""));
        }
        return element;
    }

    @Override
    public String describe() {
        return StringDecoder.insert(1369, "");
    }

    @Override
    public void parseFields(XmlPullParser parser) throws XmlPullParserException, IOException {
	// Rejects null at once, before any state is changed, instead of failing on the first next()
	// call.
	if( parser == null ){
	    throw new IllegalArgumentException( StringDecoder.insert(3, ""));
	}
        entries = new ArrayList<EntryElement>();
        int event = parser.next();
        boolean passed = false;
        while (event != XmlPullParser.END_DOCUMENT) {
            if (XmlPullParser.START_TAG == event) {
                String name = parser.getName();
                if (name.equals(StringDecoder.insert(13, ""))) {
                    entries.add(parseEntry(parser));
                } else if (name.equals(App.substring("", -22))) {
                    source = new SourceTag();
                    source.url = CharMapTable.applyMapping(
                            parser.getAttributeValue(null, App.substring("", 117)), CharMapTable.MODE_SECONDARY);
                } else if (name.equals(App.substring("", -108))) {
                    reference = new ReferenceTag();
                    reference.ref = parser.getAttributeValue(null, App.substring("", 4));
                } else if (name.equals(App.substring("", -67))) {
                    link = new ElementInfo();
                    link.value = CharMapTable.applyMapping(
                            parser.getAttributeValue(null, StringDecoder.insert(126, "")), CharMapTable.MODE_SECONDARY);
                }
            } else if (XmlPullParser.END_TAG == event) {
                // The loop can also see end tags of other elements; only this name ends the parse
                // successfully.
                if (parser.getName().equals(App.substring("", 5))) {
                    passed = true;
                    break;
                }
            }
            event = parser.next();
        }
        // Fields filled before the failure keep their values when this exception is thrown.
        if (!passed) {
            throw new XmlPullParserException(StringDecoder.insert(-95, ""));
        }
    }

}
