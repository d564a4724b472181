package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WeatherRecord extends XmlRecord {

    /*
     * <weatherarea> tag.
     */
    public static final String WEATHER_AREA_TAG = "weatherarea";

    private static final long serialVersionUID = 1;
    /**
     * Today's weather forecast data.
     */
    public Today today;
    /**
     * Timeline forecast data. Null if a RecordException occurred while parsing it.
     */
    public Timeline timeline;
    /**
     * Weekly forecast data.
     */
    public WeeklyForecast weekly;

    public TitleBarInfo feedInfo;

    /**
     * List bars in the order they were read.
     */
    public ArrayList<ListBar> listBars;
    /**
     * Domain information.
     */
    public DomainInfo domainInfo;
    /**
     * Areas in the order they were read.
     */
    public ArrayList<Area> areas;
    /**
     * Update information.
     */
    public ElementInfo updateInfo;

    /**
     * Constructs an instance with the specified parser.
     * @param parser
     *            Parser the record is read from.
     * @throws XmlPullParserException
     *             If the parser reports a parse error.
     * @throws IOException
     *             If reading from the parser fails.
     */
    public WeatherRecord(XmlPullParser parser) throws XmlPullParserException, IOException {
        super(parser);
    }

    /**
     * Reads a list item from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final ListBar.ListItem parseListItem(XmlPullParser parser) throws XmlPullParserException, IOException {
        ListBar.ListItem result = null;
        try {
            result = new ListBar.ListItem();
            // Extracts attributes of the tag.
            result.ref = parser.getAttributeValue(null, App.substring("(2%", 102));
            result.str = parser.getAttributeValue(null, App.substring("", 154));
            result.valid = parser.getAttributeValue(null, StringCodec.insert(40, ""));
            result.summary = parser.getAttributeValue(null, StringCodec.insert(885, "#7;1="));
            result.num = parser.getAttributeValue(null, StringCodec.insert(3, ""));
            result.text = parser.getAttributeValue(null, App.substring(" 62", 114));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads a list bar and its items, starting on its start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     * @throws XmlPullParserException
     *             If the document ends before the end tag is reached.
     * @throws IOException
     *             If reading from the parser fails.
     */
    private final ListBar parseListBar(XmlPullParser parser) throws XmlPullParserException, IOException {
        ListBar result = null;
        try {
            boolean reachEnd = false;
            result = new ListBar();
            // Extracts attributes of the tag.
            result.title = parser.getAttributeValue(null, StringCodec.insert(92, "/),"));
            result.title = CharMapTable.applyMapping(result.title, 1);
            // Moves to the next tag.
            int eventType = parser.next();
            do {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (XmlPullParser.START_TAG == eventType) {
                    String name = parser.getName();
                    if (name.equals(StringCodec.insert(107, ""))) {
                        result.items.add(parseListItem(parser));
                    }
                } else if (XmlPullParser.END_TAG == eventType) {
                    String name = parser.getName();
                    if (name.equals(App.substring("", 92))) {
                        reachEnd = true;
                        break;
                    }
                }
                // Moves to the next tag.
                eventType = parser.next();
            } while (true);
            // The end tag was not reached before the end of the document.
            if (!reachEnd) {
                throw new XmlPullParserException(StringCodec.insert(91, ""));
            }
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads one line of the weekly forecast, starting on its start tag.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     * @throws XmlPullParserException
     *             If the document ends before the end tag is reached.
     * @throws IOException
     *             If reading from the parser fails.
     */
    private final WeeklyForecast.WeeklyLine parseLine(XmlPullParser parser) throws XmlPullParserException, IOException {
        boolean reachEnd = false;
        WeeklyForecast.WeeklyLine result = new WeeklyForecast.WeeklyLine();
        // Extracts attributes of the tag.
        result.type = parser.getAttributeValue(null, StringCodec.insert(1677, ""));
        // Moves to the next tag.
        int eventType = parser.next();
        do {
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            if (XmlPullParser.START_TAG == eventType) {
                String name = parser.getName();
                if (name.equals(App.substring("", 4))) {
                    result.day = parseDay(parser);
                } else if (name.equals(App.substring("", 118))) {
                    result.weather = parseWeather(parser);
                } else if (name.equals(App.substring("", 1645))) {
                    result.highTemp = parseHighTemp(parser);
                } else if (name
                        .equals(StringCodec.insert(689, ""))) {
                    result.lowTemp = parseLowTemp(parser);
                } else if (name.equals(StringCodec.insert(-36, ""))) {
                    result.rainfallPar = parseRainfallPar(parser);
                }
            } else if (XmlPullParser.END_TAG == eventType) {
                String name = parser.getName();
                if (name.equals(StringCodec.insert(-18, ""))) {
                    reachEnd = true;
                    break;
                }
            }
            eventType = parser.next();
        } while (true);
        // The end tag was not reached before the end of the document.
        if (reachEnd) {
        } else {
            throw new XmlPullParserException(StringCodec.insert(58, ""));
        }
        return result;
    }

    /**
     * Reads the update information from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final ElementInfo parseUpdateInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
        ElementInfo result = null;
        try {
            result = new ElementInfo();
            // Extracts attributes of the tag.
            result.value = parser.getAttributeValue(null, StringCodec.insert(123, "5=0;"));
            result.value = CharMapTable.applyMapping(result.value, 1);
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads the title bar information from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final TitleBarInfo parseFeedInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
        TitleBarInfo result = null;
        try {
            result = new TitleBarInfo();
            // Extracts attributes of the tag.
            result.actionLabel = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring("007", 1475)), 1);
            result.title = parser.getAttributeValue(null, StringCodec.insert(2585, ""));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads an area from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final Area parseArea(XmlPullParser parser) throws XmlPullParserException, IOException {
        Area result = null;
        try {
            result = new Area();
            // Extracts attributes of the tag.
            result.name = parser.getAttributeValue(null, App.substring("", 11));
            result.code = parser.getAttributeValue(null, StringCodec.insert(2303, ""));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads the domain information from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final DomainInfo parseDomainInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
        DomainInfo result = null;
        try {
            result = new DomainInfo();
            // Extracts attributes of the tag.
            result.domain = parser.getAttributeValue(null, StringCodec.insert(287, ""));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads a timeline temperature from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final Timeline.TimelineLine.TimelineTemp parseTemp(XmlPullParser parser) throws XmlPullParserException, IOException {
        Timeline.TimelineLine.TimelineTemp result = null;
        try {
            result = new Timeline.TimelineLine.TimelineTemp();
            // Extracts attributes of the tag.
            result.value = parser.getAttributeValue(null, StringCodec.insert(-107, ""));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads a timeline time from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final Timeline.TimelineLine.TimelineTime parseTime(XmlPullParser parser) throws XmlPullParserException, IOException {
        Timeline.TimelineLine.TimelineTime result = null;
        try {
            result = new Timeline.TimelineLine.TimelineTime();
            // Extracts attributes of the tag.
            result.value = parser.getAttributeValue(null, App.substring("", -79));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads a timeline rainfall from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final Timeline.TimelineLine.TimelineRainfall parseRainfall(XmlPullParser parser) throws XmlPullParserException, IOException {
        Timeline.TimelineLine.TimelineRainfall result = null;
        try {
            result = new Timeline.TimelineLine.TimelineRainfall();
            // Extracts attributes of the tag.
            result.value = parser.getAttributeValue(null, App.substring("", -104));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads a twitter button from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final Today.TwitterButton parseTwitterButton(XmlPullParser parser) throws XmlPullParserException, IOException {
        Today.TwitterButton result = null;
        try {
            result = new Today.TwitterButton();
            // Extracts attributes of the tag.
            result.url = parser.getAttributeValue(null, StringCodec.insert(3, ""));
            result.url = CharMapTable.applyMapping(result.url, 1);
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads a link button from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final Today.LinkButton parseLinkButton(XmlPullParser parser) throws XmlPullParserException, IOException {
        Today.LinkButton result = null;
        try {
            result = new Today.LinkButton();
            // Extracts attributes of the tag.
            result.ref = parser.getAttributeValue(null, StringCodec.insert(-1, ""));
            result.ref = CharMapTable.applyMapping(result.ref, 1);
            result.valid = parser.getAttributeValue(null, StringCodec.insert(77, ";/#95"));
            result.str = parser.getAttributeValue(null, App.substring("", 5));
        } catch (RecordException e) {
            return null;
        }
        return result;

    }

    /**
     * Reads today's detail from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final Today.TodayDetail parseTodayDetail(XmlPullParser parser) throws XmlPullParserException, IOException {
        Today.TodayDetail result = null;
        try {
            result = new Today.TodayDetail();
            // Extracts attributes of the tag.
            result.gap = parser.getAttributeValue(null, App.substring("", 3213));
            result.temp = parser.getAttributeValue(null, App.substring("", 1575));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads today's date from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final Today.TodayDate parseTodayDate(XmlPullParser parser) throws XmlPullParserException, IOException {
        Today.TodayDate result = null;
        try {
            result = new Today.TodayDate();
            // Extracts attributes of the tag.
            result.str = parser.getAttributeValue(null, App.substring("", 3));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads today's weather from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final Today.TodayWeather parseTodayWeather(XmlPullParser parser) throws XmlPullParserException, IOException {
        Today.TodayWeather result = null;
        try {
            result = new Today.TodayWeather();
            // Extracts attributes of the tag.
            result.value = parser.getAttributeValue(null, App.substring("", 4));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads today's high temperature from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final Today.TodayHigh parseTodayHigh(XmlPullParser parser) throws XmlPullParserException, IOException {
        Today.TodayHigh result = null;
        try {
            result = new Today.TodayHigh();
            // Extracts attributes of the tag.
            result.temp = parser.getAttributeValue(null, StringCodec.insert(37, ""));
            result.gap = parser.getAttributeValue(null, App.substring("", 5));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads today's forecast and its child elements, starting on its start tag.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     * @throws XmlPullParserException
     *             If the document ends before the end tag is reached.
     * @throws IOException
     *             If reading from the parser fails.
     */
    private final Today parseToday(XmlPullParser parser) throws XmlPullParserException, IOException {
        boolean reachEnd = false;
        Today result = new Today();
        // Moves to the next tag.
        int eventType = parser.next();
        do {
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            if (XmlPullParser.START_TAG == eventType) {
                String name = parser.getName();
                if (name.equals(App.substring("75!3", 1363))) {
                    result.date = parseTodayDate(parser);
                } else if (name.equals(StringCodec.insert(19, ""))) {
                    result.weather = parseTodayWeather(parser);
                } else if (name.equals(App.substring("llao", 4))) {
                    result.high = parseTodayHigh(parser);
                } else if (name.equals(StringCodec.insert(2, ""))) {
                    result.detail = parseTodayDetail(parser);
                } else if (name.equals(StringCodec.insert(783, ""))) {
                    result.linkButton = parseLinkButton(parser);
                } else if (name
                        .equals(App.substring("", 66))) {
                    result.twitterButton = parseTwitterButton(parser);
                }
            } else if (XmlPullParser.END_TAG == eventType) {
                String name = parser.getName();
                if (name.equals(App.substring("", 4))) {
                    reachEnd = true;
                    break;
                }
            }
            // Moves to the next tag.
            eventType = parser.next();
        } while (true);
        // The end tag was not reached before the end of the document.
        if (!reachEnd) {
            throw new XmlPullParserException(App.substring("", 407));
        }
        return result;
    }

    /**
     * Reads the timeline and its lines, starting on its start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     * @throws XmlPullParserException
     *             If the document ends before the end tag is reached.
     * @throws IOException
     *             If reading from the parser fails.
     */
    private final Timeline parseTimeline(XmlPullParser parser) throws XmlPullParserException, IOException {
        Timeline result = null;
        try {
            boolean reachEnd = false;
            result = new Timeline();
            // Moves to the next tag.
            int eventType = parser.next();
            do {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (XmlPullParser.START_TAG == eventType) {
                    String name = parser.getName();
                    if (name.equals(App.substring("", 385))) {
                        result.lines.add(parseTimelineLine(parser));
                    }
                } else if (XmlPullParser.END_TAG == eventType) {
                    String name = parser.getName();
                    if (name.equals(StringCodec.insert(405, ""))) {
                        reachEnd = true;
                        break;
                    }
                }
                // Moves to the next tag.
                eventType = parser.next();
            } while (true);
            // The end tag was not reached before the end of the document.
            if (!reachEnd) {
                throw new XmlPullParserException(StringCodec.insert(-40, ""));
            }
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads one timeline line and its child elements, starting on its start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     * @throws XmlPullParserException
     *             If the document ends before the end tag is reached.
     * @throws IOException
     *             If reading from the parser fails.
     */
    private final Timeline.TimelineLine parseTimelineLine(XmlPullParser parser) throws XmlPullParserException, IOException {
        Timeline.TimelineLine result = null;
        try {
            boolean reachEnd = false;
            result = new Timeline.TimelineLine();
            // Extracts attributes of the tag.
            result.type = parser.getAttributeValue(null, App.substring("", 5));
            int eventType = parser.next();
            do {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (XmlPullParser.START_TAG == eventType) {
                    String name = parser.getName();
                    if (name.equals(App.substring("", 6))) {
                        result.day = parseTimelineDay(parser);
                    } else if (name.equals(App.substring("%;>1", 81))) {
                        result.time = parseTime(parser);
                    } else if (name.equals(StringCodec.insert(171, ""))) {
                        result.weather = parseTimelineWeather(parser);
                    } else if (name.equals(StringCodec.insert(4, ""))) {
                        result.rainfall = parseRainfall(parser);
                    } else if (name.equals(StringCodec.insert(1537, "ugnt"))) {
                        result.temp = parseTemp(parser);
                    }
                } else if (XmlPullParser.END_TAG == eventType) {
                    String name = parser.getName();
                    if (name.equals(StringCodec.insert(315, ""))) {
                        reachEnd = true;
                        break;
                    }
                }
                eventType = parser.next();
            } while (true);
            if (reachEnd) {
            } else {
                throw new XmlPullParserException(StringCodec.insert(3, ""));
            }
        } catch (RecordException exp) {
            return null;
        }
        return result;
    }

    /**
     * Reads a timeline weather from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final Timeline.TimelineLine.TimelineWeather parseTimelineWeather(XmlPullParser parser) throws XmlPullParserException, IOException {
        Timeline.TimelineLine.TimelineWeather result = null;
        try {
            result = new Timeline.TimelineLine.TimelineWeather();
            // Extracts attributes of the tag.
            result.value = parser.getAttributeValue(null, StringCodec.insert(6, ""));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads a timeline day from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final Timeline.TimelineLine.TimelineDay parseTimelineDay(XmlPullParser parser) throws XmlPullParserException, IOException {
        Timeline.TimelineLine.TimelineDay result = null;
        try {
            result = new Timeline.TimelineLine.TimelineDay();
            // Extracts attributes of the tag.
            result.value = parser.getAttributeValue(null, App.substring("", 155));
            result.color = parser.getAttributeValue(null, App.substring("/\"\" \"", -52));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads a weekly day from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final WeeklyForecast.WeeklyLine.WeeklyDay parseDay(XmlPullParser parser) throws XmlPullParserException, IOException {
        WeeklyForecast.WeeklyLine.WeeklyDay result = null;
        try {
            result = new WeeklyForecast.WeeklyLine.WeeklyDay();
            // Extracts attributes of the tag.
            result.name = parser.getAttributeValue(null, App.substring("", 5));
            result.value = parser.getAttributeValue(null, App.substring("", 185));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads a weekly weather from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final WeeklyForecast.WeeklyLine.WeeklyWeather parseWeather(XmlPullParser parser) throws XmlPullParserException, IOException {
        WeeklyForecast.WeeklyLine.WeeklyWeather result = null;
        try {
            result = new WeeklyForecast.WeeklyLine.WeeklyWeather();
            // Extracts attributes of the tag.
            result.value = parser.getAttributeValue(null, App.substring("'+", 110));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads a weekly high temperature from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final WeeklyForecast.WeeklyLine.HighTemp parseHighTemp(XmlPullParser parser) throws XmlPullParserException, IOException {
        WeeklyForecast.WeeklyLine.HighTemp result = null;
        try {
            result = new WeeklyForecast.WeeklyLine.HighTemp();
            // Extracts attributes of the tag.
            result.value = parser.getAttributeValue(null, StringCodec.insert(399, ""));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads a weekly low temperature from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final WeeklyForecast.WeeklyLine.LowTemp parseLowTemp(XmlPullParser parser) throws XmlPullParserException, IOException {
        WeeklyForecast.WeeklyLine.LowTemp result = null;
        try {
            result = new WeeklyForecast.WeeklyLine.LowTemp();
            // Extracts attributes of the tag.
            result.value = parser.getAttributeValue(null, App.substring("", 36));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads a weekly rainfall percentage from the attributes of the current start tag.
     * Returns null if a RecordException occurs.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     */
    private final WeeklyForecast.WeeklyLine.RainfallPar parseRainfallPar(XmlPullParser parser) throws XmlPullParserException, IOException {
        WeeklyForecast.WeeklyLine.RainfallPar result = null;
        try {
            result = new WeeklyForecast.WeeklyLine.RainfallPar();
            // Extracts attributes of the tag.
            result.value = parser.getAttributeValue(null, App.substring("", 40));
        } catch (RecordException e) {
            return null;
        }
        return result;
    }

    /**
     * Reads the weekly forecast, its lines and its comment, starting on its start tag.
     * @param parser
     *            Sets the parser to be used.
     * @return Created instance.
     * @throws XmlPullParserException
     *             If the document ends before the end tag is reached.
     * @throws IOException
     *             If reading from the parser fails.
     */
    private final WeeklyForecast parseWeekly(XmlPullParser parser) throws XmlPullParserException, IOException {
        WeeklyForecast result = null;
        boolean reachEnd = false;
        result = new WeeklyForecast();
        // Moves to the next tag.
        int eventType = parser.next();
        do {
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            if (XmlPullParser.START_TAG == eventType) {
                String name = parser.getName();
                if (name.equals(App.substring("", 74))) {
                    result.lines.add(parseLine(parser));
                } else if (name.equals(StringCodec.insert(5, ""))) {
                    // The comment text is taken only when text directly follows the start tag.
                    result.comment = new WeeklyForecast.WeeklyComment();
                    eventType = parser.next();
                    if (XmlPullParser.TEXT == eventType) {
                        result.comment.text = CharMapTable.applyMapping(parser.getText(), 1);
                    }
                }
            } else if (XmlPullParser.END_TAG == eventType) {
                String name = parser.getName();
                if (name.equals(StringCodec.insert(-35, "*;:+-;"))) {
                    reachEnd = true;
                    break;
                }
            }
            // Moves to the next tag.
            eventType = parser.next();
        } while (true);
        // The end tag was not reached before the end of the document.
        if (reachEnd) {
        } else {
            throw new XmlPullParserException(StringCodec.insert(513, ""));
        }
        return result;
    }

    /**
     * Reads the child elements of the record into the instance fields.
     * A RecordException stops parsing and is ignored.
     */
    @Override
    public void parseFields(XmlPullParser parser) throws XmlPullParserException, IOException {
        try {
            if (parser == null) {
                throw new IllegalArgumentException(App.substring("", 741));
            }
            boolean reachEnd = false;
            // Instantiate the inner field for the collection type.
            listBars = new ArrayList<ListBar>();
            areas = new ArrayList<Area>();
            // Moves to the next tag.
            int eventType = parser.next();
            do {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (XmlPullParser.START_TAG == eventType) {
                    String name = parser.getName();
                    if (name.equals(App.substring("", -34))) {
                        feedInfo = parseFeedInfo(parser);
                    } else if (name.equals(App.substring("", 165))) {
                        today = parseToday(parser);
                    } else if (name.equals(StringCodec.insert(116, " <;2404>"))) {
                        timeline = parseTimeline(parser);
                    } else if (name.equals(StringCodec.insert(3, ""))) {
                        weekly = parseWeekly(parser);
                    } else if (name.equals(App.substring("", 3))) {
                        listBars.add(parseListBar(parser));
                    } else if (name.equals(StringCodec.insert(151, ""))) {
                        domainInfo = parseDomainInfo(parser);
                    } else if (name.equals(StringCodec.insert(85, "4$29"))) {
                        areas.add(parseArea(parser));
                    } else if (name.equals(StringCodec.insert(2385, ""))) {
                        updateInfo = parseUpdateInfo(parser);
                    }
                } else if (XmlPullParser.END_TAG == eventType) {
                    String name = parser.getName();
                    if (name.equals(App.substring("", -40))) {
                        reachEnd = true;
                        break;
                    }
                }
                // Moves to the next tag.
                eventType = parser.next();
            } while (true);
            // The end tag was not reached before the end of the document.
            if (!reachEnd) {
                throw new XmlPullParserException(StringCodec.insert(-103, ""));
            }
        } catch (RecordException e) {
        }
    }

    /**
     * @return Tag name.
     */
    @Override
    public String describe() {
        return StringCodec.insert(583, "");
    }

    /**
     * Weekly forecast data created from the <weekly> tag.
     */
    static public final class WeeklyForecast implements Serializable {

        private static final long serialVersionUID = 1;

        /**
         * Comment of the weekly forecast.
         */
        public static final class WeeklyComment implements Serializable {

            private static final long serialVersionUID = 1;

            /*
             * <comment> tag.
             */
            public static final String COMMENT_TAG = "comment";

            /**
             * Comment text.
             */
            public String text;

        }

        /*
         * <weekly> tag.
         */
        public static final String WEEKLY_TAG = "weekly";
        /**
         * Comment of the weekly forecast, or null if none was read.
         */
        public WeeklyComment comment;
        /**
         * Lines of the weekly forecast in the order they were read.
         */
        public ArrayList<WeeklyLine> lines;

        /**
         * Creates an instance.
         */
        public WeeklyForecast() {
            lines = new ArrayList<WeeklyLine>();
        }

        /**
         * One line of the weekly forecast.
         */
        static public final class WeeklyLine implements Serializable {

            static public final class WeeklyLineKeys {

                /*
                 * Attribute key of the <line> tag.
                 */
                public static final String NUM_KEY = "num";
            }

            private static final long serialVersionUID = 1;

            /*
             * <line> tag.
             */
            public static final String LINE_TAG = "line";

            /**
             * Day of a weekly forecast line.
             */
            public static final class WeeklyDay implements Serializable {

                private static final long serialVersionUID = 1;

                static public final class WeeklyDayKeys {

                    /*
                     * Attribute key of the <day> tag.
                     */
                    public static final String VALUE_KEY = "value";

                    /*
                     * Attribute key of the <day> tag.
                     */
                    public static final String COLOR_KEY = "color";
                }

                /*
                 * <day> tag.
                 */
                public static final String DAY_TAG = "day";
                public String name;
                public String value;

            }

            public WeeklyDay day;
            public WeeklyWeather weather;
            public String type;
            public HighTemp highTemp;
            public LowTemp lowTemp;
            public RainfallPar rainfallPar;

            /**
             * Weather of a weekly forecast line.
             */
            public static final class WeeklyWeather implements Serializable {

                private static final long serialVersionUID = 1;

                static public final class WeeklyWeatherKeys {

                    public static final String EMPTY_KEY = "";
                }

                /*
                 * <weather> tag.
                 */
                public static final String WEATHER_TAG = "weather";
                public String value;
            }

            /**
             * High temperature of a weekly forecast line.
             */
            public static final class HighTemp implements Serializable {

                private static final long serialVersionUID = 1;

                static public final class HighTempKeys {

                    /*
                     * Attribute key of the <hightemp> tag.
                     */
                    public static final String VALUE_KEY = "value";
                }

                /*
                 * <hightemp> tag.
                 */
                public static final String HIGHTEMP_TAG = "hightemp";
                public String value;
            }

            /**
             * Low temperature of a weekly forecast line.
             */
            public static final class LowTemp implements Serializable {

                private static final long serialVersionUID = 1;

                static public final class LowTempKeys {

                    /*
                     * Attribute key of the <lowtemp> tag.
                     */
                    public static final String VALUE_KEY = "value";
                }

                /*
                 * <lowtemp> tag.
                 */
                public static final String LOWTEMP_TAG = "lowtemp";
                public String value;
            }

            /**
             * Rainfall percentage of a weekly forecast line.
             */
            public static final class RainfallPar implements Serializable {

                private static final long serialVersionUID = 1;

                static public final class RainfallParKeys {

                    /*
                     * Attribute key of the <rainfallpar> tag.
                     */
                    public static final String VALUE_KEY = "value";
                }

                /*
                 * <rainfallpar> tag.
                 */
                public static final String RAINFALL_PAR_TAG = "rainfallpar";
                public String value;
            }
        }
    }

    /**
     * Timeline forecast data created from the <timeline> tag.
     */
    static public final class Timeline implements Serializable {

        private static final long serialVersionUID = 1;

        /**
         * One line of the timeline.
         */
        static public class TimelineLine implements Serializable {

            static public final class TimelineLineKeys {

                /*
                 * Attribute key of the <line> tag.
                 */
                public static final String NUM_KEY = "num";
            }

            private static final long serialVersionUID = 1;

            /*
             * <line> tag.
             */
            public static final String LINE_TAG = "line";

            /**
             * Temperature of a timeline line.
             */
            public static final class TimelineTemp implements Serializable {

                private static final long serialVersionUID = 1;

                static public final class TimelineTempKeys {

                    /*
                     * Attribute key of the <temp> tag.
                     */
                    public static final String VALUE_KEY = "value";
                }

                /*
                 * <temp> tag.
                 */
                public static final String TEMP_TAG = "temp";

                public String value;
            }

            /**
             * Rainfall of a timeline line.
             */
            public static final class TimelineRainfall implements Serializable {

                private static final long serialVersionUID = 1;

                static public final class TimelineRainfallKeys {

                    /*
                     * Attribute key of the <rainfall> tag.
                     */
                    public static final String VALUE_KEY = "value";
                }

                /*
                 * <rainfall> tag.
                 */
                public static final String RAINFALL_TAG = "rainfall";

                public String value;
            }

            /**
             * Weather of a timeline line.
             */
            public static final class TimelineWeather implements Serializable {

                private static final long serialVersionUID = 1;

                static public final class TimelineWeatherKeys {

                    public static final String EMPTY_KEY = "";
                }

                /*
                 * <weather> tag.
                 */
                public static final String WEATHER_TAG = "weather";

                public String value;
            }

            /**
             * Time of a timeline line.
             */
            public static final class TimelineTime implements Serializable {

                private static final long serialVersionUID = 1;

                static public final class TimelineTimeKeys {

                    /*
                     * Attribute key of the <time> tag.
                     */
                    public static final String VALUE_KEY = "value";
                }

                /*
                 * <time> tag.
                 */
                public static final String TIME_TAG = "time";

                public String value;
            }

            /**
             * Day of a timeline line.
             */
            public static final class TimelineDay implements Serializable {

                private static final long serialVersionUID = 1;

                static public final class TimelineDayKeys {

                    /*
                     * Attribute key of the <day> tag.
                     */
                    public static final String VALUE_KEY = "value";

                    /*
                     * Attribute key of the <day> tag.
                     */
                    public static final String COLOR_KEY = "color";
                }

                /*
                 * <day> tag.
                 */
                public static final String DAY_TAG = "day";
                public String value;

                public String color;
            }

            public TimelineTemp temp;
            public TimelineRainfall rainfall;
            public TimelineTime time;
            public TimelineDay day;
            public TimelineWeather weather;
            public String type;
        }
        /*
         * <timeline> tag.
         */
        public static final String TIMELINE_TAG = "timeline";
        /**
         * Lines of the timeline in the order they were read.
         */
        public ArrayList<TimelineLine> lines;

        /**
         * Creates an instance.
         */
        public Timeline() {
            lines = new ArrayList<TimelineLine>();
        }
    }

    /**
     * Today's forecast data created from the <today> tag.
     */
    static public final class Today implements Serializable {

        private static final long serialVersionUID = 1;

        /**
         * Temperature details of today's forecast.
         */
        public static final class TodayDetail implements Serializable {

            private static final long serialVersionUID = 1;

            static public final class TodayDetailKeys {

                public static final String GAP_KEY = "gap";

                public static final String TEMP_KEY = "temp";
            }

            public static final String EMPTY_TAG = "";

            public String gap;

            public String temp;
        }

        /**
         * High temperature of today's forecast.
         */
        public static class TodayHigh implements Serializable {

            private static final long serialVersionUID = 1;

            static public final class TodayHighKeys {

                /*
                 * Attribute key of the <high> tag.
                 */
                public static final String TEMP_KEY = "temp";

                /*
                 * Attribute key of the <high> tag.
                 */
                public static final String GAP_KEY = "gap";
            }

            /*
             * <high> tag.
             */
            public static final String HIGH_TAG = "high";

            public String temp;

            public String gap;
        }

        /**
         * Weather of today's forecast.
         */
        public static class TodayWeather implements Serializable {

            private static final long serialVersionUID = 1;

            static public final class TodayWeatherKeys {

                public static final String EMPTY_KEY = "";
            }

            /*
             * <weather> tag.
             */
            public static final String WEATHER_TAG = "weather";

            public String value;
        }

        /**
         * Date of today's forecast.
         */
        public static final class TodayDate implements Serializable {

            private static final long serialVersionUID = 1;

            static public final class TodayDateKeys {

                /*
                 * Attribute key of the <date> tag.
                 */
                public static final String STR_KEY = "str";
            }

            /*
             * <date> tag.
             */
            public static final String DATE_TAG = "date";

            public String str;
        }

        /**
         * Link button of today's forecast.
         */
        public static final class LinkButton implements Serializable {

            private static final long serialVersionUID = 1;

            /*
             * <linkbutton> tag.
             */
            public static final String LINKBUTTON_TAG = "linkbutton";

            public String ref;

            public String str;

            public String valid;

            /**
             * Attribute keys of the <linkbutton> tag.
             */
            static public final class LinkButtonKeys {

                public static final String REF_KEY = "ref";

                public static final String STR_KEY = "str";

                public static final String VALID_KEY = "valid";
            }
        }

        /**
         * Twitter button of today's forecast.
         */
        public static final class TwitterButton implements Serializable {

            private static final long serialVersionUID = 1;

            /*
             * <twitterbutton> tag.
             */
            public static final String TWITTERBUTTON_TAG = "twitterbutton";

            public String url;

            /**
             * Attribute keys of the <twitterbutton> tag.
             */
            static public final class TwitterButtonKeys {

                public static final String URL_KEY = "url";
            }
        }

        /*
         * <today> tag.
         */
        public static final String TODAY_TAG = "today";
        public TodayWeather weather;
        public TodayHigh high;
        public TodayDetail detail;
        public LinkButton linkButton;
        public TwitterButton twitterButton;
        public TodayDate date;
    }

    /**
     * List bar data created from the <listbar> tag.
     */
    static public final class ListBar implements Serializable {

        private static final long serialVersionUID = 1;

        /**
         * One item of a list bar.
         */
        public static final class ListItem implements Serializable {

            private static final long serialVersionUID = 1;

            static public final class ListItemKeys {

                public static final String SUMMARY_KEY = "summary";
                public static final String EMPTY_KEY = "";
                public static final String NUM_KEY = "num";
                public static final String REF_KEY = "ref";

                public static final String STR_KEY = "str";

                public static final String VALID_KEY = "valid";
            }

            /*
             * <list> tag
             */
            public static final String LIST_TAG = "list";

            public String summary;

            public String text;

            public String num;

            public String ref;

            public String str;

            public String valid;
        }

        /*
         * <listbar> tag.
         */
        public static final String LISTBAR_TAG = "listbar";

        /**
         * Items of the list bar in the order they were read.
         */
        public ArrayList<ListItem> items = new ArrayList<ListItem>();

        /**
         * Attribute keys of the <listbar> tag.
         */
        static public final class ListBarKeys {

            public static final String STR_TAG = "str";
        }

        public String title;
    }

    /**
     * Domain information.
     */
    static public final class DomainInfo implements Serializable {

        private static final long serialVersionUID = 1;

        static public final class DomainInfoKeys {

            public static final String SRC_TAG = "src";
        }

        public String domain;

        public static final String DOMAIN_TAG = "domain";
    }

    /**
     * Area data created from the <area> tag.
     */
    static public final class Area implements Serializable {

        private static final long serialVersionUID = 1;

        /*
         * <area> tag.
         */
        public static final String AREA_TAG = "area";
        public String name;
        public String code;

        /**
         * Attribute keys of the <area> tag.
         */
        static public final class AreaKeys {

            public static final String REF_TAG = "ref";

            public static final String CODE_TAG = "code";
        }
    }
}
