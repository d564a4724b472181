package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The response handler the channel session downloads through: statuses and transport failures
 * become the error codes the session maps, a good response hands its body on.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpResponseHandlerTest {

    private final BlockingQueue<Object[]> results = new LinkedBlockingQueue<Object[]>();
    private HttpResponseHandler handler;

    private HttpFetcher fetcher() throws Exception {
        handler = new HttpResponseHandler(RuntimeEnvironment.getApplication());
        handler.ensureHandler();
        handler.setListener((what, data, errCode, id) -> results.add(new Object[] {what, data, errCode}));
        HttpFetcher fetcher = new HttpFetcher(handler);
        fetcher.prepareGet(new URL("http://127.0.0.1/page"), new RequestContext());
        return fetcher;
    }

    private Object[] next() throws InterruptedException {
        Object[] result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull(result);
        return result;
    }

    private static HttpResponse response(int status) {
        HttpResponse response = new HttpResponse();
        response.setStatus(status);
        return response;
    }

    @Test
    public void statusesAndTransportFailuresBecomeErrorCodes() throws Exception {
        HttpFetcher fetcher = fetcher();

        handler.onResponse(fetcher, response(500));
        assertArrayEquals(new Object[] {HttpResponseHandler.MSG_STATUS_ERROR, 500, -302}, next());
        handler.onResponse(fetcher, response(302));
        assertArrayEquals(new Object[] {HttpResponseHandler.MSG_STATUS_ERROR, 302, -303}, next());

        fetcher.notifyError(fetcher, HttpFetcher.ErrorCode.timeout);
        assertArrayEquals(new Object[] {HttpResponseHandler.MSG_STATUS_ERROR, null, -201}, next());
        fetcher.notifyError(fetcher, HttpFetcher.ErrorCode.unknownError);
        assertArrayEquals(new Object[] {HttpResponseHandler.MSG_STATUS_ERROR, null, -202}, next());
    }

    @Test
    public void aCancelBeforeTheConnectionStopsTheRequestAndAnUnusedHandlerReleases() throws Exception {
        List<Integer> codes = new ArrayList<Integer>();
        HttpFetcher fetcher = new HttpFetcher(new HttpCallback() {
            @Override
            public void configureSettings(ChannelMessage settings) {
            }

            @Override
            public void onRequestError(HttpFetcher f, int errorCode) {
                codes.add(errorCode);
            }
        });
        fetcher.prepareGet(new URL("http://127.0.0.1/page"), new RequestContext());
        fetcher.cancel();
        fetcher.executeAndDeliver();
        assertEquals(Arrays.asList(HttpFetcher.ErrorCode.cancelled), codes);

        HttpResponseHandler unused = new HttpResponseHandler(RuntimeEnvironment.getApplication());
        unused.release();
        assertTrue(unused.isReleased());
    }

    @Test
    public void goodResponseHandsOnItsBody() throws Exception {
        HttpFetcher fetcher = fetcher();
        byte[] page = "<channel/>".getBytes(StandardCharsets.UTF_8);
        HttpResponse response = response(200);
        response.setLocation(ContentTypes.ActionTypes.GET);
        response.setBody(page);

        handler.onResponse(fetcher, response);

        Object[] result = next();
        assertEquals(HttpResponseHandler.MSG_DATA, result[0]);
        Bundle data = (Bundle) result[1];
        assertArrayEquals(page, data.getByteArray(HttpResponseHandler.KEY_DATA));
        assertEquals("http://127.0.0.1/page", data.getString(HttpResponseHandler.KEY_URL));
    }
}
