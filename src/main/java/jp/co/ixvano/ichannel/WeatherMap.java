/*
 * Builds a tree of plain serializable records from an XmlPullParser stream. parseFields walks
 * events and, on each recognised start tag, passes the parser to a helper. Leaf helpers only read
 * attributes of the current start tag and do not move the parser. Container helpers (area map,
 * list bar, all map, list bar group) call next() until their own closing tag, so they return with
 * the parser resting on that end tag. Every loop throws XmlPullParserException if the document
 * ends before its expected closing tag; single elements overwrite earlier ones, while areas, items
 * and entries accumulate in document order.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WeatherMap extends XmlRecord
{
    /**
     * Version identifier for serialization.
     * 
     */
    private static final long serialVersionUID = 1l;
    public static final String WEATHER_MAP_TAG = "weathermap";
    
    public static final class PatternAttributes
    {
        public static final String PATTERN_TAG = "pattern";
    }
    
    /**
     * Filled by parseListBarGroup: groupName is the label attribute after CharMapTable mapping,
     * and entries holds one ListBarEntry per matching child tag, in document order.
     */
    public static final class ListBarGroup implements Serializable
    {
        /**
         * Version identifier for serialization.
         * 
         */
        private static final long serialVersionUID = 1l;
        public static final String LIST_BAR_TAG = "listbar";
        public static final class ListBarGroupAttributes
        {
            public static final String STR_ATTR = "str";
        }
        public String groupName;
        /**
         * Attribute values of one child tag, read by parseListBarEntry. An attribute missing from
         * the tag leaves its field null, as XmlPullParser.getAttributeValue returns null for
         * absent attributes.
         */
        public static final class ListBarEntry implements Serializable
        {
            /**
             * Version identifier for serialization.
             * 
             */
            private static final long serialVersionUID = 1l;
            public static final String LIST_TAG = "list";
            public static final class ListBarEntryAttributes
            {
                public static final String REF_ATTR = "ref";
                public static final String STR_ATTR = "str";
                public static final String SUMMARY_ATTR = "summary";
                public static final String NUM_ATTR = "num";
                public static final String VALID_ATTR = "valid";
                public static final String EMPTY_VALUE = "";
            }
            public String entryRef;
            public String entrySummary;
            public String entrySrc;
            public String entryStr;
            public String entryNum;
            public String entryValid;
        }
        /**
         * May hold null elements, because a ListBarEntry whose attributes threw
         * AttributeReadException is still appended.
         */
        public ArrayList<ListBarEntry> entries = new ArrayList<ListBarEntry>();
    }
    
    /**
     * Produced by parseAllMap; listBarGroup keeps only the last matching group seen before the
     * closing tag, and stays null if none appeared.
     */
    public static final class AllMap implements Serializable
    {
        /**
         * Version identifier for serialization.
         * 
         */
        private static final long serialVersionUID = 1l;
        public static final String ALL_MAP_TAG = "allmap";
        public ListBarGroup listBarGroup;
    }
    
    /**
     * Produced by parseDomain from a single attribute of the current start tag.
     */
    public static final class Domain implements Serializable
    {
        /**
         * Version identifier for serialization.
         * 
         */
        private static final long serialVersionUID = 1l;
        public static final String DOMAIN_TAG = "domain";
        public static final class DomainAttributes
        {
            public static final String SRC_ATTR = "src";
        }
        public String domainName;
    }
    
    /**
     * Produced by parseArea from four attributes of one start tag; parseFields appends each result
     * to areas.
     */
    public static final class Area implements Serializable
    {
        /**
         * Version identifier for serialization.
         * 
         */
        private static final long serialVersionUID = 1l;
        public static final String AREA_TAG = "area";
        public static final class AreaAttributes
        {
            public static final String REF_ATTR = "ref";
            public static final String CODE_ATTR = "code";
            public static final String MAP_ATTR = "map";
            public static final String EMPTY_VALUE = "";
        }
        public String areaRef;
        public String areaCode;
        public String mapValue;
        public String areaValue;
    }
    
    /**
     * Produced by parseAreaMap; listBar keeps the last list bar found before the area map's
     * closing tag.
     */
    public static final class AreaMap implements Serializable
    {
        /**
         * Version identifier for serialization.
         * 
         */
        private static final long serialVersionUID = 1l;
        public static final String AREA_MAP_TAG = "areamap";
        public static final class ListBar implements Serializable
        {
            /**
             * Version identifier for serialization.
             * 
             */
            private static final long serialVersionUID = 1l;
            public static final String LIST_BAR_TAG = "listbar";
            public static final class ListBarAttributes
            {
                public static final String STR_ATTR = "str";
            }
            
            /**
             * Values read by parseListItem from one item tag. plainText is taken from an attribute
             * like the other five, not from the element's text content.
             */
            public static final class ListItem implements Serializable
            {
                /**
                 * Version identifier for serialization.
                 * 
                 */
                private static final long serialVersionUID = 1l;
                public static final String LIST_ITEM_TAG = "list";
                public static final class ListItemAttributes
                {
                    public static final String REF_ATTR = "ref";
                    public static final String SUMMARY_ATTR = "summary";
                    public static final String NUM_ATTR = "num";
                    public static final String STR_ATTR = "str";
                    public static final String VALID_ATTR = "valid";
                    public static final String EMPTY_VALUE = "";
                }
                public String refText;
                public String summaryText;
                public String numText;
                public String strText;
                public String validText;
                public String plainText;
            }
            
            public String label;
            /**
             * Appended in document order by parseListBar, including null when parseListItem
             * swallowed an AttributeReadException.
             */
            public ArrayList<ListItem> items = new ArrayList<ListItem>();
        }
        
        public ListBar listBar;
    }
    
    /**
     * Each of these stays null until parseFields meets its tag, and then holds the last one met.
     * They have no initializers; in Java a field initializer runs after the superclass constructor
     * and would overwrite any value set during it.
     */
    public Domain domain;
    public AreaMap areaMap;
    public TitleBarInfo mapInfo;
    public ElementInfo flagInfo;
    public AllMap allMap;
    /**
     * Replaced with a fresh list at the start of every parseFields call, so parsing again discards
     * earlier areas.
     */
    public ArrayList<Area> areas;
    
    /**
     * Passes the parser to XmlRecord; this class assigns its own fields only inside parseFields.
     */
    public WeatherMap(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        super(xpp);
    }
    
    /**
     * Reads one attribute of the current start tag without advancing the parser. If
     * AttributeReadException is thrown, the partly built Domain is dropped and null is returned.
     */
    private final Domain parseDomain(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        Domain result = null;
        try
        {
            result = new Domain();
            result.domainName = xpp.getAttributeValue(null, App.substring("", 21));
        }
        catch (AttributeReadException e)
        {
            // Swallow this exception, setting the return value to null.
            result = null;
        }
        return result;
    }
    
    /**
     * Reads all six attributes while the parser is still on the item's start tag, so the next() in
     * parseListBar resumes right after it. Any AttributeReadException discards the whole item and
     * yields null.
     */
    private final AreaMap.ListBar.ListItem parseListItem(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        AreaMap.ListBar.ListItem result = null;
        try
        {
            result = new AreaMap.ListBar.ListItem();
            result.refText = xpp.getAttributeValue(null, StringDecoder.insert(-24, ""));
            result.summaryText = xpp.getAttributeValue(null, App.substring("", 1357));
            result.numText = xpp.getAttributeValue(null, App.substring("", 88));
            result.strText = xpp.getAttributeValue(null, StringDecoder.insert(63, ""));
            result.validText = xpp.getAttributeValue(null, StringDecoder.insert(-10, ""));
            result.plainText = xpp.getAttributeValue(null, App.substring("", 1107));
        }
        catch (AttributeReadException e)
        {
            // Swallow this exception, but set the return value to null...
            result = null;
        }
        return result;
    }
    
    /**
     * Consumes the events after the area map's start tag up to its closing tag, which is where the
     * parser rests when this returns. Start tags other than the list bar are skipped without
     * descending, so their children are scanned by this same loop.
     */
    private final AreaMap parseAreaMap(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        AreaMap result = null;
        try
        {
            boolean doneParsing = false;
            result = new AreaMap();
            int eventType = xpp.next();
            
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                if (XmlPullParser.START_TAG == eventType)
                {
                    if (xpp.getName().equals(App.substring("", 40)))
                    {
                        // parseListBar consumes through its own end tag, so that end tag is never
                        // seen by this loop.
                        result.listBar = parseListBar(xpp);
                    }
                }
                else if (XmlPullParser.END_TAG == eventType)
                {
                    if (xpp.getName().equals(StringDecoder.insert(1113, "")))
                    {
                        doneParsing = true;
                        break;
                    }
                }
                
                eventType = xpp.next();
            }
            
            // Reaching END_DOCUMENT means the closing tag never came, so a partial map is rejected
            // instead of returned.
            if (!doneParsing)
            {
                throw new XmlPullParserException(StringDecoder.insert(19, ""));
            }
        }
        catch (AttributeReadException e)
        {
            // Swallow this exception, but set the return value to null...
            result = null;
        }
        
        return result;
    }
    
    /**
     * Copies four attributes of the current start tag and leaves the parser where it is; an
     * AttributeReadException yields null, which parseFields still adds to areas.
     */
    private final Area parseArea(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        Area result = null;
        try
        {
            result = new Area();
            result.areaRef = xpp.getAttributeValue(null, StringDecoder.insert(6, ""));
            result.areaCode = xpp.getAttributeValue(null, StringDecoder.insert(60, ""));
            result.mapValue = xpp.getAttributeValue(null, App.substring("", 945));
            result.areaValue = xpp.getAttributeValue(null, App.substring("", 87));
        }
        catch (AttributeReadException e)
        {
            // Swallow this exception, setting the return value to null.
            result = null;
        }
        return result;
    }
    
    /**
     * The label is read before the first next(), because attributes are only available while the
     * parser sits on the start tag. After that, events are consumed up to this list bar's closing
     * tag.
     */
    private final AreaMap.ListBar parseListBar(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        AreaMap.ListBar result = new AreaMap.ListBar();
        boolean doneParsing = false;
        
        // Parse the label attribute...
        result.label = xpp.getAttributeValue(null, StringDecoder.insert(4, ""));
        
        // Parse sub-nodes...
        int eventType = xpp.next();
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            if (XmlPullParser.START_TAG == eventType)
            {
                if (xpp.getName().equals(StringDecoder.insert(92, "")))
                {
                    // A null from parseListItem is appended as is, so callers of items must allow
                    // null elements.
                    result.items.add(parseListItem(xpp));
                }
            }
            else if (XmlPullParser.END_TAG == eventType)
            {
                if (xpp.getName().equals(App.substring("", 4)))
                {
                    doneParsing = true;
                    break;
                }
            }
            
            eventType = xpp.next();
        }
        
        // Without the closing tag, the items gathered so far are discarded by throwing.
        if (!doneParsing)
        {
            throw new XmlPullParserException(App.substring("", 3));
        }
        return result;
    }
    
    /**
     * Copies six attributes of the current entry tag without moving the parser. If
     * AttributeReadException is thrown, null is returned and parseListBarGroup still appends it.
     */
    private final ListBarGroup.ListBarEntry parseListBarEntry(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        ListBarGroup.ListBarEntry result = null;
        try
        {
            result = new ListBarGroup.ListBarEntry();
            
            result.entryRef = xpp.getAttributeValue(null, StringDecoder.insert(95, ""));
            result.entrySummary = xpp.getAttributeValue(null, App.substring("", 2379));
            result.entrySrc = xpp.getAttributeValue(null, App.substring("", 3));
            result.entryStr = xpp.getAttributeValue(null, App.substring("", 18));
            result.entryNum = xpp.getAttributeValue(null, StringDecoder.insert(3, ""));
            result.entryValid = xpp.getAttributeValue(null, StringDecoder.insert(3, ""));
        }
        catch (AttributeReadException e)
        {
            // Swallow this exception, setting result to null.
            result = null;
        }
        
        return result;
    }
    
    /**
     * Walks events until the all-map closing tag, leaving the parser on that end tag for
     * parseFields' next().
     */
    private final AllMap parseAllMap(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        AllMap result = new AllMap();
        boolean doneParsing = false;
        
        // Parse sub-nodes...
        int eventType = xpp.next();
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            if (XmlPullParser.START_TAG == eventType)
            {
                if (xpp.getName().equals(StringDecoder.insert(3, "")))
                {
                    // Each matching group replaces the previous one, so only the last group inside
                    // the all map survives.
                    result.listBarGroup = parseListBarGroup(xpp);
                }
            }
            else if (XmlPullParser.END_TAG == eventType)
            {
                if (xpp.getName().equals(App.substring(">lmobt", 767)))
                {
                    doneParsing = true;
                    break;
                }
            }
            
            eventType = xpp.next();
        }
        
        if (!doneParsing)
        {
            throw new XmlPullParserException(StringDecoder.insert(513, ""));
        }
        return result;
    }
    
    /**
     * The group name goes through CharMapTable.applyMapping with argument 1 before it is stored.
     * Child entry tags are then collected until the group's closing tag.
     */
    private final ListBarGroup parseListBarGroup(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        ListBarGroup result = new ListBarGroup();
        boolean doneParsing = false;

        // Parse the label attribute...
        result.groupName = CharMapTable.applyMapping(xpp.getAttributeValue(null, App.substring("", 5)), 1);
        
        // Parse sub-nodes...
        int eventType = xpp.next();
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            if (XmlPullParser.START_TAG == eventType)
            {
                if (xpp.getName().equals(App.substring("", 44)))
                {
                    // parseListBarEntry does not advance the parser, so the following next() moves
                    // on to the entry's content or end tag.
                    result.entries.add(parseListBarEntry(xpp));
                }
            }
            else if (XmlPullParser.END_TAG == eventType)
            {
                if (xpp.getName().equals(StringDecoder.insert(12, "")))
                {
                    doneParsing = true;
                    break;
                }
            }
            
            eventType = xpp.next();
        }
        
        // Ending the document inside a group is reported as a parse error, not as a partial group.
        if (!doneParsing)
        {
            throw new XmlPullParserException(App.substring("", 92));
        }
        return result;
    }
    
    /**
     * Builds the title bar record from the current tag. actionLabel passes through
     * CharMapTable.applyMapping with argument 1, while title is stored exactly as read.
     */
    private final TitleBarInfo parseMapInfo(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        TitleBarInfo result = null;
        try
        {
            result = new TitleBarInfo();
            
            // Set the action label...
            result.actionLabel = CharMapTable.applyMapping(xpp.getAttributeValue(null, App.substring("", 767)), 1);
            result.title = xpp.getAttributeValue(null, App.substring("", 3));
        }
        catch (AttributeReadException ae)
        {
            // Swallow this exception, setting the return value to null.
            result = null;
        }
        
        return result;
    }
    
    /**
     * Reads one attribute, maps it through CharMapTable.applyMapping with argument 1, and returns
     * null if AttributeReadException is thrown.
     */
    private final ElementInfo parseFlagInfo(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        ElementInfo result = null;
        try
        {
            result = new ElementInfo();
            result.elementName = CharMapTable.applyMapping(xpp.getAttributeValue(null, App.substring("", 14)), 1);
        }
        catch (AttributeReadException ae)
        {
            // Swallow this exception, setting the return value to null.
            result = null;
        }
        
        return result;
    }
    
    @Override
    public void parseFields(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        boolean doneParsing = false;
        
        // Checked before any field changes, so a null parser leaves the earlier areas list and
        // other fields untouched.
        if (xpp == null)
        {
            throw new IllegalArgumentException(App.substring("", 25));
        }

        areas = new ArrayList<Area>();
        
        // Parsing starts from the event after the parser's current one. A start tag matching none
        // of the six names is ignored, but its children are still visited by this loop.
        int eventType = xpp.next();
        String currentTag;
        
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            if (XmlPullParser.START_TAG == eventType)
            {
                currentTag = xpp.getName();
                // Names are compared with equals, so the match is case-sensitive. Leaf helpers
                // leave the parser on the start tag and container helpers leave it on their end
                // tag, and in both cases the next() at the bottom continues from there.
                if (currentTag.equals(StringDecoder.insert(2109, "")))
                {
                    mapInfo = parseMapInfo(xpp);
                }
                else if (currentTag.equals(StringDecoder.insert(-65, "")))
                {
                    domain = parseDomain(xpp);    
                }
                else if (currentTag.equals(App.substring("", 6)))
                {
                    areas.add(parseArea(xpp));
                }
                else if (currentTag.equals(App.substring("", 2301)))
                {
                    allMap = parseAllMap(xpp);
                }
                else if (currentTag.equals(App.substring("", 3)))
                {
                    areaMap = parseAreaMap(xpp);
                }
                else if (currentTag.equals(StringDecoder.insert(385, "")))
                {
                    flagInfo = parseFlagInfo(xpp);
                }
            }
            else if (XmlPullParser.END_TAG == eventType)
            {
                // Stopping here leaves every event after this end tag unread in the parser.
                if (xpp.getName().equals(StringDecoder.insert(19, "")))
                {
                    doneParsing = true;
                    break;
                }
            }
            
            eventType = xpp.next();
        }
        
        // If the document ended first, the fields already assigned keep their values, but the
        // caller gets an XmlPullParserException.
        if (!doneParsing)
        {
            throw new XmlPullParserException(StringDecoder.insert(9, ""));
        }
    }
    
    /**
     * Returns the result of a fixed StringDecoder.insert call, independent of any parsed field.
     */
    @Override
    public String describe()
    {
        return StringDecoder.insert(5, "");
    }
}
