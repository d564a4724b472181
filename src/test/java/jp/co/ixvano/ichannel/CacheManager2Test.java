/*
 * Checks that CacheManager2 writes an entry file into its cache directory only when the current
 * time lies between the entry's start and end dates. It also checks that it reports itself ready
 * for an existing directory and not for a missing one.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheManager2Test {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86400000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Counts regular files anywhere under the temporary root whose name contains the tag. Entries
     * are found whatever subfolder or surrounding name the cache gives them.
     */
    private long entriesFor(String tag) throws IOException {
        try (Stream<java.nio.file.Path> files = Files.walk(folder.getRoot().toPath())) {
            return files.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().contains(tag)).count();
        }
    }

    @Test
    public void responsesAreCachedOnlyWithinTheirValidity() throws IOException {
        File dir = folder.newFolder();
        CacheManager2.setCacheDir(dir);
        assertTrue(CacheManager2.isCacheReady());
        assertEquals(2, CacheManager2.lookupVersion("cert"));

        long now = System.currentTimeMillis();
        // Three entries that must not be stored: a null end date, a window starting tomorrow, and
        // a window that ended yesterday.
        CacheManager2.createCacheEntry("cert", 0, new Date(now - DAY), null);
        CacheManager2.createCacheEntry("cert", 0, new Date(now + DAY), new Date(now + 2 * DAY));
        CacheManager2.createCacheEntry("cert", 0, new Date(now - 2 * DAY), new Date(now - DAY));
        assertEquals(0, entriesFor("cert"));

        // Yesterday to tomorrow contains now, so exactly one file appears.
        CacheManager2.createCacheEntry("cert", 0, new Date(now - DAY), new Date(now + DAY));
        assertEquals(1, entriesFor("cert"));

        CacheManager2.setCacheDir(new File(dir, "absent"));
        assertFalse(CacheManager2.isCacheReady());
    }
}
