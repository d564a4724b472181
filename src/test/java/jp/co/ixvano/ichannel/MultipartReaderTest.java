package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** A body cut off inside a boundary ends the reading instead of reading the cut-off bytes again. */
public class MultipartReaderTest {

    @Test(timeout = 10000)
    public void aBodyCutOffInsideABoundaryEnds() {
        for (String body : new String[] {"preamble XY", "XYZhello XY"}) {
            byte[] bytes = body.getBytes(StandardCharsets.US_ASCII);
            MultipartReader reader = new MultipartReader(new ByteArrayInputStream(bytes), "XYZ", bytes.length);
            assertNull(reader.readPart());
            assertTrue(reader.isFinished());
        }
    }
}
