/*
 * Calls ResponseJsonBuilder's private builders by reflection on records filled by hand. cardList
 * fills a ChannelFeedParser with a single entry whose type is the given month. order fills an
 * OrderRequest with one constellation whose value is the given rank. The tests check which values
 * each builder accepts, and that values out of range or empty end in a JSONException.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/**
 * A downloaded page is turned into a ChannelPayload by the root element's kind
 * (XmlResponseParser -> ResponseJsonBuilder.parseResponse -> a builder). The kinds and the element
 * names the records read are hidden (empty at run time), so no page reaches a builder: the
 * builders' own checks are run here on records filled in as their parsers fill them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseJsonBuilderTest {

    private static ChannelPayload build(String builder, Class<?> kind, XmlRecord page) throws Exception {
        // The lookup matches the parameter type exactly, so kind must be the builder's declared
        // parameter class, not a subclass of it.
        Method method = ResponseJsonBuilder.class.getDeclaredMethod(builder, kind);
        method.setAccessible(true);
        try {
            // The builders are static, so the receiver is null.
            return (ChannelPayload) method.invoke(null, page);
        } catch (InvocationTargetException e) {
            // Unwraps the builder's own exception, so that assertThrows sees the JSONException and
            // not InvocationTargetException.
            throw (Exception) e.getCause();
        }
    }

    private static ChannelPayload cardList(String month) throws Exception {
        // An anonymous subclass with an empty parseFields, built on null, so the record exists
        // without parsing anything.
        ChannelFeedParser page = new ChannelFeedParser(null) {
            @Override
            public void parseFields(XmlPullParser parser) {
            }
        };
        ChannelFeedParser.EntryElement card = new ChannelFeedParser.EntryElement();
        card.type = month;
        card.content = new ChannelFeedParser.EntryElement.EntryContent();
        // The remaining fields get empty objects, which leaves the entry's month as the only value
        // under test.
        page.entries = new ArrayList<ChannelFeedParser.EntryElement>();
        page.entries.add(card);
        page.reference = new ChannelFeedParser.ReferenceTag();
        page.link = new ElementInfo();
        return build("buildCardListJson", ChannelFeedParser.class, page);
    }

    private static ChannelPayload order(String rank) throws Exception {
        OrderRequest page = new OrderRequest(null) {
            @Override
            public void parseFields(XmlPullParser parser) {
            }
        };
        OrderRequest.ConstellationEntry sign = new OrderRequest.ConstellationEntry();
        sign.name = "aries";
        sign.value = rank;
        page.constellations = new ArrayList<OrderRequest.ConstellationEntry>();
        page.constellations.add(sign);
        page.selfEntry = new OrderRequest.FortuneSelfEntry();
        page.header = new TitleBarInfo();
        page.profile = new ElementInfo();
        return build("buildOrderJson", OrderRequest.class, page);
    }

    @Test
    public void cardListTakesMonthsFrom1To12() throws Exception {
        assertNotNull(cardList("1"));
        assertNotNull(cardList("12"));
        // 13 lies past the range and an empty string is no number, so both fail.
        assertThrows(JSONException.class, () -> cardList("13"));
        assertThrows(JSONException.class, () -> cardList(""));
    }

    @Test
    public void orderTakesRanksFrom1To12() throws Exception {
        assertNotNull(order("12"));
        // 0 and 13 sit just outside each end of 1 to 12.
        assertThrows(JSONException.class, () -> order("0"));
        assertThrows(JSONException.class, () -> order("13"));
    }
}
