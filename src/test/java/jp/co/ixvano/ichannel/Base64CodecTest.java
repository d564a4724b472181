package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Hex digits are read in pairs, within the range given; a lone digit at its end is refused. */
public class Base64CodecTest {

    @Test
    public void digitsArePairedWithinTheRangeAndALoneDigitIsRefused() throws IOException {
        Base64Codec codec = new Base64Codec();
        byte[] digits = "0a 1b".getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.writeLast(digits, 0, digits.length, out);
        assertArrayEquals(new byte[] {0x0a, 0x1b}, out.toByteArray());

        assertThrows(IOException.class, () -> codec.writeLast(digits, 0, 4, new ByteArrayOutputStream()));
        assertThrows(IOException.class, () -> codec.writeText("0a1", new ByteArrayOutputStream()));
    }
}
