/*
 * Turns a news channel feed, read through an XmlPullParser, into a tree of Serializable record
 * objects held in the public fields of this XmlRecord. parseFields walks the root element and
 * hands each recognised child start tag to a private parse method. Each parse method reads that
 * element's attributes, keeps pulling events, dispatches its own children and returns once it
 * meets its closing end tag. All methods share the one parser: looping methods return with it on
 * their closing end tag, while attribute-only methods leave it on the start tag, so the caller's
 * loop sees that element's end tag and passes over it. Tag and attribute names come from
 * App.substring and StringPool.insert lookups. A missing closing tag raises
 * XmlPullParserException, and several methods turn a ChannelErrorFour into a null result.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <p>XmlRecord derivative class for parsing the news channel feed XML. This class
 * holds the parsed data in its record fields.</p>
 */
public class NewsFeedParser extends XmlRecord {

    private static final long serialVersionUID = 1L;

    /**
     * Hands the parser straight to XmlRecord and adds no work of its own, so any parsing done at
     * construction depends on that base constructor.
     */
    public NewsFeedParser(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        super(parser);
    }

    /**
     * Set by parseFields from an attribute of the root start tag; null when that attribute is
     * absent, since getAttributeValue returns null for a missing name.
     */
    public String version;
    public static final String TOP_NEWS_TAG = "newstop";

    /**
     * Copies one attribute of the current start tag into a new SportsUpdateInfo and does not
     * advance the parser. The element's end tag is therefore left for the loop in parseSportsList,
     * which passes over it unless it equals that loop's closing name.
     */
    private final SportsResultTab.SportsList.SportsUpdateInfo parseUpdateInfo(
            XmlPullParser parser) throws XmlPullParserException, IOException {

        try {
            SportsResultTab.SportsList.SportsUpdateInfo sui = new SportsResultTab.SportsList.SportsUpdateInfo();

            sui.updateText = parser.getAttributeValue(null, App.substring("", 15));

            return sui;
        } catch (ChannelErrorFour cei) {
            // Returning null instead of rethrowing lets parseSportsList store a null updateInfo
            // and keep reading the rest of the list.
            return null;
        }
    }

    /**
     * Builds a LatestNews.NewsItem from the start tag the parser sits on: five attributes are
     * copied first, then events are pulled until the item's closing end tag. The movie-button and
     * summary children only read attributes, so their own end tags come back through this loop and
     * are skipped. There is no ChannelErrorFour handler here, so such an error reaches
     * parseLatestNews, whose catch turns the whole latest-news block into null.
     */
    private final NewsContent.LatestNews.NewsItem parseNewsItem(
            XmlPullParser parser) throws XmlPullParserException, IOException {

        NewsContent.LatestNews.NewsItem item = new NewsContent.LatestNews.NewsItem();

        // Attributes are only available while the parser is on this element's start tag, so all of
        // them are read before the first call to next().
        item.displayTime = parser.getAttributeValue(null, StringPool.insert(2585, ""));
        item.icon = parser.getAttributeValue(null, App.substring("", 130));
        item.date = parser.getAttributeValue(null, App.substring("", 3));
        item.category = parser.getAttributeValue(null, App.substring("", -106));
        item.ref = parser.getAttributeValue(null, App.substring("", 118));

        // Stays true until the closing end tag is seen; if END_DOCUMENT comes first it is still
        // set and the exception below is thrown. Every looping parse method in this class uses the
        // same flag.
        boolean errflag = true;
        // The loop starts with next(), so the start tag that brought the parser here is never
        // handled as one of its own children. TEXT and any other event types match no case and are
        // ignored.
        itemLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
            case XmlPullParser.START_TAG: {
                String tagname = parser.getName();

                // Only a movie button and a summary are kept from the children; if either appears
                // twice, the later one replaces the earlier one.
                if (tagname.equals(App.substring("", 63))) {

                    item.movieButton = new ImageElement();
                    item.movieButton.source = parser
                            .getAttributeValue(null, App.substring("", 109));
                } else if (tagname.equals(App.substring("", -2))) {
                    item.summary = new NewsContent.LatestNews.NewsItem.NewsSummary();
                    // Summary text is the value passed through CharMapTable.applyMapping with the
                    // argument 1; the other attributes of the item are stored exactly as read.
                    item.summary.text = CharMapTable.applyMapping(parser
                            .getAttributeValue(null, App.substring("", -1)), 1);
                }
                break;
            }

            case XmlPullParser.END_TAG: {
                // Only the tag name is compared, not the nesting depth, so the first end tag
                // carrying this name closes the item.
                if (parser.getName().equals(StringPool.insert(901, ""))) {
                    errflag = false;
                    break itemLoop;
                }
                break;
            }
            }
        }

        // Example: a stream cut off inside the item ends the loop at END_DOCUMENT with errflag
        // still true, so this exception is thrown and no partial item reaches the caller.
        if (errflag)
            throw new XmlPullParserException(App.substring("", -14));

        return item;
    }

    /**
     * Collects one headline item and one headline movie button from the children of the current
     * element. A ChannelErrorFour raised inside, including one from parseHeadlineItem, which has
     * no handler of its own, turns the whole result into null.
     */
    private final NewsContent.HeadlineNews parseHeadlineNews(
            XmlPullParser parser) throws XmlPullParserException, IOException {

        try {
            NewsContent.HeadlineNews hln = new NewsContent.HeadlineNews();
            boolean errflag = true;
            headlineLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                    .next()) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagname = parser.getName();

                    if (tagname.equals(App.substring("", 1595))) {
                        // parseHeadlineItem runs until the item's own end tag, so this loop
                        // resumes after the complete item and never sees the item's children.
                        hln.headlineItem = parseHeadlineItem(parser);
                    } else if (tagname.equals(StringPool.insert(4, ""))) {
                        // The time, ref and size attributes are read straight from this child's
                        // start tag; nothing inside it is kept, so no nested loop is needed.
                        hln.movieButton = new NewsContent.HeadlineNews.HeadlineMovieButton();

                        hln.movieButton.time = parser.getAttributeValue(null,
                                App.substring("", 40));
                        hln.movieButton.ref = parser.getAttributeValue(null,
                                StringPool.insert(-104, ""));
                        hln.movieButton.size = parser.getAttributeValue(null,
                                StringPool.insert(44, ""));
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if (parser.getName().equals(StringPool.insert(2385, ""))) {
                        errflag = false;
                        break headlineLoop;
                    }
                    break;
                }
            }

            if (errflag)
                throw new XmlPullParserException(StringPool.insert(777, ""));

            return hln;
        } catch (ChannelErrorFour cei) {
            return null;
        }
    }

    /**
     * Reads the title and appends one BarItem per matching child. Example with two list children,
     * assuming their end tag differs from the bar's closing name: START_TAG goes to parseBarItem,
     * which leaves the parser in place, and the following END_TAG is ignored; the same happens for
     * the second child; then the bar's end tag clears errflag, and items ends with two entries in
     * document order. A null returned by parseBarItem is added to items as it is.
     */
    private final BacknumberTab.ListBar parseListBar(
            XmlPullParser parser) throws XmlPullParserException, IOException {
        BacknumberTab.ListBar listbar = new BacknumberTab.ListBar();

        // The title goes through the same CharMapTable.applyMapping call that is used for summary
        // text.
        listbar.title = CharMapTable.applyMapping(parser.getAttributeValue(
                null, App.substring("", 31)), 1);

        boolean errflag = true;
        listBarLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
            case XmlPullParser.START_TAG: {
                String tagname = parser.getName();
                if (tagname.equals(StringPool.insert(3, "")))
                    listbar.items.add(parseBarItem(parser));
                break;
            }
            case XmlPullParser.END_TAG: {
                if (parser.getName().equals(App.substring("", 741))) {
                    errflag = false;
                    break listBarLoop;
                }

                break;
            }
            }
        }
        if (errflag)
            throw new XmlPullParserException(StringPool.insert(39, ""));

        return listbar;
    }

    /**
     * Gathers every matching child as a NewsEntry, in document order, into pickup.newsEntries.
     * Entries that parseNewsEntry returned as null are kept as null elements. Of the three
     * sections built from NewsEntry children (pickup, hot and telop), only this one wraps its loop
     * in a ChannelErrorFour catch that returns null.
     */
    private final NewsContent.NewsPickup parseNewsPickup(XmlPullParser parser)
            throws XmlPullParserException, IOException {

        try {
            NewsContent.NewsPickup pickup = new NewsContent.NewsPickup();
            boolean errflag = true;
            pickerLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                    .next()) {
                switch (eventType) {
                case XmlPullParser.START_TAG: {                    
                    if (parser.getName().equals(StringPool.insert(52, "zpad"))) {                       
                        pickup.newsEntries.add(parseNewsEntry(parser));                        
                    }
                    break;
                }

                case XmlPullParser.END_TAG: {
                    if (parser.getName().equals(App.substring("", 107))) {
                        errflag = false;
                        break pickerLoop;
                    }
                    break;
                }
                }
            }
            if (errflag)
                throw new XmlPullParserException(App.substring("", 26));
            return pickup;
        } catch (ChannelErrorFour cei) {
            return null;
        }
    }

    /**
     * Reads the date attribute, then takes one flash item through parseFlashItem and one movie
     * button from the children. There is no ChannelErrorFour handler here; parseFlashItem already
     * turns that error into a null item, so fl.item can be null while fl itself is still returned.
     */
    private final NewsContent.FlashNews parseFlashNews(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        NewsContent.FlashNews fl = new NewsContent.FlashNews();

        fl.date = parser.getAttributeValue(null, StringPool.insert(74, ""));

        boolean errflag = true;
        flashNewsLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
            case XmlPullParser.START_TAG:
                String tagname = parser.getName();

                if (tagname.equals(App.substring("", 142))) {
                    // parseFlashItem consumes events through the item's end tag. The movie-button
                    // branch below reads attributes only, so that child's end tag comes back to
                    // this loop and is skipped.
                    fl.item = parseFlashItem(parser);
                } else if (tagname.equals(App.substring("", -22))) {
                    fl.movieButton = new NewsContent.FlashNews.FlashMovieButton();

                    fl.movieButton.time = parser.getAttributeValue(null,
                            StringPool.insert(3, ""));
                    fl.movieButton.size = parser.getAttributeValue(null,
                            StringPool.insert(9, ""));
                    fl.movieButton.ref = parser.getAttributeValue(null,
                            App.substring("", 6));
                }
                break;

            case XmlPullParser.END_TAG: {
                if (parser.getName().equals(App.substring("", 54))) {
                    errflag = false;
                    break flashNewsLoop;
                }
                break;
            }
            }
        }

        if (errflag)
            throw new XmlPullParserException(StringPool.insert(4, ""));

        return fl;
    }

    /**
     * Builds the back-number tab from any number of list bars, appended in order, plus one
     * past-news block, where a repeat replaces the earlier one. Both child parsers run up to their
     * own end tags, so this loop carries on with the event that follows each child. A
     * ChannelErrorFour raised below this point has no handler before parseFields, whose empty
     * catch ends the parse and leaves backnumberTab as it was.
     */
    private final BacknumberTab parseBacknumberTab(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        BacknumberTab bn = new BacknumberTab();

        boolean errflag = true;
        backnumLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
            case XmlPullParser.START_TAG:
                String tagname = parser.getName();
                if (tagname.equals(App.substring("", -17))) {
                    bn.listBars.add(parseListBar(parser));
                } else if (tagname.equals(StringPool.insert(3233, ""))) {
                    bn.pastNews = parsePastNews(parser);
                }
                break;

            case XmlPullParser.END_TAG: {
                if (parser.getName().equals(StringPool.insert(1271, "59:15)0<:ruca"))) {
                    errflag = false;
                    break backnumLoop;
                }
                break;
            }
            }
        }

        if (errflag)
            throw new XmlPullParserException(App.substring("", 4));

        return bn;
    }

    /**
     * Builds a HeadlineItem in the same way parseNewsItem builds a news item: title, display time,
     * category, date and icon come from the start tag, and a movie-button image and a summary come
     * from the children. Its category key is the same App.substring lookup that parseNewsItem
     * uses. Any ChannelErrorFour goes up to parseHeadlineNews, which returns null for the whole
     * headline block.
     */
    private final NewsContent.HeadlineNews.HeadlineItem parseHeadlineItem(
            XmlPullParser parser) throws XmlPullParserException, IOException {

        NewsContent.HeadlineNews.HeadlineItem h = new NewsContent.HeadlineNews.HeadlineItem();

        h.title = parser.getAttributeValue(null, StringPool.insert(173, ""));
        h.displayTime = parser.getAttributeValue(null, StringPool.insert(196, ""));
        h.category = parser.getAttributeValue(null, App.substring("", -106));
        h.date = parser.getAttributeValue(null, StringPool.insert(3, ""));
        h.icon = parser.getAttributeValue(null, StringPool.insert(351, ""));

        boolean errflag = true;
        headlineItemLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
            case XmlPullParser.START_TAG: {
                String tagname = parser.getName();

                if (tagname.equals(StringPool.insert(3, "jidab"))) {
                    h.movieButton = new ImageElement();
                    h.movieButton.source = parser.getAttributeValue(null,
                            StringPool.insert(3, ""));
                } else if (tagname.equals(StringPool.insert(26, ""))) {
                    h.summary = new NewsContent.HeadlineNews.HeadlineItem.HeadlineSummary();
                    h.summary.text = CharMapTable.applyMapping(parser
                            .getAttributeValue(null, App.substring("", 6)), 1);
                }
                break;
            }

            case XmlPullParser.END_TAG: {
                if (parser.getName().equals(App.substring("", -18))) {
                    errflag = false;
                    break headlineItemLoop;
                }
                break;
            }
            }
        }
        if (errflag)
            throw new XmlPullParserException(App.substring("", -71));

        return h;
    }

    /**
     * Holds a single list bar. If several matching children appear, each one is fully parsed by
     * parseListBar, but only the last one stays in bt.listBar.
     */
    private final BacknumberTab.PastNews parsePastNews(XmlPullParser parser)
            throws XmlPullParserException, IOException {

        BacknumberTab.PastNews bt = new BacknumberTab.PastNews();

        boolean errflag = true;
        historyLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
            case XmlPullParser.START_TAG: {
                String tagname = parser.getName();

                if (tagname.equals(App.substring("", 204))) {
                    bt.listBar = parseListBar(parser);
                }
                break;
            }

            case XmlPullParser.END_TAG: {
                if (parser.getName().equals(App.substring("", 2065))) {
                    errflag = false;
                    break historyLoop;
                }
                break;
            }
            }
        }
        if (errflag)
            throw new XmlPullParserException(App.substring("", 100));

        return bt;
    }

    /**
     * Appends one SportsList per matching child to sr.sportsLists. parseSportsList and
     * parseSportsCategory have no handler, so a ChannelErrorFour raised in them reaches this catch
     * and the whole tab becomes null.
     */
    private final SportsResultTab parseSportsResultTab(XmlPullParser parser)
            throws XmlPullParserException, IOException {

        try {
            SportsResultTab sr = new SportsResultTab();

            boolean errflag = true;
            scoreLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                    .next()) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagname = parser.getName();

                    if (tagname.equals(App.substring("", 495))) {
                        sr.sportsLists.add(parseSportsList(parser));
                    }
                    break;

                case XmlPullParser.END_TAG: {
                    if (parser.getName().equals(StringPool.insert(105, ""))) {
                        errflag = false;
                        break scoreLoop;
                    }
                    break;
                }
                }
            }
            if (errflag)
                throw new XmlPullParserException(StringPool.insert(833, ""));

            return sr;
        } catch (ChannelErrorFour cei) {
            return null;
        }
    }

    /**
     * Builds a NewsEntry for the pickup, hot and telop sections: five attributes come from the
     * current start tag, then a summary (through parseNewsSummary) and a movie-button image come
     * from the children. A ChannelErrorFour is turned into null here, and the calling section adds
     * that null to its list.
     */
    private final NewsContent.NewsEntry parseNewsEntry(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        try {
            NewsContent.NewsEntry newsEntry = new NewsContent.NewsEntry();

            newsEntry.title = parser.getAttributeValue(null, StringPool.insert(3, ""));
            newsEntry.displayTime = parser.getAttributeValue(null, StringPool.insert(50, ""));
            newsEntry.date = parser.getAttributeValue(null, StringPool.insert(50, ""));
            newsEntry.category = parser.getAttributeValue(null,
                    App.substring("", -53));
            newsEntry.icon = parser.getAttributeValue(null, StringPool.insert(-90, ""));

            boolean errflag = true;
            nEntryLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                    .next()) {
                switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagname = parser.getName();

                    if (tagname.equals(StringPool.insert(33, ""))) {
                        // parseNewsSummary leaves the parser on the summary's start tag, so this
                        // loop goes on to read that summary's contents and end tag and passes over
                        // them.
                        newsEntry.summary = parseNewsSummary(parser);
                    } else if (tagname.equals(StringPool.insert(493, ""))) {
                        newsEntry.movieButton = new ImageElement();
                        newsEntry.movieButton.source = parser
                                .getAttributeValue(null, StringPool.insert(1785, ""));
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    if (parser.getName().equals(StringPool.insert(-27, ""))) {
                        errflag = false;
                        break nEntryLoop;
                    }
                    break;
                }
                }
            }
            if (errflag)
                throw new XmlPullParserException(StringPool.insert(5, ""));

            return newsEntry;
        } catch (ChannelErrorFour cei) {
            return null;
        }
    }

    /**
     * Reads the list title, appends one SportsCategory per matching child and keeps the last
     * update-info child. parseUpdateInfo leaves the parser on its start tag, while
     * parseSportsCategory advances it to its own end tag; this loop carries on correctly after
     * either one.
     */
    private final SportsResultTab.SportsList parseSportsList(
            XmlPullParser parser) throws XmlPullParserException, IOException {

        SportsResultTab.SportsList sl = new SportsResultTab.SportsList();

        sl.title = parser.getAttributeValue(null, StringPool.insert(5, ""));

        boolean errflag = true;
        sportsListLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
            case XmlPullParser.START_TAG: {
                String tagname = parser.getName();

                if (tagname.equals(App.substring("", 3))) {
                    sl.categories.add(parseSportsCategory(parser));
                } else if (tagname.equals(StringPool.insert(132, "qubf|l"))) {
                    sl.updateInfo = parseUpdateInfo(parser);
                }

                break;
            }
            case XmlPullParser.END_TAG: {
                if (parser.getName().equals(StringPool.insert(135, ""))) {
                    errflag = false;
                    break sportsListLoop;
                }
                break;
            }
            }
        }
        if (errflag)
            throw new XmlPullParserException(StringPool.insert(51, ""));

        return sl;
    }

    /**
     * Collects NewsEntry children into hotNews.newsEntries in document order. With no matching
     * children the list stays empty, but the closing end tag is still required or the exception
     * below is thrown.
     */
    private final NewsContent.HotNews parseHotNews(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        NewsContent.HotNews hotNews = new NewsContent.HotNews();

        boolean errflag = true;
        hotNewsLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
            case XmlPullParser.START_TAG: {
                String tagname = parser.getName();
                if (tagname.equals(StringPool.insert(187, "")))
                    hotNews.newsEntries.add(parseNewsEntry(parser));
                break;
            }
            case XmlPullParser.END_TAG: {
                if (parser.getName().equals(App.substring("", 4))) {
                    errflag = false;
                    break hotNewsLoop;
                }
                break;
            }
            }
        }

        if (errflag)
            throw new XmlPullParserException(StringPool.insert(36, ""));

        return hotNews;
    }

    /**
     * Reads the title, then one news item and one movie button from the children. parseNewsItem
     * has no handler of its own, so a ChannelErrorFour raised in it lands in this catch, and
     * parseHotNewsTab then appends null to latestNewsList.
     */
    private final NewsContent.LatestNews parseLatestNews(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        try {
            NewsContent.LatestNews ln = new NewsContent.LatestNews();

            ln.title = parser.getAttributeValue(null, StringPool.insert(75, ""));

            boolean errflag = true;
            latestLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                    .next()) {
                switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagname = parser.getName();

                    if (tagname.equals(StringPool.insert(4, ""))) {
                        // parseNewsItem consumes events up to the item's end tag before it
                        // returns.
                        ln.newsItem = parseNewsItem(parser);
                    } else if (tagname.equals(App.substring("", 69))) {
                        ln.movieButton = new NewsContent.LatestNews.MovieButton();
                        ln.movieButton.time = parser.getAttributeValue(null,
                                App.substring("", 14));
                        ln.movieButton.size = parser.getAttributeValue(null,
                                App.substring("", 6));
                        ln.movieButton.ref = parser.getAttributeValue(null,
                                App.substring("", 36));
                    }
                    break;
                }

                case XmlPullParser.END_TAG:
                    if (parser.getName().equals(App.substring("", -74))) {
                        errflag = false;
                        break latestLoop;
                    }
                    break;
                }
            }
            if (errflag)
                throw new XmlPullParserException(StringPool.insert(551, ""));

            return ln;
        } catch (ChannelErrorFour cei) {
            return null;
        }
    }

    /**
     * Attribute-only: passes one attribute through CharMapTable.applyMapping and does not advance
     * the parser, so parseNewsEntry's loop passes over the summary's end tag.
     */
    private final NewsContent.NewsEntry.NewsEntrySummary parseNewsSummary(
            XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            NewsContent.NewsEntry.NewsEntrySummary summary = new NewsContent.NewsEntry.NewsEntrySummary();
            summary.text = CharMapTable.applyMapping(parser.getAttributeValue(
                    null, App.substring("", 6)), 1);

            return summary;
        } catch (ChannelErrorFour cei) {
            return null;
        }
    }

    /**
     * Reads the category name and appends a SportsItem per matching child. parseSportsItem returns
     * null on a ChannelErrorFour, so sp.items can hold null elements.
     */
    private final SportsResultTab.SportsList.SportsCategory parseSportsCategory(
            XmlPullParser parser) throws XmlPullParserException, IOException {
        SportsResultTab.SportsList.SportsCategory sp = new SportsResultTab.SportsList.SportsCategory();

        sp.categoryName = parser.getAttributeValue(null, StringPool.insert(1045, ""));

        boolean errflag = true;
        sportsCatLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
            case XmlPullParser.START_TAG: {
                String tagname = parser.getName();
                if (tagname.equals(StringPool.insert(88, "")))
                    sp.items.add(parseSportsItem(parser));
                break;
            }
            case XmlPullParser.END_TAG: {
                if (parser.getName().equals(StringPool.insert(74, ""))) {
                    errflag = false;
                    break sportsCatLoop;
                }
                break;
            }
            }
        }

        if (errflag)
            throw new XmlPullParserException(StringPool.insert(5, ""));

        return sp;
    }

    /**
     * Copies three attributes into a SportsItem without moving the parser; the item's end tag goes
     * back to parseSportsCategory's loop.
     */
    private final SportsResultTab.SportsList.SportsCategory.SportsItem parseSportsItem(
            XmlPullParser parser) throws XmlPullParserException, IOException {

        try {
            SportsResultTab.SportsList.SportsCategory.SportsItem item = new SportsResultTab.SportsList.SportsCategory.SportsItem();

            item.text = parser.getAttributeValue(null, App.substring("", 6));
            item.refText = parser.getAttributeValue(null, StringPool.insert(3, "ueioc"));
            item.validText = parser.getAttributeValue(null, App.substring("",
                    1763));

            return item;
        } catch (ChannelErrorFour cei) {
            return null;
        }
    }

    /**
     * Dispatches the children of the main news tab. The headline, hot, pickup and telop blocks are
     * single fields, so a repeated block overwrites the earlier one. Flash and latest blocks are
     * appended to flashNewsList and latestNewsList, so every occurrence is kept in document order.
     * The first branch whose lookup equals the tag name wins, which means the order of the tests
     * matters only when two lookups produce the same name.
     */
    private final NewsContent parseHotNewsTab(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        try {
            NewsContent nc = new NewsContent();

            boolean errflag = true;
            hotNewsTabLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                    .next()) {
                switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagname = parser.getName();

                    if (tagname.equals(App.substring("", 3))) {
                        nc.headlineNews = parseHeadlineNews(parser);
                    } else if (tagname.equals(App.substring("", 819))) {
                        nc.hotNews = parseHotNews(parser);
                    } else if (tagname.equals(StringPool.insert(124, ""))) {
                        nc.newsPickup = parseNewsPickup(parser);
                    } else if (tagname.equals(App.substring("", 6))) {
                        nc.telopNews = parseTelopNews(parser);
                    } else if (tagname.equals(App.substring("", 2679))) {
                        nc.flashNewsList.add(parseFlashNews(parser));
                    } else if (tagname.equals(App.substring("", 1023))) {
                        nc.latestNewsList.add(parseLatestNews(parser));
                    }
                    break;
                }

                case XmlPullParser.END_TAG: {
                    if (parser.getName().equals(App.substring("", 159))) {
                        errflag = false;
                        break hotNewsTabLoop;
                    }
                    break;
                }
                }
            }
            if (errflag)
                throw new XmlPullParserException(App.substring("", 19));

            return nc;

        } catch (ChannelErrorFour cei) {
            return null;
        }
    }

    /**
     * Builds a FlashItem from five attributes and from its movie-button and summary children, in
     * the same way parseNewsItem does. It has its own ChannelErrorFour catch that returns null, so
     * parseFlashNews receives a null item instead of an exception.
     */
    private final NewsContent.FlashNews.FlashItem parseFlashItem(
            XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            NewsContent.FlashNews.FlashItem fitem = new NewsContent.FlashNews.FlashItem();

            fitem.title = parser.getAttributeValue(null, App.substring("", 3));
            fitem.displayTime = parser.getAttributeValue(null,
                    StringPool.insert(125, ""));
            fitem.category = parser.getAttributeValue(null, App.substring("",
                    451));
            fitem.icon = parser.getAttributeValue(null, App.substring("", 249));
            fitem.date = parser.getAttributeValue(null, StringPool.insert(4, ""));

            boolean errflag = true;
            flashLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                    .next()) {
                switch (eventType) {

                case XmlPullParser.START_TAG: {
                    String tagname = parser.getName();

                    if (tagname.equals(StringPool.insert(6, "ojino"))) {
                        fitem.movieButton = new ImageElement();
                        fitem.movieButton.source = parser.getAttributeValue(
                                null, StringPool.insert(28, ""));
                    } else if (tagname.equals(App.substring("", 59))) {
                        fitem.summary = new NewsContent.FlashNews.FlashItem.FlashSummary();
                        fitem.summary.text = CharMapTable.applyMapping(parser
                                .getAttributeValue(null, StringPool.insert(6, "")), 1);
                    }
                    break;
                }

                case XmlPullParser.END_TAG: {
                    if (parser.getName().equals(StringPool.insert(131, "maru"))) {
                        errflag = false;
                        break flashLoop;
                    }
                    break;
                }
                }
            }
            if (errflag)
                throw new XmlPullParserException(StringPool.insert(3, ""));

            return fitem;
        } catch (ChannelErrorFour cei) {
            return null;
        }
    }

    /**
     * Reads a URL attribute and a text attribute into a BarItem and leaves the parser on the start
     * tag for parseListBar's loop.
     */
    private final BacknumberTab.ListBar.BarItem parseBarItem(
            XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            BacknumberTab.ListBar.BarItem bitem = new BacknumberTab.ListBar.BarItem();

            bitem.url = parser.getAttributeValue(null, App.substring("", 3));
            bitem.text = parser.getAttributeValue(null, App.substring("", 5));

            return bitem;
        } catch (ChannelErrorFour cei) {
            return null;
        }
    }

    /**
     * Collects NewsEntry children for the telop section into tn.newsEntries in document order.
     * When an end tag does not match the closing name, control leaves the switch because this is
     * its last case, so no break is needed.
     */
    private final NewsContent.TelopNews parseTelopNews(XmlPullParser parser)
            throws XmlPullParserException, IOException {

        NewsContent.TelopNews tn = new NewsContent.TelopNews();
        boolean errflag = true;
        telopLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
            case XmlPullParser.START_TAG: {
                if (parser.getName().equals(StringPool.insert(-49, ""))) {
                    tn.newsEntries.add(parseNewsEntry(parser));
                }
                break;
            }

            case XmlPullParser.END_TAG: {
                if (parser.getName().equals(App.substring("", 45))) {
                    errflag = false;
                    break telopLoop;
                }
            }
            }
        }

        if (errflag)
            throw new XmlPullParserException(App.substring("", 429));

        return tn;
    }

    /**
     * Entry point for the root element: reads version, then dispatches the tab children and an
     * update-info child into the public fields. The tab parsers run up to their own closing tags,
     * so this loop only sees the root's direct structure and anything none of them consumed. A
     * ChannelErrorFour that reaches this level is swallowed by the empty catch. Parsing then
     * simply stops: fields assigned before it keep their new values and later fields keep their
     * old ones.
     */
    @Override
    public void parseFields(XmlPullParser parser)
            throws XmlPullParserException, IOException {

        try {
            // Checked before any parser call, so a null parser fails with IllegalArgumentException
            // instead of a NullPointerException from getAttributeValue.
            if (parser == null) {
                throw new IllegalArgumentException(App.substring("",
                        61));
            }

            // Precondition: the parser must already be on the root start tag when parseFields is
            // called, or this attribute cannot be found.
            version = parser.getAttributeValue(null, StringPool.insert(-25, ""));

            boolean errflag = true;
            entryLoop: for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                    .next()) {
                switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String tagname = parser.getName();

                    if (tagname.equals(App.substring("", -4))) {
                        hotNewsTab = parseHotNewsTab(parser);
                    } else if (tagname.equals(StringPool.insert(148, ""))) {
                        backnumberTab = parseBacknumberTab(parser);
                    } else if (tagname.equals(App.substring("", 30))) {
                        sportsResultTab = parseSportsResultTab(parser);
                    } else if (tagname.equals(StringPool.insert(319, ""))) {
                        // Update info has no separate method: its text attribute is passed through
                        // CharMapTable.applyMapping and stored in a new ElementInfo, which
                        // replaces any earlier one.
                        updateInfo = new ElementInfo();
                        updateInfo.text = CharMapTable.applyMapping(parser
                                .getAttributeValue(null, App.substring("", 6)), 1);
                    }
                    break;
                }

                case XmlPullParser.END_TAG: {
                    if (parser.getName().equals(App.substring("", 20))) {
                        errflag = false;
                        break entryLoop;
                    }
                    break;
                }
                }
            }
            // A successful run returns nothing; the results exist only in the fields set during
            // the loop.
            if (errflag)
                throw new XmlPullParserException(StringPool.insert(31, ""));
        } catch (ChannelErrorFour cei) {
        }

    }

    /**
     * Results of parseFields. Each field stays null when its tag never appears. sportsResultTab
     * and hotNewsTab can also be null when their parse method caught a ChannelErrorFour.
     */
    public SportsResultTab sportsResultTab;
    public BacknumberTab backnumberTab;
    public NewsContent hotNewsTab;
    public ElementInfo updateInfo;

    /**
     * Returns a fixed label from StringPool for this record type.
     */
    @Override
    public String describe() {
        return StringPool.insert(-36, "");
    }

    public static final class PatternTags {
        public static final String patternTag = "pattern";
    }

    /**
     * Serializable result of parseBacknumberTab: list bars in document order plus one optional
     * past-news block. The nested name constants are plain strings; the parse methods match tags
     * through their own lookups.
     */
    public static final class BacknumberTab implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * A titled group of BarItem links. items starts as an empty list, so a bar with no
         * children can be iterated without a null check.
         */
        public static final class ListBar implements Serializable {
            public static final String listBarTag = "listbar";
            private static final long serialVersionUID = 1L;

            public static final class ListBarTags {
                public static final String strType = "str";
            }

            /**
             * One link of a list bar; url and text are raw attribute values and are null when the
             * attribute was missing.
             */
            public static final class BarItem implements Serializable {

                public static final String listTag = "list";

                private static final long serialVersionUID = 1L;

                public static final class BarItemTags {
                    public static final String strType = "str";
                    public static final String refType = "ref";
                }

                public String url;
                public String text;

            }

            public String title;

            public ArrayList<BarItem> items = new ArrayList<BarItem>();
        }

        /**
         * Wraps a single ListBar; listBar stays null when no matching child was found.
         */
        public static final class PastNews implements Serializable {
            public static final String pastNewsTag = "pastnews";
            private static final long serialVersionUID = 1L;

            public ListBar listBar;
        }

        public static final String backnumberTabTag = "backnumbertab";

        /**
         * Appended in document order by parseBacknumberTab; never null, though it may be empty.
         */
        public ArrayList<ListBar> listBars = new ArrayList<ListBar>();

        public PastNews pastNews;
    }

    /**
     * Serializable result of parseHotNewsTab, holding the sections of the main news tab.
     */
    public static final class NewsContent implements Serializable {
        public static final String hotNewsTabTag = "hotnewstab";
        private static final long serialVersionUID = 1L;

        /**
         * Top headline block: one HeadlineItem and one HeadlineMovieButton, each null when absent,
         * filled by parseHeadlineNews.
         */
        public static final class HeadlineNews implements Serializable {
            public static final String headlineNewsTag = "headlinenews";

            private static final long serialVersionUID = 1L;

            public static final class HeadlineItem implements Serializable {

                public static final String newsTag = "news";

                private static final long serialVersionUID = 1L;

                public static final class HeadlineItemTags {
                    public static final String categoryTag = "category";
                    public static final String refTag = "ref";
                    public static final String iconTag = "icon";

                    public static final String displayTimeTag = "displaytime";
                    public static final String dateTag = "date";
                }

                public static final class HeadlineSummary implements
                        Serializable {

                    public static final String summaryTag = "summary";
                    private static final long serialVersionUID = 1L;

                    public static final class HeadlineSummaryTags {
                        public static final String strType = "str";
                    }
                    public String text;
                }

                public ImageElement movieButton;
                public HeadlineSummary summary;
                public String title;
                public String date;
                public String category;
                public String icon;
                public String displayTime;
            }

            public static final class HeadlineMovieButton implements
                    Serializable {

                public static final String movieButtonTag = "moviebutton";

                private static final long serialVersionUID = 1L;

                public static final class HeadlineMovieButtonTags {
                    public static final String timeTag = "time";
                    public static final String refTag = "ref";
                    public static final String sizeTag = "size";
                }

                public String size;
                public String ref;
                public String time;
            }

            public HeadlineItem headlineItem;
            public HeadlineMovieButton movieButton;
        }

        /**
         * Entry type used by the NewsPickup, HotNews and TelopNews lists and filled by
         * parseNewsEntry; any string field is null when its attribute was missing.
         */
        public static final class NewsEntry implements Serializable {

            public static final String newsTag = "news";

            private static final long serialVersionUID = 1L;

            public static final class NewsEntryTags {
                public static final String categoryTag = "category";
                public static final String dateTag = "date";
                public static final String iconTag = "icon";
                public static final String refTag = "ref";
                public static final String displayTimeTag = "displaytime";
            }

            public static final class NewsEntrySummary implements Serializable {

                public static final String summaryTag = "summary";

                private static final long serialVersionUID = 1L;

                public static final class NewsEntrySummaryTags {
                    public static final String strType = "str";
                }

                public String text;
            }

            public String date;

            public ImageElement movieButton;
            public NewsEntrySummary summary;
            public String title;
            public String category;
            public String displayTime;
            public String icon;
        }

        /**
         * List of NewsEntry built by parseNewsPickup; it can contain null elements where
         * parseNewsEntry caught a ChannelErrorFour.
         */
        public static final class NewsPickup implements Serializable {
            public static final String newsPickupTag = "newspickup";

            private static final long serialVersionUID = 1L;

            public List<NewsContent.NewsEntry> newsEntries = new ArrayList<NewsContent.NewsEntry>();
        }

        public static final class HotNews implements Serializable {
            private static final long serialVersionUID = 1L;

            public static final String hotNewsTag = "hotnews";

            public List<NewsContent.NewsEntry> newsEntries = new ArrayList<NewsContent.NewsEntry>();
        }

        public static final class TelopNews implements Serializable {

            public static final String telopNewsTag = "telopnews";
            private static final long serialVersionUID = 1L;

            public List<NewsContent.NewsEntry> newsEntries = new ArrayList<NewsContent.NewsEntry>();
        }

        /**
         * One flash block: a date attribute plus one item and one movie button. Several blocks
         * collect in NewsContent.flashNewsList.
         */
        public static final class FlashNews implements Serializable {

            public static final String flashNewsTag = "flashnews";
            private static final long serialVersionUID = 1L;

            public static final class FlashItem implements Serializable {

                public static final String newsTag = "news";

                private static final long serialVersionUID = 1L;

                public static final class FlashItemTags {
                    public static final String displayTimeTag = "displaytime";
                    public static final String dateTag = "date";
                    public static final String iconTag = "icon";
                    public static final String refTag = "ref";
                    public static final String categoryTag = "category";
                }

                public static final class FlashSummary implements Serializable {

                    public static final String summaryTag = "summary";
                    private static final long serialVersionUID = 1L;

                    public static final class FlashSummaryTags {
                        public static final String strType = "str";
                    }

                    public String text;
                }

                public static final class FlashSource implements Serializable {
                    private static final long serialVersionUID = 1L;

                    public static final class FlashSourceTags {
                        public static final String srcTag = "src";
                    }

                    public String src;
                }

                public ImageElement movieButton;
                public FlashSummary summary;

                public String date;
                public String category;
                public String title;
                public String icon;
                public String displayTime;
            }

            public static final class FlashColorTags {
                public static final String iconColorTag = "iconcolor";
            }

            public static final class FlashMovieButton implements Serializable {
                public static final String movieButtonTag = "moviebutton";

                private static final long serialVersionUID = 1L;

                public static final class FlashMovieButtonTags {
                    public static final String timeTag = "time";
                    public static final String sizeTag = "size";
                    public static final String refTag = "ref";
                }

                public String size;
                public String ref;

                public String time;
            }

            public String date;

            public FlashItem item;
            public FlashMovieButton movieButton;
        }

        /**
         * One latest-news block with a title, one NewsItem and one MovieButton, filled by
         * parseLatestNews and collected in NewsContent.latestNewsList.
         */
        public static final class LatestNews implements Serializable {
            public static final String latestNewsTag = "latestnews";

            private static final long serialVersionUID = 1L;

            public static final class NewsItem implements Serializable {

                public static final String newsTag = "news";

                private static final long serialVersionUID = 1L;

                public static final class NewsSource implements Serializable {
                    private static final long serialVersionUID = 1L;

                    public static final class NewsSourceTags {
                        public static final String srcTag = "src";
                    }

                    public String sourceUrl;
                }

                public static final class NewsItemTags {
                    public static final String categoryTag = "category";
                    public static final String dateTag = "date";
                    public static final String refTag = "ref";
                    public static final String iconTag = "icon";
                    public static final String displayTimeTag = "displaytime";
                }

                public static final class NewsSummary implements Serializable {

                    public static final String summaryTag = "summary";

                    private static final long serialVersionUID = 1L;

                    public static final class NewsSummaryTags {
                        public static final String strType = "str";
                    }

                    public String text;
                }

                public ImageElement movieButton;
                public NewsSummary summary;
                public String displayTime;
                public String category;
                public String icon;
                public String date;
                public String ref;
            }

            public static final class MovieButton implements Serializable {
                private static final long serialVersionUID = 1L;

                public static final String movieButtonTag = "moviebutton";

                public static final class MovieButtonTags {
                    public static final String timeTag = "time";
                    public static final String sizeTag = "size";
                    public static final String refTag = "ref";
                }

                public String time;
                public String size;
                public String ref;
            }

            public static final class LatestNewsTags {
                public static final String iconColorTag = "iconcolor";
            }

            public String title;
            public MovieButton movieButton;
            public NewsItem newsItem;
        }

        /**
         * headlineNews, like hotNews, newsPickup and telopNews below, holds the last matching
         * block parsed by parseHotNewsTab. headlineNews and newsPickup can also be null when their
         * parse method caught a ChannelErrorFour.
         */
        public HeadlineNews headlineNews;
        public FlashNews flashNews;
        public LatestNews latestNews;

        public HotNews hotNews;
        public NewsPickup newsPickup;
        public TelopNews telopNews;

        /**
         * Filled in document order by parseHotNewsTab, one element per flash or latest block.
         * latestNewsList can hold null where parseLatestNews caught a ChannelErrorFour.
         */
        public List<FlashNews> flashNewsList = new ArrayList<FlashNews>();
        public List<LatestNews> latestNewsList = new ArrayList<LatestNews>();

    }

    /**
     * Serializable result of parseSportsResultTab: a list of SportsList, each holding categories
     * of SportsItem rows plus optional update info.
     */
    public static final class SportsResultTab implements Serializable {

        public static final String sportsResultTabTag = "sportsresulttab";

        private static final long serialVersionUID = 1L;

        public ArrayList<SportsList> sportsLists = new ArrayList<SportsList>();

        /**
         * Filled by parseSportsList: the title comes from an attribute, categories keep document
         * order, and updateInfo holds the last update child or null.
         */
        public static final class SportsList implements Serializable {
            public static final String sportsListTag = "sportslist";

            private static final long serialVersionUID = 1L;

            public ArrayList<SportsCategory> categories = new ArrayList<SportsCategory>();

            public static final class SportsListTags {
                public static final String categoryTag = "category";
            }

            /**
             * Holds one raw attribute string read by parseUpdateInfo; the whole object is null
             * when that method caught a ChannelErrorFour.
             */
            public static final class SportsUpdateInfo implements Serializable {

                public static final String updateTag = "update";

                private static final long serialVersionUID = 1L;

                public static final class UpdateTags {
                    public static final String strType = "str";
                }

                public String updateText;
            }

            /**
             * Named group of SportsItem rows, filled by parseSportsCategory; items can contain
             * null where parseSportsItem caught a ChannelErrorFour.
             */
            public static final class SportsCategory implements Serializable {
                public static final String categoryTag = "category";
                private static final long serialVersionUID = 1L;

                public static final class CategoryTags {
                    public static final String strType = "str";
                }

                /**
                 * One row whose text, refText and validText are raw attribute values, each null
                 * when its attribute was missing.
                 */
                public static final class SportsItem implements Serializable {
                    public static final String itemTag = "list";
                    private static final long serialVersionUID = 1L;

                    public static final class ItemTypes {
                        public static final String strType = "str";
                        public static final String refType = "ref";
                        public static final String validType = "valid";
                    }

                    public String validText;
                    public String refText;
                    public String text;
                }

                public ArrayList<SportsItem> items = new ArrayList<SportsItem>();
                public String categoryName;
            }

            public SportsUpdateInfo updateInfo;
            public String title;
        }
    }
}
