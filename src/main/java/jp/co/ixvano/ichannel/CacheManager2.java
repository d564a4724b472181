/*
 * Records a version number and validity window per channel tag as empty marker files in one static
 * cache directory, with tag, version, start and end times encoded in each file name.
 * createCacheEntry writes one marker per tag after removing the tag's older ones, capping the end
 * time at one week from now, and then trims the directory. lookupVersion reads the newest marker
 * for a tag back through CacheFileInfo and returns its version while the current time lies inside
 * its window, deleting it otherwise. setCacheDir must be called before any method that lists or
 * creates files. certificateId builds a text id from a digest of a certificate's issuer name plus
 * its serial number.
 */
package jp.co.ixvano.ichannel;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.cordova.App;

public class CacheManager2 {

    /**
     * Shared by every static method. It is null until setCacheDir, and isCacheReady is the check
     * for that.
     */
    private static File cacheDir = null;

    /**
     * Selects cache files by a fixed name suffix for clearCache and trimCache.
     */
    private static final FilenameFilter cacheFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            try {
                return name.endsWith(StringDecoder.insert(2365, ""));
            } catch (IgnoredRuntimeException e) {
                return false;
            }
        }

    };

    /**
     * Returns the cached version only when the current time is strictly inside the entry's window,
     * 2 when no usable entry exists, and 0 when IgnoredRuntimeException is thrown. Example:
     * validFrom 1000, validUntil 5000, now 3000 returns the stored version, but now 5000 deletes
     * the file and returns 2.
     */
    public static int lookupVersion(String channelTag) {
        try {
            // 2 is returned when no valid cache entry is found
            int version = 2;
            long curTime;
            // pickNewestFile also deletes every other marker for this tag, so at most one remains
            // afterwards.
            File cacheFile = pickNewestFile(channelTag);
            if (cacheFile != null) {
                DebugLog.logMessage(StringDecoder.insert(56, "") + cacheFile.getName());
                CacheFileInfo ca = new CacheFileInfo(cacheFile.getName());
                curTime = System.currentTimeMillis();
                if (curTime > ca.getValidFrom() && curTime < ca.getValidUntil()) {
                    // Touching the file makes it rank as recent in trimCache, so entries that are
                    // in use survive trimming.
                    cacheFile.setLastModified(curTime);
                    DebugLog.logMessage(App.substring("", -20) + ca.getVersion());
                    version = ca.getVersion();
                } else {
                    DebugLog.logMessage(App.substring("", 819) + cacheFile.getName());
                    // Expired and not-yet-valid markers are both removed, so the next lookup for
                    // this tag reports no entry.
                    cacheFile.delete();
                }
            } else {
                DebugLog.logMessage(App.substring("", 405));
            }
            return version;
        } catch (IgnoredRuntimeException e) {
            return 0;
        }
    }

    public static void setCacheDir(File dir) {
        cacheDir = dir;
    }

    /**
     * Removes every file that matches the suffix filter, across all channel tags.
     */
    public static void clearCache() {
        try {
            File[] files = cacheDir.listFiles(cacheFileFilter);
            if (files != null) {
                for (File f : files) {
                    DebugLog.logMessage(StringDecoder.insert(867, "") + f.getName());
                    f.delete();
                }
            }
        } catch (IgnoredRuntimeException e) {
        }
    }

    /**
     * Acts only when more than 100 cache files exist, and then keeps the 50 most recently
     * modified. Example: 130 files are sorted newest first and indices 50 to 129 are deleted,
     * leaving 50. At exactly 100 files nothing is removed.
     */
    private static void trimCache() {
        try {
            File[] files = cacheDir.listFiles(cacheFileFilter);
            if (files != null) {
                if (files.length > 100) {
                    DebugLog.logMessage(App.substring("", 68));
                    // Arrays.asList is a view over the array, so sorting it reorders the files in
                    // place before the deletion loop.
                    List<File> cacheList = Arrays.asList(files);
                    Collections.sort(cacheList, new ModifiedComparator());
                    for (int i = 50; i < cacheList.size(); i++) {
                        DebugLog.logMessage(StringDecoder.insert(399, "") + cacheList.get(i)
                                .getName());
                        cacheList.get(i)
                                .delete();
                    }
                }
            }
        } catch (IgnoredRuntimeException e) {
        }
    }

    /**
     * Orders files newest first by last-modified time.
     */
    private static class ModifiedComparator implements Comparator<File>, Serializable {
        @Override
        public int compare(File o1, File o2) {
            try {
                return compareByModified(o1, o2);
            } catch (IgnoredRuntimeException e) {
                return 0;
            }
        }

        public int compareByModified(File c1, File c2) {
            if (c1 == null || c2 == null) {
                return 0;
            }

            try {
                // signum keeps the result in -1..1. Casting the raw long difference would lose it:
                // a gap of 4294967296 ms cast to int is 0 and would rank the two files as equal.
                return (int) Math.signum(c2.lastModified() - c1.lastModified());
            } catch (IgnoredRuntimeException e) {
                return 0;
            }
        }
    }

    /**
     * contractStart must be non-null. Nothing is written when the current time is outside the
     * contract window or when contractEnd is null. The stored end is the earlier of contractEnd
     * and now plus seven days. Example: with a contract ending ten days from now, the end field is
     * now plus 604800000.
     */
    public static void createCacheEntry(String channelTag, int version, Date contractStart,
            Date contractEnd) {
        if (channelTag == null) {
            DebugLog.logMessage(App.substring("", 5));
            return;
        }

        long curTime = System.currentTimeMillis();
        if (curTime < contractStart.getTime() || (contractEnd != null
                && curTime > contractEnd.getTime())) {
            DebugLog.logMessage(StringDecoder.insert(141, ""));
            return;
        }

        if (contractEnd == null) {
            DebugLog.logMessage(StringDecoder.insert(4, ""));
            return;
        }

        // 7*24*60*60*1000 is 604800000, which fits in int. The sum is long because curTime is
        // long.
        long plusWeek = curTime + 7 * 24 * 60 * 60 * 1000;

        StringBuilder fname = new StringBuilder();
        // Fields go in the order tag, version, start, end, which CacheFileInfo later splits back
        // apart.
        fname.append(channelTag)
                .append("")
                .append(String.valueOf(version))
                .append("")
                .append(String.valueOf(contractStart.getTime()))
                .append("");
        if (plusWeek < contractEnd.getTime()) {
            fname.append(String.valueOf(plusWeek));
        } else {
            fname.append(String.valueOf(contractEnd.getTime()));
        }
        fname.append(App.substring("", 3));

        DebugLog.logMessage(StringDecoder.insert(110, "") + fname.toString());
        // Earlier markers for the tag are deleted before the new one is created, so a lookup does
        // not see stale versions.
        deleteByPrefix(channelTag);
        try {
            // A failed create, including a null cacheDir, is only logged; the method still goes on
            // to trimCache.
            File f = new File(cacheDir.getPath() + "" + fname.toString());
            f.createNewFile();
            DebugLog.logMessage(StringDecoder.insert(6, "") + fname.toString());
        } catch (IOException | NullPointerException e) {
            DebugLog.logMessage(App.substring("", 3) + e.getMessage());
        }
        trimCache();
    }

    private static void deleteByPrefix(String channelTag) {
        try {
            File[] target = listByPrefix(channelTag);
            if (target != null) {
                for (File f : target) {
                    DebugLog.logMessage(StringDecoder.insert(3, "") + f.getName());
                    f.delete();
                }
            }
        } catch (IgnoredRuntimeException e) {
        }
    }

    /**
     * Returns the marker with the latest validUntil for the tag and deletes all others. Returns
     * null when none exist or listing fails.
     */
    private static File pickNewestFile(String channelTag) {
        try {
            File f;
            File[] target = listByPrefix(channelTag);
            if (target == null) {
                DebugLog.logMessage(StringDecoder.insert(301, ""));
                f = null;
            } else {
                switch (target.length) {
                    case 0:
                        f = null;
                        break;
                    case 1:
                        f = target[0];
                        break;
                    default:
                        DebugLog.logMessage(App.substring("", 46));
                        List<File> sortedList = Arrays.asList(target);
                        // Sorting is descending by validUntil, so index 0 is the survivor and
                        // indices 1 and up are deleted.
                        Collections.sort(sortedList, new ExpiryComparator());
                        for (int i = 1; i < sortedList.size(); i++) {
                            DebugLog.logMessage(StringDecoder.insert(5, "") + sortedList.get(i)
                                    .getName());
                            sortedList.get(i)
                                    .delete();
                        }
                        f = sortedList.get(0);
                        break;
                }
            }
            return f;
        } catch (IgnoredRuntimeException e4) {
            return null;
        }
    }

    private static File[] listByPrefix(final String channelTag) {
        try {
            // The filter captures channelTag and accepts any name that begins with it.
            FilenameFilter channelFileFilter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    try {
                        return name.startsWith(channelTag);
                    } catch (IgnoredRuntimeException e) {
                        return false;
                    }
                }
            };

            return cacheDir.listFiles(channelFileFilter);
        } catch (IgnoredRuntimeException e) {
            return null;
        }
    }

    /**
     * Orders files by validUntil, latest first. Every compared name must follow the layout
     * CacheFileInfo expects.
     */
    private static class ExpiryComparator implements Comparator<File>, Serializable {
        @Override
        public int compare(File o1, File o2) {
            try {
                return compareByExpiry(o1, o2);
            } catch (IgnoredRuntimeException e) {
                return 0;
            }
        }

        public int compareByExpiry(File c1, File c2) {
            if (c1 == null || c2 == null) {
                return 0;
            }

            try {
                CacheFileInfo cf1 = new CacheFileInfo(c1.getName());
                CacheFileInfo cf2 = new CacheFileInfo(c2.getName());
                return (int) Math.signum(cf2.getValidUntil() - cf1.getValidUntil());
            } catch (IgnoredRuntimeException e) {
                return 0;
            }
        }
    }

    /**
     * True only when a directory has been set and exists on disk.
     */
    public static boolean isCacheReady() {
        try {
            if (cacheDir != null && cacheDir.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (IgnoredRuntimeException e) {
            return false;
        }
    }

    /**
     * The id is the issuer-name digest text, a separator, then the serial number in lowercase hex,
     * e.g. serial 255 becomes "ff". Returns null when the digest algorithm or charset is
     * unavailable.
     */
    public static String certificateId(X509Certificate serverCert) {
        String sid = null;
        try {
            MessageDigest md = MessageDigest.getInstance(App.substring("", 118));

            md.update(serverCert.getIssuerDN()
                    .getName()
                    .getBytes(App.substring("", 76)));
            String issuerDigest = Base64Util.decodeToString(md.digest());
            String sn = serverCert.getSerialNumber()
                    .toString(16);

            DebugLog.logMessage(App.substring("", 35) + issuerDigest + "" + sn);

            sid = issuerDigest + "" + sn;

        } catch (NoSuchAlgorithmException e) {
            DebugLog.logMessage(StringDecoder.insert(675, "") + e.getMessage());

        } catch (UnsupportedEncodingException e) {
            DebugLog.logMessage(StringDecoder.insert(4, "") + e.getMessage());

        }

        return sid;
    }

    /**
     * Parses one marker file name. Fields at positions 2, 3 and 4 must be numeric, or parsing
     * throws.
     */
    private static class CacheFileInfo {
        private final long validUntil;
        private final long validFrom;
        private final int version;

        public CacheFileInfo(String str) {
            String[] data = str.split(App.substring("", 4));
            this.version = Integer.parseInt(data[2]);
            this.validFrom = Long.parseLong(data[3]);
            this.validUntil = Long.parseLong(data[4]);
        }

        public long getValidUntil() {
            return validUntil;
        }

        public long getValidFrom() {
            return validFrom;
        }

        public int getVersion() {
            return version;
        }
    }

}
