/*
 * Holds only string constants, grouped in nested static classes by use: address prefixes, request
 * methods, header names, content-encoding and content-type values, and file extensions. Every
 * value is a compile-time constant, so Java copies it into each class that uses it, and those
 * classes must be recompiled when a value here changes. The private constructor keeps the outer
 * class from being instantiated.
 */
package jp.co.ixvano.ichannel;

/**
 * HTTP scheme prefixes, methods, header names, content types and file
 * extensions used by the request classes and the resource interceptor.
 */
public final class HttpConstants {

    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    /** Page addresses the viewer hands to the interceptor, fetched as http/https. */
    public static final String ALT_HTTP = "alt-http://";
    public static final String ALT_HTTPS = "alt-https://";
    public static final String LOCAL_HTTP = "local-http://";
    public static final String LOCAL_HTTPS = "local-https://";
    /** Redirect target that the viewer loads itself. */
    public static final String REDIRECT_PREFIX = "redirect://";

    public static final class RequestMethod {
        public static final String PRIMARY = "GET";
        public static final String SECONDARY = "POST";
        /** Uploads post their data. */
        public static final String UPLOAD = SECONDARY;
    }

    public static final class HeaderNames {
        /**
         * HTTP treats header names without regard to case; these spellings fix only how the names
         * are written out.
         */
        public static final String LOCATION = "Location";
        public static final String CONTENT_TYPE = "Content-Type";
        public static final String CONTENT_LENGTH = "Content-Length";
        public static final String AUTHORIZATION = "Authorization";
        /**
         * FILE_NAME through CUSTOM_HEADER are not standard HTTP header names.
         */
        public static final String FILE_NAME = "File-Name";
        public static final String CLIENT_KEY = "Client-Key";
        public static final String CLIENT_INFO = "Client-Info";
        public static final String CUSTOM_HEADER = "Custom-Header";
        /** Header taken off every request before it is sent. */
        public static final String HEADER_KEY = "";
    }

    public static final class ContentEncodings {
        /**
         * GZIP is the Content-Encoding token, unlike ContentTypes.COMPRESSED, which is the media
         * type of a gzip file itself.
         */
        public static final String GZIP = "gzip";
    }

    public static final class ContentTypes {
        public static final String HTML = "text/html";
        public static final String PLAIN = "text/plain";
        public static final String CSS = "text/css";
        public static final String JAVASCRIPT = "application/javascript";
        public static final String JSON = "application/json";
        public static final String XML = "application/xml";
        public static final String JPEG = "image/jpeg";
        public static final String PNG = "image/png";
        public static final String GIF = "image/gif";
        public static final String BMP = "image/bmp";
        public static final String COMPRESSED = "application/gzip";
        public static final String DEFAULT = "application/octet-stream";
    }

    public static final class FileExtensions {
        /**
         * Extensions are stored without a leading dot, and the spellings JPG/JPEG and GZ/GZIP are
         * listed as separate constants.
         */
        public static final String HTML = "html";
        public static final String TXT = "txt";
        public static final String CSS = "css";
        public static final String JS = "js";
        public static final String JSON = "json";
        public static final String XML = "xml";
        public static final String JPG = "jpg";
        public static final String JPEG = "jpeg";
        public static final String PNG = "png";
        public static final String GIF = "gif";
        public static final String BMP = "bmp";
        public static final String GZ = "gz";
        public static final String GZIP = "gzip";
    }

    /** Header name of the converted channel payload. */
    public static final class StringSetE {
        public static final String text7 = "";
    }

    /** Names of the common request headers. */
    public static final class StringSetF {
        public static final String text1 = "";
        public static final String text2 = "";
        public static final String text3 = "";
        public static final String text4 = "";
    }

    private HttpConstants() {
    }
}
