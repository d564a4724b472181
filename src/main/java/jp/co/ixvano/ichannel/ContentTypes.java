/*
 * Holds only constants, grouped in nested classes by use: URL prefixes for link handling, content
 * types, carrier entry values, the storage location, and the cache column key, which is computed
 * once when CipherParams is first loaded.
 */
package jp.co.ixvano.ichannel;

/**
 * URL prefixes, content types, carrier codes and cache settings shared by the
 * viewer, the channel loader and the cache database.
 */
public final class ContentTypes {

    /**
     * Taken from HttpConstants, so the web prefixes have a single source.
     */
    public static final String HTTP_PREFIX = HttpConstants.HTTP;
    public static final String HTTPS_PREFIX = HttpConstants.HTTPS;
    public static final String ASSET_PREFIX = "file:///android_asset/";
    public static final String RESOURCE_PREFIX = "file:///android_res/";
    public static final String CONTENT_PREFIX = "content://";
    public static final String CACHE_PREFIX = "cache://";
    /**
     * LOCAL_PREFIX is also the start of ASSET_PREFIX and RESOURCE_PREFIX, so prefix checks must
     * test those longer ones before it.
     */
    public static final String LOCAL_PREFIX = "file://";

    /** Links opened by another application (the web address after the scheme). */
    public static final String EXTERNAL_HTTP_PREFIX = "external-http://";
    public static final String EXTERNAL_HTTPS_PREFIX = "external-https://";
    /** Links opened in the browser. */
    public static final String BROWSER_HTTP_PREFIX = "browser-http://";
    public static final String BROWSER_HTTPS_PREFIX = "browser-https://";
    /** Links played as video. */
    public static final String VIDEO_PREFIX = "video://";

    /** Page addresses of the custom channels are turned into external links. */
    public static final String OLD_PREFIX_A = HTTP_PREFIX;
    public static final String NEW_PREFIX_A = EXTERNAL_HTTP_PREFIX;
    public static final String OLD_PREFIX_B = HTTPS_PREFIX;
    public static final String NEW_PREFIX_B = EXTERNAL_HTTPS_PREFIX;

    /** Signature owner that callers must share. */
    public static final String TRUSTED_PACKAGE = "jp.co.ixvano.ichannel";

    /** Text the channel pages rewrite; the sources name none. */
    public static final String firstPattern = "";
    public static final String firstReplacement = "";
    public static final String secondPattern = "";
    public static final String secondReplacement = "";

    /** MIME types of the parts and responses the app reads. */
    public static final class ActionTypes {
        public static final String TEXT = HttpConstants.ContentTypes.PLAIN;
        public static final String IMAGE = HttpConstants.ContentTypes.JPEG;
        public static final String IMAGE_SECOND = HttpConstants.ContentTypes.PNG;
        public static final String IMAGE_THIRD = HttpConstants.ContentTypes.GIF;
        /** Response bodies read as bytes (the channel XML). */
        public static final String GET = HttpConstants.ContentTypes.XML;
        /** Response bodies read as text. */
        public static final String POST = HttpConstants.ContentTypes.HTML;
        /**
         * PUT and TEXT share the plain-text type, so the two cannot be told apart by value.
         */
        public static final String PUT = HttpConstants.ContentTypes.PLAIN;
        /** The same types, as the session reads them from the handler's result. */
        public static final String ACTION_SYNC = GET;
        public static final String ACTION_LAUNCH = POST;
        public static final String ACTION_OPEN_URL = PUT;
        /** Bodies whose character set is read from the body itself. */
        public static final String SNIFF_CHARSET = HttpConstants.ContentTypes.HTML;
        /** Type of the converted channel payload. */
        public static final String DEFAULT = HttpConstants.ContentTypes.JSON;
    }

    /** Values of the carrier entry (the cache entry titled {@link TitleMarkers#SKIP_TITLE}). */
    public static final class CarrierKinds {
        /**
         * These are plain strings, so a comparison must match them exactly, case included.
         */
        public static final String OWN_CARRIER_A = "own_a";
        public static final String OWN_CARRIER_B = "own_b";
        public static final String OWN_CARRIER_C = "own_c";
        public static final String AU_A = "au_a";
        public static final String AU_B = "au_b";
        public static final String AU_C = "au_c";
        public static final String PRIMARY = "primary";
        public static final String ABSENT = "absent";
    }

    /** Carrier entry values that stop the follow-up download. */
    public static final class Status {
        public static final String STOPPED = "stopped";
        public static final String SUSPENDED = "suspended";
        public static final String CLOSED = "closed";
    }

    public static final class TitleMarkers {
        /** Title of the carrier entry; numeric titles 0, 1-99 and 100+ are the channel kinds. */
        public static final String SKIP_TITLE = "0";
    }

    public static final class carrierUrls {
        /** No host is named in the sources. */
        public static final String baseUrl = "";
    }

    /** Where the carrier image is kept. */
    public static final class cacheStorage {
        public static final String directory = ChannelConstants2.STORAGE_ROOT_PATH;
        public static final String fileName = "icon.png";
    }

    public static final class CipherParams {
        /** Key of the encrypted cache columns. */
        public static final byte[] KEY;

        static {
            // Assigned through a local because a final field cannot be set in both a try and its
            // catch.
            byte[] key = null;
            try {
                key = CipherUtils.deriveKeyFromSeed("");
            } catch (ChannelRuntimeException e) {
                // The key stays null; the cipher then leaves the columns empty.
            }
            KEY = key;
        }
    }

    /** Kinds of cache entries, by their numeric title. */
    public enum CacheKind {
        ZERO,
        UNDER_HUNDRED,
        HUNDRED_OR_MORE,
        OTHER
    }

    /**
     * No instances: the class only groups constants.
     */
    private ContentTypes() {
    }
}
