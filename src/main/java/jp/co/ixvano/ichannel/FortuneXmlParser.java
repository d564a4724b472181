/*
 * Reads one fortune XML element into a set of small Serializable records. parseFields walks pull
 * events after the current position. On each start tag whose name equals one of its constants, it
 * fills the matching field from that tag's attributes. Within the records, name, href and rank
 * values are stored as read, while the other attributes pass through CharMapTable.applyMapping
 * with mode 1. The walk stops at an end tag matching a closing-name constant, and reaching
 * END_DOCUMENT first raises XmlPullParserException. Fields whose tags never appear stay null, and
 * a later matching tag overwrites an earlier one.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.Serializable;

import org.apache.cordova.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Each nested record has a fixed serialVersionUID of 1, so its serialized form stays stable while
 * its fields are unchanged.
 */
public class FortuneXmlParser extends XmlRecord
{
    private static final long serialVersionUID = 1;
    
    /**
     * Filled by parseSelf; href and rank keep the attribute text as read, with no mapping.
     */
    public static final class SelfLink implements Serializable
    {
        private static final long serialVersionUID = 1;
        
        public static final String selfTag = "self";
        
        public String href;
		
		public String rank;
        
        public static final class SelfAttrs
        {
            public static final String rankTag = "rank";
		
            public static final String fortuneTag = "fortune";
        }
    };
    
    /**
     * Filled by parseTotal; name is stored raw, while url and level are mapped.
     */
    public static final class TotalLink implements Serializable
    {
        private static final long serialVersionUID = 1;
        
        public static final String totalTag = "total";
        
        public String name;
		
		public String url;
		
		public String level;
        
        public static final class TotalAttrs
        {
            public static final String strTag = "str";
            public static final String levelTag = "level";
            public static final String urlTag = "url";
        }
    };
    
    /**
     * Filled by parseLove; name is stored raw, while url and level are mapped.
     */
    public static final class LoveLink implements Serializable
    {
        private static final long serialVersionUID = 1;
        
        public static final String loveTag = "love";
        
        public String name;
		
		public String url;
		
		public String level;
        
        public static final class LoveAttrs
        {
            public static final String urlTag = "url";
        
            public static final String strTag = "str";
        
            public static final String levelTag = "level";
        };
    };
    
    /**
     * Filled by parseWork; name is stored raw, while level and str are mapped; this record has no
     * url field.
     */
    public static final class WorkLink implements Serializable
    {
        private static final long serialVersionUID = 1;
        
        public final static String workTag = "work";
        
        public String name;
		
		public String level;
		
		public String str;
        
        public static final class WorkAttrs
        {
            public static final String urlTag = "url";
        
            public static final String strTag = "str";
        
            public static final String levelTag = "level";
        };
    };
    
    /**
     * Filled by parseHealth; name is stored raw, while url and level are mapped.
     */
    public static final class HealthLink implements Serializable
    {
        private static final long serialVersionUID = 1;
        
        public final static String healthTag = "health";
        
        public String name;
		
		public String url;
		
		public String level;
        
        public static final class HealthAttrs 
        {
            public static final String strTag = "str";
		
            public static final String urlTag = "url";
        
            public static final String levelTag = "level";
        };
    };
    
    /**
     * Filled by parseMoney; name is stored raw, while url and str are mapped.
     */
    public static final class MoneyLink implements Serializable
    {
        private static final long serialVersionUID = 1;
        
        public final static String moneyTag = "money";
        
        public String name;
		
		public String url;
		
		public String str;
        
        public static final class MoneyAttrs 
        {
            public static final String strTag = "str";
        
            public static final String levelTag = "level";
        
            public static final String urlTag = "url";
        };
    };
    
    /**
     * Holds a single mapped text value read by parseLuckyItem.
     */
    public static final class LuckyItem implements Serializable
    {
        private static final long serialVersionUID = 1;
        
        public static final String luckyItemTag = "luckyitem";
        
        public String text;
        
        public static final class LuckyStr 
        {
            public static final String strTag = "str";
        };
    };
    
    /**
     * Holds a single mapped text value read by parseAdvice.
     */
    public static final class AdviceLink implements Serializable
    {
        private static final long serialVersionUID = 1;
        
        public static final String adviceTag = "advice";
        
        public String text;
        
        public static final class AdviceStr 
        {
            public static final String strTag = "str";
        };
    };
    
    /**
     * Holds a single mapped url read by parseTwitterButton.
     */
    public static final class TwitterButton implements Serializable
    {
        private static final long serialVersionUID = 1;
        
        public static final String twitterButtonTag = "twitterbutton";
        
        public String url;
        
        public static final class TwitterUrl 
        {
            public static final String urlTag = "url";
        };
    };
    
    /**
     * Holds an href stored without mapping; the tarot, ranking and forecast records below follow
     * the same shape.
     */
    public static final class AffinityLink implements Serializable
    {
        private static final long serialVersionUID = 1;
        
        public static final String affinityLinkTag = "affinitylink";
        
        public String href;
        
        public static final class AffinityRef 
        {
            public static final String refTag = "ref";
        };
    };
    
    public static final class TarotLink implements Serializable
    {
        private static final long serialVersionUID = 1;
        
        public static final String tarotLinkTag = "tarotlink";
        
        public String href;
        
        public static final class TarotRef 
        {
            public static final String refTag = "ref";
        };
    };
    
    public static final class RankingLink implements Serializable
    {
        private static final long serialVersionUID = 1;
        
        public static final String rankingLinkTag = "rankinglink";
        
        public String href;
        
        public static final class RankingRef 
        {
            public static final String refTag = "ref";
        };
    };
    
    public static final class ForecastLink implements Serializable
    {
        private static final long serialVersionUID = 1;
        
        public static final String forecastLinkTag = "forecastlink";
        
        public String href;
        
        public static final class ForecastRef 
        {
            public static final String refTag = "ref";
        };
    };
    
    public static final String fortuneTodayName = "fortunetoday";
    
    public SelfLink selfLink;
	
	public TotalLink totalLink;
	
	public LoveLink loveLink;
	
	public WorkLink workLink;
	
	public HealthLink healthLink;
	
	public MoneyLink moneyLink;
	
	public LuckyItem luckyItem;
	
	public AdviceLink adviceLink;
	
	public TwitterButton twitterButton;
	
	public AffinityLink affinityLink;
	
	public TarotLink tarotLink;
	
	public RankingLink rankingLink;
	
	public ForecastLink forecastLink;
	
	/**
	 * Built inline in parseFields rather than by a helper; its value is mapped like the other text
	 * attributes.
	 */
	public ElementInfo extraInfo;
	
    public FortuneXmlParser(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        super(parser);
    }
    
    /**
     * Reads only attributes of the current start tag and does not advance the parser, so child
     * tags are still visited by the loop in parseFields; an AttributeException yields null, which
     * replaces any earlier selfLink.
     */
    private final SelfLink parseSelf(final XmlPullParser parser) throws XmlPullParserException, IOException
    {
        try
        {
            SelfLink link = new SelfLink();
            // With a null namespace, getAttributeValue returns null when the attribute is absent,
            // so a missing attribute leaves the field null instead of failing.
            link.href = parser.getAttributeValue(null, App.substring("", 77));
			link.rank = parser.getAttributeValue(null, App.substring("/?1+", 989));
			return link;
        }
        catch (AttributeException e)
        {
        }
        
        return null;
    }
	
	/**
	 * name is stored as read; url and level go through CharMapTable.applyMapping with mode 1, the
	 * mode used for every mapped attribute in this class.
	 */
	private final TotalLink parseTotal(final XmlPullParser parser)throws XmlPullParserException, IOException
	{
		try
		{
			TotalLink link = new TotalLink();
            link.name = parser.getAttributeValue(null, App.substring(":2.<6", 118));
			link.url = CharMapTable.applyMapping(parser.getAttributeValue(null, StringDecoder.insert(3213, "")), 1);
			link.level =CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring("", 58)), 1);
			return link;
		}
		catch (AttributeException e)
        {
        }
        
        return null;
	}
	
	/**
	 * Same pattern as parseTotal: name is raw, while url and level are mapped.
	 */
	private final LoveLink parseLove(final XmlPullParser parser)throws XmlPullParserException, IOException
	{
		try
		{
			LoveLink link = new LoveLink();
            link.name = parser.getAttributeValue(null, App.substring("", 3477));
			link.url = CharMapTable.applyMapping(parser.getAttributeValue(null, StringDecoder.insert(152, "")), 1);
			link.level =CharMapTable.applyMapping(parser.getAttributeValue(null, StringDecoder.insert(3, "")), 1);
			return link;
		}
		catch (AttributeException e)
        {
        }
        
        return null;
	}
	
	/**
	 * Fills name raw, and level and str mapped; the result replaces workLink even when it is null.
	 */
	private final WorkLink parseWork(final XmlPullParser parser)throws XmlPullParserException, IOException
	{
		try
		{
			WorkLink link = new WorkLink();
            link.name = parser.getAttributeValue(null, StringDecoder.insert(38, ""));
			link.level = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring(",43", 95)), 1);
			link.str =CharMapTable.applyMapping(parser.getAttributeValue(null, StringDecoder.insert(1281, "")), 1);
			return link;
		}
		catch (AttributeException e)
        {
        }
        
        return null;
	}
	
	/**
	 * name is raw; url and level are mapped, and the exception path returns null.
	 */
	private final HealthLink parseHealth(final XmlPullParser parser)throws XmlPullParserException, IOException
	{
		try
		{
			HealthLink link = new HealthLink();
            link.name = parser.getAttributeValue(null, StringDecoder.insert(22, ""));
			link.url = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring("88?", 107)), 1);
			link.level =CharMapTable.applyMapping(parser.getAttributeValue(null, StringDecoder.insert(-86, "")), 1);
			return link;
		}
		catch (AttributeException e)
        {
        }
        
        return null;
	}
	
	/**
	 * name is raw; url and str are mapped.
	 */
	private final MoneyLink parseMoney(final XmlPullParser parser)throws XmlPullParserException, IOException
	{
		try
		{
			MoneyLink link = new MoneyLink();
            link.name = parser.getAttributeValue(null, StringDecoder.insert(731, "79+;3"));
			link.url = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring("9?>", 74)), 1);
			link.str = CharMapTable.applyMapping(parser.getAttributeValue(null, StringDecoder.insert(-1, "")), 1);
			return link;
		}
		catch (AttributeException e)
        {
        }
        
        return null;
	}
	
	/**
	 * Single mapped attribute; a missing attribute leaves text holding whatever applyMapping
	 * returns for null.
	 */
	private final LuckyItem parseLuckyItem(final XmlPullParser parser)throws XmlPullParserException, IOException
	{
		try
		{
			LuckyItem link = new LuckyItem();
			link.text = CharMapTable.applyMapping(parser.getAttributeValue(null, StringDecoder.insert(171, "")), 1);
			return link;
		}
		catch (AttributeException e)
        {
        }
        
        return null;
	}
	
	private final AdviceLink parseAdvice(final XmlPullParser parser)throws XmlPullParserException, IOException
	{
		try
		{
			AdviceLink link = new AdviceLink();
			link.text = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring("", 4)), 1);
			return link;
		}
		catch (AttributeException e)
        {
        }
        
        return null;
	}
	
	private final TwitterButton parseTwitterButton(final XmlPullParser parser)throws XmlPullParserException, IOException
	{
		try
		{
			TwitterButton link = new TwitterButton();
			link.url = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring(")/2", 124)), 1);
			return link;
		}
		catch (AttributeException e)
        {
        }
        
        return null;
	}
	
	/**
	 * href is kept unmapped, unlike the text attributes; parseTarot, parseRanking and
	 * parseForecast work the same way.
	 */
	private final AffinityLink parseAffinity(final XmlPullParser parser)throws XmlPullParserException, IOException
	{
		try
		{
			AffinityLink link = new AffinityLink();
			link.href = parser.getAttributeValue(null, App.substring("", 5));
			return link;
		}
		catch (AttributeException e)
        {
        }
        
        return null;
	}
	
	private final TarotLink parseTarot(final XmlPullParser parser)throws XmlPullParserException, IOException
	{
		try
		{
			TarotLink link = new TarotLink();
			link.href = parser.getAttributeValue(null, StringDecoder.insert(1715, ""));
			return link;
		}
		catch (AttributeException e)
        {
        }
        
        return null;
	}
	
	private final RankingLink parseRanking(final XmlPullParser parser)throws XmlPullParserException, IOException
	{
		try
		{
			RankingLink link = new RankingLink();
			link.href = parser.getAttributeValue(null, StringDecoder.insert(44, ""));
			return link;
		}
		catch (AttributeException e)
        {
        }
        
        return null;
	}
	
	private final ForecastLink parseForecast(final XmlPullParser parser)throws XmlPullParserException, IOException
	{
		try
		{
			ForecastLink link = new ForecastLink();
			link.href = parser.getAttributeValue(null, StringDecoder.insert(1595, ""));
			return link;
		}
		catch (AttributeException e)
        {
        }
        
        return null;
	}
	
	@Override
	public void parseFields(final XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // An AttributeException anywhere in the walk ends parsing quietly, keeping fields already
        // set and skipping the end-tag check.
        try
        {
            // A null parser is rejected up front; IllegalArgumentException is not caught by the
            // AttributeException handler, so it reaches the caller.
            if (parser == null)
            {
                throw new IllegalArgumentException(StringDecoder.insert(-28, ""));
            }
            
            boolean ended = false;
            
            // The first next() moves past the current event, so the tag the parser is on at entry
            // is never matched.
            int eventType = parser.next();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                // Only start and end tags matter; text, comments and other events just advance.
                if (eventType == XmlPullParser.START_TAG)
                {
                    // parse fields
                    
                    String name = parser.getName();
                    // Names are tested in this fixed order and the first equal constant wins, so a
                    // name equal to two constants always takes the earlier branch.
                    if (name.equals(StringDecoder.insert(6, "")))
                    {
                        selfLink = parseSelf(parser);
					}
                    else if (name.equals(App.substring("", 35)))
                    {
                        totalLink = parseTotal(parser);
					}
					else if (name.equals(StringDecoder.insert(193, "--5!")))
                    {
                        loveLink = parseLove(parser);
					}
					else if (name.equals(App.substring("3*4,", 68)))
                    {
                        workLink = parseWork(parser);
					}
					else if (name.equals(StringDecoder.insert(22, "~ryuns")))
                    {
                        healthLink = parseHealth(parser);
					}
					else if (name.equals(StringDecoder.insert(-20, "")))
                    {
                        moneyLink = parseMoney(parser);
					}
					else if (name.equals(App.substring("", 651)))
                    {
                        luckyItem = parseLuckyItem(parser);
					}
					else if (name.equals(App.substring("", 4))) 
					{
						adviceLink = parseAdvice(parser);
					}
					else if (name.equals(StringDecoder.insert(539, "")))
                    {
                        twitterButton = parseTwitterButton(parser);
					}
					else if (name.equals(App.substring("", -106)))  
					{
						affinityLink = parseAffinity(parser);
					}
					else if (name.equals(App.substring("", 4))) 
					{
					tarotLink = parseTarot(parser);
					}
					else if (name.equals(StringDecoder.insert(6, ""))) 
					{
						rankingLink = parseRanking(parser);
					}
					else if (name.equals(StringDecoder.insert(4, ""))) 
					{
						forecastLink = parseForecast(parser);
					}
					else if(name.equals(StringDecoder.insert(4, "")))
					{
						// A fresh ElementInfo is made for each matching tag, replacing any earlier
						// one.
						extraInfo = new ElementInfo();
						extraInfo.value = CharMapTable.applyMapping(parser.getAttributeValue(null, App.substring("", 56)), 1);
					}
                }
                else if (eventType == XmlPullParser.END_TAG)
                {
                    // Any end tag with this name ends the walk, at any depth; other end tags are
                    // ignored.
                    if (parser.getName().equals(App.substring("", 41)))
                    {
                        ended = true;
                        // Breaking before next() leaves the parser positioned on this closing tag.
                        break;
                    }
                }
                eventType = parser.next();
            }
            
            // Reaching END_DOCUMENT without the closing tag is reported as a parse error.
            if (!ended)
            {
                throw new XmlPullParserException(App.substring("", 38));
            }
        }
        catch (AttributeException e)
        {
        }
    }
	
	@Override
	public String describe()
	{
		// Returns a fixed string from a constant, independent of parsed content.
		return StringDecoder.insert(126, "");
	}
	
}
