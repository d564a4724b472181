/*
 * Turns a news page read from an XmlPullParser into public fields: a page id, header label, page
 * info value, list counts, news items with optional summaries, a list bar with entries, and a
 * previous-button caption. parseFields walks events from the root until an end tag of one
 * particular name, sending each recognised start tag to a helper. Helpers that read only
 * attributes leave the parser on the start tag, while parseNewsItem and parseListBar consume
 * events through their own closing tags, so the outer loop resumes after those elements. The
 * nested static classes are plain Serializable holders for the results.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsXmlParser extends XmlRecord {
    private static final long serialVersionUID = 1L;

    public ElementInfo pageInfo;

    public HeaderInfo header;

    public String pageId;

    public NewsList newsList;

    /**
     * Replaced with a fresh empty list on each parseFields call, so items from an earlier parse
     * are dropped, while the other fields keep old values unless overwritten.
     */
    public List<NewsItem> newsItems;

    public ListBar listBar;

    public PrevButton prevButton;

    public static final String EMPTY_TEXT = "";

    public NewsXmlParser(XmlPullParser xp) throws XmlPullParserException, IOException {
        super(xp);
    }

    /**
     * Reads two attributes of the current start tag without advancing the parser; an absent
     * attribute leaves its field null, and a ChannelStateException3 yields null instead of a
     * partly filled object.
     */
    private final NewsList parseNewsList(XmlPullParser xpull) throws XmlPullParserException, IOException {
        NewsList nlist = null;
        try {
            nlist = new NewsList();
            nlist.lineCount = xpull.getAttributeValue(null, StringDecoder.insert(13, "agaub"));
            nlist.totalCount = xpull.getAttributeValue(null, StringDecoder.insert(-12, " :\"64"));
        } catch (ChannelStateException3 e) {
            nlist = null;
        }
        return nlist;
    }

    /**
     * Takes one attribute, passes it through CharMapTable.applyMapping with argument 1 and stores
     * the result; returns null on ChannelStateException3.
     */
    private final NewsItem.NewsSummary parseSummary(XmlPullParser xpull) throws XmlPullParserException, IOException {
        NewsItem.NewsSummary summary = null;
        try {
            summary = new NewsItem.NewsSummary();
            String cval = xpull.getAttributeValue(null, StringDecoder.insert(-44, "'!$"));
            cval = CharMapTable.applyMapping(cval, 1);
            summary.summaryText = cval;
        } catch (ChannelStateException3 e) {
            summary = null;
        }
        return summary;
    }

    /**
     * Like parseNewsList, reads two attributes without moving the parser; the caller adds the
     * result to the bar even when it is null.
     */
    private final ListBar.ListItem parseListItem(XmlPullParser xpull) throws XmlPullParserException, IOException {
        ListBar.ListItem item = null;
        try {
            item = new ListBar.ListItem();
            item.itemId = xpull.getAttributeValue(null, StringDecoder.insert(245, "&\"%"));
            item.itemText = xpull.getAttributeValue(null, App.substring("", 3));
        } catch (ChannelStateException3 e) {
            item = null;
        }
        return item;
    }

    /**
     * Stores one attribute as the title, then advances event by event, adding one ListItem per
     * matching start tag, and returns on the first end tag with the closing name, leaving the
     * parser on that end tag.
     */
    private final ListBar parseListBar(XmlPullParser rLoader) throws XmlPullParserException, IOException {
        ListBar bar = new ListBar();
        String sGetSet = rLoader.getAttributeValue(null, StringDecoder.insert(52, ""));
        bar.title = sGetSet;
        int eventType = rLoader.next();
        boolean endTagFound = false;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (XmlPullParser.START_TAG == eventType) {
                sGetSet = rLoader.getName();
                if (sGetSet.equals(StringDecoder.insert(3, ""))) {
                    bar.items.add(parseListItem(rLoader));
                }
            } else if (XmlPullParser.END_TAG == eventType) {
                sGetSet = rLoader.getName();
                if (sGetSet.equals(App.substring("", 2091))) {
                    endTagFound = true;
                    break;
                }
            }
            eventType = rLoader.next();
        }
        // Reaching the end of the document before the closing tag is an error.
        if (!endTagFound) {
            throw new XmlPullParserException(App.substring("", 3));
        }
        return bar;
    }

    /**
     * Copies five attributes into the item, then scans forward for a summary start tag until the
     * closing end tag; with several summaries the last one wins. Reaching END_DOCUMENT first
     * throws XmlPullParserException, so a truncated item is never returned.
     */
    private final NewsItem parseNewsItem(XmlPullParser gLoader) throws XmlPullParserException, IOException {
        NewsItem item = new NewsItem();

        String cGet = null;
        cGet = gLoader.getAttributeValue(null, App.substring("", 3));
        item.newsId = cGet;

        cGet = gLoader.getAttributeValue(null, App.substring("", 5));
        item.category = cGet;

        cGet = gLoader.getAttributeValue(null, App.substring("", 3717));
        item.displayTime = cGet;

        cGet = gLoader.getAttributeValue(null, StringDecoder.insert(51, ""));
        item.date = cGet;

        cGet = gLoader.getAttributeValue(null, StringDecoder.insert(71, ""));
        item.icon = cGet;

        int eventType = gLoader.next();
        boolean endTagFound = false;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (XmlPullParser.START_TAG == eventType) {
                cGet = gLoader.getName();
                if (cGet.equals(StringDecoder.insert(3, ""))) {
                    item.summary = parseSummary(gLoader);
                }
            } else if (XmlPullParser.END_TAG == eventType) {
                cGet = gLoader.getName();
                if (cGet.equals(App.substring("maru", 3))) {
                    endTagFound = true;
                    break;
                }
            }
            eventType = gLoader.next();
        }
        if (!endTagFound) {
            throw new XmlPullParserException(App.substring("", -61));
        }
        return item;
    }

    /**
     * Reads one attribute as the caption without moving the parser; returns null on
     * ChannelStateException3.
     */
    private final PrevButton parsePrevButton(XmlPullParser xpull) throws XmlPullParserException, IOException {
        PrevButton prev = null;
        try {
            prev = new PrevButton();
            String caption = xpull.getAttributeValue(null, App.substring("", 6));
            prev.caption = caption;
        } catch (ChannelStateException3 e) {
            prev = null;
        }
        return prev;
    }

    /**
     * Needs a non-null parser at or before the root element; a START_DOCUMENT event is stepped
     * over once so the page id comes from the following element's attributes.
     */
    @Override
    public void parseFields(XmlPullParser xpull) throws XmlPullParserException, IOException {
        try {
            if (xpull == null) {
                throw new IllegalArgumentException(App.substring("", -74));
            }

            newsItems = new ArrayList<NewsItem>();
            int etype = xpull.getEventType();
            if (etype == XmlPullParser.START_DOCUMENT) {
                xpull.next();
            }
            String nGetName;
            // Read from whichever element the parser now sits on; a missing attribute leaves
            // pageId null.
            pageId = xpull.getAttributeValue(null, StringDecoder.insert(5, ""));

            etype = xpull.next();
            boolean endTagFound = false;
            // Unrecognised start tags are ignored and other end tags just advance the loop; only
            // the closing end tag sets endTagFound and leaves.
            while (etype != XmlPullParser.END_DOCUMENT) {
                if (XmlPullParser.START_TAG == etype) {
                    nGetName = xpull.getName();

                    // Each match creates a new HeaderInfo, so with repeated elements only the last
                    // survives; its attribute goes through CharMapTable.applyMapping with argument
                    // 1.
                    if (nGetName.equals(App.substring("", 139))) {
                        this.header = new HeaderInfo();
                        String currentValue = xpull.getAttributeValue(null, App.substring("", 32));
                        currentValue = CharMapTable.applyMapping(currentValue, 1);
                        header.label = currentValue;
                    }
                    else if (nGetName.equals(App.substring("", 195))) {
                        newsList = parseNewsList(xpull);
                    }
                    else if (nGetName.equals(App.substring(">4% ", 80))) {
                        // Items accumulate in document order; parseNewsItem leaves the parser on
                        // the item's end tag, so inner summary tags never reach this loop.
                        NewsItem item = parseNewsItem(xpull);
                        if (item != null)
                            if (newsItems != null)
                                newsItems.add(item);
                    }
                    else if (nGetName.equals(App.substring("=;  77%", -15))) {
                        // A later list bar replaces an earlier one; parseListBar consumes events
                        // through its own closing tag.
                        listBar = parseListBar(xpull);
                    }
                    else if (nGetName.equals(App.substring("", 3))) {
                        prevButton = parsePrevButton(xpull);
                    }
                    else if (nGetName.equals(App.substring("", 5))) {
                        // Each match builds a fresh ElementInfo whose value is one attribute
                        // mapped through CharMapTable.applyMapping with argument 1.
                        this.pageInfo = new ElementInfo();
                        String dGetValue = xpull.getAttributeValue(null, App.substring("", 4));
                        dGetValue = CharMapTable.applyMapping(dGetValue, 1);
                        this.pageInfo.value = dGetValue;
                    }
                }
                else if (XmlPullParser.END_TAG == etype) {
                    nGetName = xpull.getName();
                    if (nGetName.equals(App.substring("", 4))) {
                        endTagFound = true;
                        break;
                    }
                }
                etype = xpull.next();
            }
            // This XmlPullParserException is not caught by the ChannelStateException3 handler, so
            // it reaches the caller, and fields filled so far stay set.
            if (!endTagFound) {
                throw new XmlPullParserException(App.substring("", 217));
            }
        } catch (ChannelStateException3 e) {
        }
    }

    @Override
    public String describe() {
        // Fixed text from App.substring, independent of anything parsed.
        String result = App.substring("", 121);
        return result;
    }




    public static final class PatternAttrs {
        public static final String PATTERN_TAG = "pattern";
    }

    /**
     * Filled by parseNewsList; both counts stay as raw attribute strings, null when absent, and
     * are never converted to numbers.
     */
    public static final class NewsList implements Serializable {
        private static final long serialVersionUID = 1L;

        public static final String TAG = "newslist";

        public String lineCount;

        public String totalCount;

        public static final class NewsListAttrs {
            public static final String LINES_TAG = "lines";

            public static final String TOTAL_TAG = "total";
        }
    }

    /**
     * Filled by parseNewsItem; summary stays null when no matching child start tag appears before
     * the closing tag.
     */
    public static final class NewsItem implements Serializable {
        private static final long serialVersionUID = 1L;

        public static final String TAG = "news";

        public String newsId;

        public String category;

        public String displayTime;

        public String date;

        public String icon;

        public NewsSummary summary;

        public static final class NewsItemAttrs {
            public static final String REF_TAG = "ref";

            public static final String CATEGORY_TAG = "category";

            public static final String DISPLAY_TIME_TAG = "displaytime";

            public static final String DATE_TAG = "date";

            public static final String ICON_TAG = "icon";
        }

        public static final class NewsSummary implements Serializable {
            private static final long serialVersionUID = 1L;

            public static final String TAG = "summary";

            public String summaryText;

            public static final class NewsSummaryAttrs {
                public static final String STR_TAG = "str";
            }
        }
    }

    public static final class ListBar implements Serializable {
        private static final long serialVersionUID = 1L;

        public static final String TAG = "listbar";

        public String title;

        /**
         * Starts as an empty list so parseListBar can add to it directly; an entry whose parse
         * failed is stored as null.
         */
        public ArrayList<ListItem> items = new ArrayList<ListItem>();

        public static final class ListItem implements Serializable {
            private static final long serialVersionUID = 1L;

            public static final String TAG = "list";

            public String itemId;

            public String itemText;

            public static class ListItemAttrs {
                public static final String REF_TAG = "ref";
                public static final String STR_TAG = "str";
            }
        }

        public static final class ListBarAttrs {
            public static final String STR_TAG = "str";
        }
    }

    /**
     * Filled by parsePrevButton with a single caption string, null when the attribute is absent.
     */
    public static final class PrevButton implements Serializable {
        private static final long serialVersionUID = 1L;

        public static final String TAG = "prevbutton";

        public String caption;

        public static final class RefTag {
            public static final String TAG = "ref";
        }
    }
}
