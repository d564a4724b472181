/*
 * Static string helpers. joinUrlEncoded and splitDecodedChars form a round trip that stores a
 * string array as one comma-joined string. The other helpers strip prefixes, parse numbers,
 * concatenate, and insert a charset declaration into HTML, and Encodings names the character sets
 * used.
 */
package jp.co.ixvano.ichannel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers: lists stored as one string of URL-encoded items, prefix and
 * number parsing, and the character sets the app reads bodies with.
 */
public final class ChannelUtils {

    /** Separator of the stored items; URL encoding never leaves it inside an item. */
    private static final String SEPARATOR = ",";

    /**
     * Matches <head> or <head followed by whitespace and attributes, in any case, but not
     * <header>, because only whitespace or > may follow head.
     */
    private static final Pattern HEAD_TAG = Pattern.compile("<head(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);

    public static final class Encodings {
        /** Character set of stored and sent text. */
        public static final String NAME_C = "UTF-8";
        /** Japanese character sets that bodies are first read with. */
        public static final String NAME_E = "Shift_JIS";
        public static final String NAME_F = "Windows-31J";
        /** Bodies declaring this set are read again in {@link #NAME_C}. */
        public static final String NAME_G = "UTF-8";
        public static final String charsetName = NAME_E;
    }

    /**
     * Joins the items, each URL-encoded, into one string; a null item is stored empty.
     *
     * @return the joined string, or null for a null array
     */
    public static String joinUrlEncoded(String[] items) {
        if (items == null) {
            return null;
        }
        StringBuilder joined = new StringBuilder();
        // A separator goes before every item but the first, so {"a", null, "b c"} joins to a,,b+c;
        // a comma inside an item is encoded as %2C.
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                joined.append(SEPARATOR);
            }
            if (items[i] != null) {
                try {
                    joined.append(URLEncoder.encode(items[i], Encodings.NAME_C));
                } catch (UnsupportedEncodingException e) {
                    // Java requires every platform to support UTF-8, so this branch is not
                    // reached.
                    return null;
                }
            }
        }
        return joined.toString();
    }

    /**
     * Splits a string made by {@link #joinUrlEncoded(String[])} and decodes each item.
     *
     * @return the items, an empty array for an empty string, or null for null
     */
    public static String[] splitDecodedChars(String joined) {
        if (joined == null) {
            return null;
        }
        // Joining {""} or {null} also yields an empty string, so such a one-item array comes back
        // with no items.
        if (joined.isEmpty()) {
            return new String[0];
        }
        // Limit -1 keeps trailing empty items: a,, gives three items, a and two empty ones.
        String[] items = joined.split(SEPARATOR, -1);
        try {
            for (int i = 0; i < items.length; i++) {
                // Decoding turns + back into a space; an item that was stored for null comes back
                // as an empty string, not null.
                items[i] = URLDecoder.decode(items[i], Encodings.NAME_C);
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
        return items;
    }

    /** Splits a line of comma-separated values; null for null. */
    public static String[] splitToArray(String line) {
        // No limit is given here, so trailing empty fields are dropped (a,b,, gives two items),
        // and nothing is decoded.
        return line == null ? null : line.split(SEPARATOR);
    }

    /** Concatenates the parts, leaving out null ones. */
    public static String concatToString(String... parts) {
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                result.append(part);
            }
        }
        return result.toString();
    }

    /** The value without the prefix, or the value itself when it does not start with it. */
    public static String stripPrefix(String value, String prefix) {
        // An empty prefix leaves the value unchanged, since every string starts with it.
        if (value == null || prefix == null || !value.startsWith(prefix)) {
            return value;
        }
        return value.substring(prefix.length());
    }

    /** The number in the value, or the default when there is none. */
    public static float parseFloatOr(String value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed first; an empty or blank value fails to parse and
            // yields the default.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Declares {@link Encodings#NAME_C} right after the first head tag of a page that is
     * about to be re-encoded in that character set; other text is returned unchanged.
     */
    public static String appendToFirstMatch(String body) {
        if (body == null) {
            return null;
        }
        Matcher head = HEAD_TAG.matcher(body);
        if (!head.find()) {
            return body;
        }
        // Only the first head tag gets the declaration, placed right after its closing >; a
        // declaration already in the page is left in place.
        return body.substring(0, head.end()) + "<meta charset=\"" + Encodings.NAME_C + "\">"
                + body.substring(head.end());
    }

    private ChannelUtils() {
    }
}
