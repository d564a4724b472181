package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * The feed records read their fields in their constructor; each refuses to be
 * built without a parser. (The tag and attribute names they look for are
 * hidden strings, empty at run time, so no element of a written document is
 * taken; that is not tested here.)
 */
public class XmlRecordTest {

    @Test
    public void everyFeedRecordRefusesAMissingParser() {
        ThrowingRunnable[] records = {
                () -> new NewsFeedParser(null),
                () -> new NewsXmlParser(null),
                () -> new NewsItem(null),
                () -> new WeatherRecord(null),
                () -> new WeatherMap(null),
                () -> new FortuneXmlParser(null),
                () -> new TarotResultParser(null),
                () -> new ChannelFeedParser(null),
                () -> new ServiceInfoParser(null),
                () -> new DetailData(null),
                () -> new AffinitySelectResponse(null),
                () -> new OrderRequest(null),
                () -> new XmlRefElement(null),
        };
        for (ThrowingRunnable record : records) {
            assertThrows(IllegalArgumentException.class, record);
        }
    }
}
