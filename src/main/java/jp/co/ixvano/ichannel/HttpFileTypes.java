/*
 * Holds only static constants in a nested Suffix class, reached as
 * HttpFileTypes.Suffix.EXTENSION_1 through EXTENSION_6; there is no state or method.
 */
package jp.co.ixvano.ichannel;

/**
 * The file suffixes AbstractHttpHandler allows. Their names do not say which suffixes they are,
 * so they are empty.
 */
public final class HttpFileTypes {

    public static final class Suffix {
        public static final String EXTENSION_1 = "";
        public static final String EXTENSION_2 = "";
        public static final String EXTENSION_3 = "";
        public static final String EXTENSION_4 = "";
        public static final String EXTENSION_5 = "";
        public static final String EXTENSION_6 = "";
    }
}
