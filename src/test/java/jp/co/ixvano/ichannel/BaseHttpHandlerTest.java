package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The key=value calls (location, preferences, scheduled requests) hand the answer their fetcher
 * gets to BaseHttpHandler, which gives the caller a result code: 0 for a 200 answer, with the
 * pairs it read (none here: reading a body rests on hidden charset names), and for an error status
 * the server error result that keeps the status.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpHandlerTest {

    private static HttpResponse response(int status) {
        HttpResponse response = new HttpResponse();
        response.setStatus(status);
        return response;
    }

    @Test
    public void answersBecomeResultCodes() {
        final List<ErrorInfo> results = new ArrayList<ErrorInfo>();
        final List<HashMap<String, String>> pairs = new ArrayList<HashMap<String, String>>();
        HttpFetcher fetcher = new HttpFetcher(new BaseHttpHandler(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResult(RequestContext options, ErrorInfo result, HashMap<String, String> data) {
                results.add(result);
                pairs.add(data);
            }
        });

        fetcher.deliverResponse(response(200));
        fetcher.deliverResponse(response(500));
        HttpResponse noBody = response(200);
        noBody.setContentType("UTF-8");
        noBody.setReason(null); // no Content-Encoding header
        fetcher.deliverResponse(noBody);

        assertEquals(0, results.get(0).getCode());
        assertTrue(pairs.get(0).isEmpty());
        assertEquals(ErrorInfo.ErrorGroupTwoHundred.ERROR_203, results.get(1).getCode());
        assertEquals(500, ((ServerErrorResult) results.get(1)).getServerErrorCode());
        assertEquals(0, results.get(2).getCode());
    }
}
