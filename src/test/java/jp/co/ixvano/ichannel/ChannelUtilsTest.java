package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ChannelUtilsTest {

    @Test
    public void storedListsKeepItemsThatContainTheSeparator() {
        String joined = ChannelUtils.joinUrlEncoded(new String[] {"a,b", "天気 100%", null, ""});
        assertEquals("a%2Cb,%E5%A4%A9%E6%B0%97+100%25,,", joined);
        assertArrayEquals(new String[] {"a,b", "天気 100%", "", ""}, ChannelUtils.splitDecodedChars(joined));
        assertArrayEquals(new String[0], ChannelUtils.splitDecodedChars(""));
        assertNull(ChannelUtils.splitDecodedChars(null));
    }

    @Test
    public void thresholdHeaderIsReadAfterItsPrefix() {
        assertEquals(2.5f, ChannelUtils.parseFloatOr(ChannelUtils.stripPrefix("rest=2.5", "rest="), -1), 0f);
        assertEquals(-1f, ChannelUtils.parseFloatOr(ChannelUtils.stripPrefix(null, "rest="), -1), 0f);
        assertEquals(-1f, ChannelUtils.parseFloatOr("none", -1), 0f);
    }
}
