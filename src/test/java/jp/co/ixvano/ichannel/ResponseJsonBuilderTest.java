package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A downloaded page is turned into a ChannelPayload by the root element's kind
 * (XmlResponseParser -> ResponseJsonBuilder); ResponseParser2 does the same for
 * a response the viewer intercepts. The page kinds are hidden strings, so only
 * the rules around the kinds are tested here.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseJsonBuilderTest {

    private static final String PAGE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<html><body><news ref=\"http://127.0.0.1/a\"/></body></html>";

    @Test
    public void pageOfNoKnownKindGivesNoPayload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        XmlResponseParser parser = new XmlResponseParser();
        assertNull(parser.parseStream(
                new ByteArrayInputStream(PAGE.getBytes(StandardCharsets.UTF_8)), null, context));

        HttpResponse response = new HttpResponse();
        response.setBody(PAGE.getBytes(StandardCharsets.UTF_8));
        assertThrows(JSONException.class, () -> new ResponseParser2(response, context));
    }
}
