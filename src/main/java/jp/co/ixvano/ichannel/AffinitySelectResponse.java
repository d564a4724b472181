/*
 * Parses one XML response into a self entry, a list of constellation entries and an optional
 * summary, reading events from a pull parser. parseFields drives a single forward pass in which
 * each recognised start tag is handed to a helper or read in place. The parser cursor is shared,
 * so parseConstellation consumes every event up to its own end tag before control returns to the
 * outer loop. The pass ends at a specific end tag, and reaching the end of the document first is
 * reported as an XmlPullParserException.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AffinitySelectResponse extends XmlRecord {
    private static final long serialVersionUID = 1L;
    public static final String ROOT_TAG = "affinityselect";
    
    /**
     * Set from the matching start tag; stays null if that tag never appears, and a repeated tag
     * replaces the earlier value.
     */
    public SelfInfo selfInfo;
    /**
     * Recreated as an empty list on every parseFields call; entries are added in document order
     * and may be null when parseConstellation catches a ParseGuardException.
     */
    public ArrayList<Constellation> constellations;
    /**
     * Null unless the summary tag appears; its mappedValue holds the attribute text after
     * CharMapTable.applyMapping in MODE_SECONDARY.
     */
    public ElementInfo summary;

    public static final class SelfInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public static final String SELF_TAG = "self";
        public String selfValue;

        /**
         * Private, so only the parser methods of the enclosing class create instances.
         */
        private SelfInfo() {
        }
        
        public static final class FortuneKeys {
            public static final String FORTUNE_KEY = "fortune";
        }
    }
    
    public static final class Constellation implements Serializable {
        private static final long serialVersionUID = 1L;
        public static final String CONSTELLATION_TAG = "constellation";
        public String sign;
        public String name;
        public CaptureInfo capture;
        public CommentInfo comment;

        private Constellation() {
        }

        public static final class ResultKeys {
            public static final String LEVEL_TAG = "level";
            public static final String FORTUNE_TAG = "fortune";
        }
        
        public static final class CommentInfo implements Serializable {
            private static final long serialVersionUID = 1L;
            public static final String COMMENT_TAG = "comment";
            public String commentText;
        }
        
        public static final class CaptureInfo implements Serializable {
            private static final long serialVersionUID = 1L;
            public static final String CAPTURE_TAG = "capture";
            public String text;
        }
    }

    public AffinitySelectResponse(XmlPullParser presetParser) throws XmlPullParserException,
            IOException {
        super(presetParser);
    }
    
    private final SelfInfo parseSelfInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            SelfInfo res = new SelfInfo();
            // Reads an attribute of the current start tag without advancing the parser, so the
            // outer loop continues with the very next event.
            res.selfValue = parser.getAttributeValue(null, App.substring("", 99));
            
            return res;
        } catch (ParseGuardException e) {
            return null;
        }
    }
    
    private final Constellation parseConstellation(XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            Constellation res = new Constellation();
            res.sign = parser.getAttributeValue(null, StringDecoder.insert(423, ""));
            res.name = parser.getAttributeValue(null, App.substring("", 94));
            
            // Stays false unless the closing tag is seen, so running out of input inside an entry
            // fails below instead of returning a partial entry.
            boolean terminated = false;
            int event;
            
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (XmlPullParser.START_TAG == event) {
                    String tagName = parser.getName();

                    if (tagName.equals(App.substring("", 149))) {
                        res.comment = new Constellation.CommentInfo();
                        // Advances one event and stores text only if it directly follows the start
                        // tag. An empty element leaves commentText null, and its end tag is
                        // consumed here without being checked.
                        if (XmlPullParser.TEXT == parser.next())
                            res.comment.commentText = CharMapTable.applyMapping(
                                    parser.getText(), CharMapTable.MODE_SECONDARY);
                    } else if (tagName.equals(App.substring("", 205))) {
                        res.capture = new Constellation.CaptureInfo();
                        if (XmlPullParser.TEXT == parser.next())
                            res.capture.text = parser.getText();
                    }
                } else if (XmlPullParser.END_TAG == event) {
                    String tagName = parser.getName();
                    if (tagName.equals(StringDecoder.insert(3, ""))) {
                        terminated = true;
                        break;
                    }
                }
            }
            
            // Reaching END_DOCUMENT before the closing tag raises an XmlPullParserException rather
            // than returning the partly filled entry.
            if (!terminated)
                throw new XmlPullParserException(App.substring("", 6));
            
            return res;
        } catch (ParseGuardException e) {
            return null;
        }
    }
    
    @Override
    public void parseFields(XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            // A null parser is rejected before any field is touched, so results from an earlier
            // call stay as they were.
            if (parser == null)
                throw new IllegalArgumentException(StringDecoder.insert(1035, ""));
            
            constellations = new ArrayList<Constellation>();
            int event;
            boolean terminated = false;
            
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (XmlPullParser.START_TAG == event) {
                    String tagName = parser.getName();

                    if (tagName.equals(StringDecoder.insert(6, ""))) {
                        selfInfo = parseSelfInfo(parser);
                    } else if (tagName.equals(App.substring("", -6))) {
                        // The helper leaves the parser on the entry's end tag, so the next outer
                        // next() call starts just after that entry.
                        constellations.add(parseConstellation(parser));
                    } else if (tagName.equals(App.substring("", 1539))) {
                        summary = new ElementInfo();
                        // Only an attribute of the summary start tag is read; any child elements
                        // are then seen by this loop and ignored unless they match a known tag.
                        summary.mappedValue = CharMapTable.applyMapping(
                                parser.getAttributeValue(null, StringDecoder.insert(5, "")),
                                CharMapTable.MODE_SECONDARY);
                    }
                } else if (XmlPullParser.END_TAG == event) {
                    String tagName = parser.getName();
                    if (tagName.equals(App.substring("", 26))) {
                        terminated = true;
                        break;
                    }
                }
            }
            
            // As in parseConstellation, hitting END_DOCUMENT before the closing tag throws instead
            // of leaving a silently truncated result.
            if (!terminated)
                throw new XmlPullParserException(StringDecoder.insert(41, ""));
        } catch (ParseGuardException e) {
        }
    }

    @Override
    public String describe() {
        return StringDecoder.insert(2279, "");
    }
}
