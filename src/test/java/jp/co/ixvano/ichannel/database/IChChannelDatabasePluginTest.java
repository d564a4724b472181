package jp.co.ixvano.ichannel.database;

import static org.junit.Assert.assertTrue;

import jp.co.ixvano.ichannel.PluginPage;
import jp.co.ixvano.ichannel.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Both actions open the cache database, whose file name is hidden (empty at run time): the call that
 * answers before that is the name lookup without an id.
 */
@RunWith(RobolectricTestRunner.class)
public class IChChannelDatabasePluginTest {

    @Test
    public void nameLookupWithoutAnIdIsAnsweredWithAnError() {
        String answer = PluginPage.call(PluginPage.open(), "IChChannelDatabasePlugin",
                StringDecoder.insert(2385, "67'\0<\";="), "c1", "[]");
        assertTrue(answer, answer.startsWith("cordova.callbackFromNative(\"c1\",false,9,[\""));
    }
}
