/*
 * Checks that fetchToken fails quickly with code -803 when the auth app is absent, rather than
 * blocking until its wait limit.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenFetcherTest {

    @Test
    public void tokenRequestWithoutTheAuthAppAnswersServiceUnavailableAtOnce() {
        // The remote auth app is not installed: ServiceBridge reports the service unavailable,
        // which the token callback turns into -803 without waiting out the 60 second limit.
        long start = System.nanoTime();
        try {
            new TokenFetcher().fetchToken(RuntimeEnvironment.getApplication(), 0);
            fail();
        } catch (TokenFetcher.TokenException e) {
            assertEquals(-803, e.getError().getCode());
        }
        // 30,000,000,000 ns is 30 s, half of the 60 s limit, so a call that waited the limit out
        // fails here.
        assertTrue(System.nanoTime() - start < 30_000_000_000L);
    }
}
