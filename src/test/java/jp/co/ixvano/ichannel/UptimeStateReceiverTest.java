/*
 * Writes a 32-byte state file of four little-endian longs, runs UptimeStateReceiver on it, and
 * reads the four values back. The file's name and folder come from a context whose files folder is
 * redirected. Going by the assertions, the fields are the last elapsed time, a wall-clock base, a
 * value left as it is, and an accumulated offset. Two cases are checked: a normal update and a
 * reboot.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class UptimeStateReceiverTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * If fewer than four values are given, the remaining bytes of the 32 stay zero.
     */
    private static byte[] state(long... values) {
        ByteBuffer b = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        for (long v : values) {
            b.putLong(v);
        }
        return b.array();
    }

    private static long[] read(File f) throws Exception {
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        return new long[] {b.getLong(), b.getLong(), b.getLong(), b.getLong()};
    }

    @Test
    public void clockFileAddsTheWallClockJumpOrRestartsAfterAReboot() throws Exception {
        // The clock file lies in the app's data folder under a hidden folder and file name; with
        // the names empty it is the parent of the files folder, which this context points at.
        File clock = tmp.newFile();
        // Only getFilesDir is overridden; every other call goes to the Robolectric application.
        Context ctx = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getFilesDir() {
                return new File(clock, "files");
            }
        };
        // Moves the Robolectric clock 5 minutes ahead so that elapsed - 60000 stays positive.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        long elapsed = SystemClock.elapsedRealtime();

        // running since the last write: what the wall clock moved beyond elapsed time is added up
        long base = System.currentTimeMillis() - 90000;
        Files.write(clock.toPath(), state(elapsed - 60000, base, 123, 7));
        new UptimeStateReceiver().onReceive(ctx, new Intent(""));
        long[] s = read(clock);
        assertTrue(s[1] - base >= 90000 && s[1] <= System.currentTimeMillis());
        // Traced: elapsed time moved 60 s while the base is 90 s behind now. With s[1] at base +
        // 90000, the fourth value becomes 7 + 60000 - 90000 = 7 - 30000.
        assertArrayEquals(new long[] {elapsed, s[1], 123, 7 + base + 60000 - s[1]}, s);

        // elapsed time went back: a reboot, the base is taken anew and the sum kept
        Files.write(clock.toPath(), state(elapsed + 1000, 5, 123, 7));
        new UptimeStateReceiver().onReceive(ctx, new Intent(""));
        s = read(clock);
        assertTrue(s[1] >= base + 90000);
        // The stored base of 5 is replaced by the current wall time, and the fourth value stays 7.
        assertArrayEquals(new long[] {elapsed, s[1], 123, 7}, s);
    }
}
