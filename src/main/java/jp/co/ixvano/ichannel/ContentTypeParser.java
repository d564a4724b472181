/*
 * Static helpers for HTTP plumbing. They build request bodies from parameter maps, with or without
 * URL encoding, and pull values out of header-style strings using decoded patterns and separators.
 * They also copy or fully read streams and test whether bytes decode cleanly in a named charset.
 * The methods share no state; readAllBytes builds on copyStream, and the two encoders differ only
 * in whether keys and values pass through URLEncoder. Each returns null or false, rather than
 * throwing, when an argument is null.
 */
package jp.co.ixvano.ichannel;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.cordova.App;

public class ContentTypeParser {

    /**
     * Returns null when params or encoding is null or empty. Each entry adds its URL-encoded key,
     * the key/value separator, its URL-encoded value and a pair separator. The final character is
     * then cut, dropping the separator after the last pair, and the text is converted to bytes in
     * the same encoding. Pair order follows the map's iteration order. An unknown encoding name
     * throws UnsupportedEncodingException.
     */
    public static byte[] encodeParams(Map<String, String> params, String encoding) throws UnsupportedEncodingException {
        byte[] bytes = null;

        if ((params != null) && !params.isEmpty() && (encoding != null) && !encoding.isEmpty()) {
            StringBuilder sb = new StringBuilder("");

            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null) {
                    sb.append(URLEncoder.encode(entry.getKey(), encoding));
                    sb.append("");
                    sb.append(URLEncoder.encode(entry.getValue(), encoding));
                    sb.append("");
                }
            }

            if (sb.length() > 0)
                bytes = sb.substring(0, sb.length() - 1).getBytes(encoding);
        }

        return bytes;
    }

    /**
     * Extracts a target URL from a header-like value in three passes. It strips every match of a
     * cleanup pattern, finds the first match of a command pattern and takes its group 1, then
     * scans name/value pairs inside that command. It returns null when nothing is found.
     */
    public static String parseRedirectUrl(String uri) {
        String url = null;

        if (uri != null) {
            Pattern replPtn = Pattern.compile(StringDecoder.insert(15, ""), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
            Matcher replMatcher = replPtn.matcher(uri);
            String strValue = uri;

            while (replMatcher.find()) {
                try {
                    // Each matched text is quoted, so it is removed literally everywhere in the
                    // working copy rather than read as a regex; the uri argument itself is left
                    // unchanged.
                    strValue = strValue.replaceAll(Pattern.quote(replMatcher.group()), "");
                } catch (PatternSyntaxException exc) {
                }
            }

            Pattern followPtn = Pattern.compile(StringDecoder.insert(6, ""),
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
            Matcher followMatcher = followPtn.matcher(strValue);

            if (followMatcher.find()) {
                String followCmd = followMatcher.group(1);

                if (followCmd != null) {
                    Pattern pairsPtn = Pattern.compile(App.substring("",
                            29), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
                    Matcher pairsMatcher = pairsPtn.matcher(followCmd);
                    // These three values persist across pairs, so the type and the subtype can
                    // come from different pairs.
                    String type = null;
                    String subType = null;
                    String redirectUrl = null;

                    while (pairsMatcher.find()) {
                        String pair = pairsMatcher.group();
                        Pattern pPtn = Pattern.compile(App.substring("",
                                1711), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
                        Matcher pMatcher = pPtn.matcher(pair);

                        while (pMatcher.find()) {
                            // Only matches with exactly two groups are read: group 1 is the name,
                            // compared ignoring case, and group 2 is the value.
                            if (pMatcher.groupCount() == 2) {
                                if (pMatcher.group(1).equalsIgnoreCase(StringDecoder.insert(100, "")))
                                    type = pMatcher.group(2);
                                else if (pMatcher.group(1).equalsIgnoreCase(StringDecoder.insert(175, "")))
                                    subType = pMatcher.group(2);
                                else if (pMatcher.group(1).equalsIgnoreCase(App.substring("",
                                        5)))
                                    redirectUrl = pMatcher.group(2);
                            }
                        }

                        // A URL value wins as soon as any pair supplies it, and it is returned
                        // trimmed.
                        if (redirectUrl != null)
                            return redirectUrl.trim();
                        else if ((type != null) && (subType != null)) {
                            // Once both type and subtype are known, the scan ends. The subtype is
                            // searched for a URL only when the type matches the expected name;
                            // otherwise the loop breaks and null is returned.
                            if (type.equalsIgnoreCase(StringDecoder.insert(6, ""))) {
                                Pattern redirectUrlPtn = Pattern.compile(StringDecoder.insert(3, ""),
                                        Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

                                Matcher redirectUrlMatcher = redirectUrlPtn.matcher(subType);

                                if (redirectUrlMatcher.find() && (redirectUrlMatcher.groupCount() == 1))
                                    return redirectUrlMatcher.group(1).trim();
                            }
                            break;
                        }
                    }
                }
            }
        }

        return url;
    }

    /**
     * Splits the field into elements, and each element into a name and a value. The first element
     * with exactly two parts whose trimmed name matches the key, ignoring case, supplies the
     * trimmed value, with a further replaceAll applied. Returns null for null or empty input, or
     * when nothing matches.
     */
    public static String findHeaderValue(String field) {
        String value = null;

        if ((field != null) && !field.isEmpty()) {
            String[] strArr = field.split("");

            for ( String elem : strArr) {
                String[] actionArr = elem.split("");

                if ((actionArr.length == 2) && actionArr[0].trim().equalsIgnoreCase(App.substring("",
                        66))) {
                    return actionArr[1].trim().replaceAll("", "");
                }
            }
        }

        return value;
    }

    /**
     * Performs the same lookup as findHeaderValue with a different key, and skips the extra
     * replaceAll on the value.
     */
    public static String findFirstValue(String field) {
        String value = null;

        if ((field != null) && !field.isEmpty()) {
            String[] strArr = field.split("");

            for ( String elem : strArr) {
                String[] actionArr = elem.split("");

                if ((actionArr.length == 2) && actionArr[0].trim().equalsIgnoreCase(App.substring("",
                        3))) {
                    return actionArr[1].trim();
                }
            }
        }

        return value;
    }

    /**
     * Returns the trimmed first element of the split field, or null for null or empty input.
     */
    public static String firstToken(String field) {
        String value = null;

        try {
            if ((field != null) && !field.isEmpty()) {
                String[] strArr = field.split("");

                // split can return an empty array when the field holds only separators, hence the
                // length check.
                if (strArr.length > 0) {
                    value = strArr[0].trim();
                }
            }
        } catch (TokenizeException exc) {
            // A TokenizeException raised during splitting also yields null.
            value = null;
        }

        return value;
    }

    /**
     * Follows the same layout and null rules as encodeParams, but keys and values are appended as
     * they are, without URL encoding, so reserved characters pass through unchanged.
     */
    public static byte[] encodeRawParams(Map<String, String> params, String encoding) throws UnsupportedEncodingException {
        byte[] bytes = null;

        if ((params != null) && !params.isEmpty() && (encoding != null) && !encoding.isEmpty()) {
            StringBuilder sb = new StringBuilder("");

            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null) {
                    sb.append(entry.getKey());
                    sb.append("");
                    sb.append(entry.getValue());
                    sb.append("");
                }
            }

            if (sb.length() > 0)
                bytes = sb.substring(0, sb.length() - 1).getBytes(encoding);
        }

        return bytes;
    }

    /**
     * Copies through a 64 KiB buffer and a buffered writer until read returns -1, and returns true
     * only after reaching end of stream. Returns false if either stream is null. Neither stream is
     * closed here; the output is only flushed.
     */
    public static boolean copyStream(InputStream in, OutputStream out) throws IOException {
        boolean result = false;

        if ((in != null) && (out != null)) {
            BufferedOutputStream bout = new BufferedOutputStream(out, 65536);

            try {
                byte[] buf = new byte[65536];
                int len = 0;
                while ((len = in.read(buf)) != -1) {
                    bout.write(buf, 0, len);
                }
                result = true;
            } finally {
                if (bout != null) {
                    bout.flush();
                }
            }
        }

        return result;
    }

    /**
     * Returns true when the bytes decode under the named charset without a malformed or unmappable
     * error. Returns false for a null argument or for a charset name that Charset.forName rejects.
     */
    public static boolean isValidEncoding(byte[] bytes, String utfStandard) {
        boolean result = false;

        if ((bytes != null) && (utfStandard != null)) {
            Charset charSet = null;

            try {
                charSet = Charset.forName(utfStandard);
            } catch (Exception exc) {
                charSet = null;
            }

            if (charSet != null) {
                CharsetEncoder utf8Encoder = charSet.newEncoder();
                utf8Encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
                utf8Encoder.onMalformedInput(CodingErrorAction.REPORT);
                ByteBuffer data = ByteBuffer.allocate(bytes.length);
                CharBuffer buffer = CharBuffer.allocate(bytes.length);
                // A freshly created decoder reports malformed and unmappable input by default, and
                // that is what turns bad bytes into an error result.
                CharsetDecoder decoder = charSet.newDecoder();
                data.put(bytes);
                ((Buffer) data).flip();
                // endOfInput is true, so an incomplete trailing sequence counts as malformed;
                // under UTF-8, the single byte 0xC3 gives an error and therefore false.
                CoderResult out = decoder.decode(data, buffer, true);

                if (!out.isError()) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Reads the whole stream into memory via copyStream and returns null for a null stream. The
     * in-memory buffer and the input stream are both closed in finally, even when copying throws,
     * so the caller must not reuse in afterwards.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        byte[] result = null;

        if (in != null) {
            ByteArrayOutputStream bout = null;

            try {
                bout = new ByteArrayOutputStream();

                if (copyStream(in, bout)) {
                    result = bout.toByteArray();
                }
            } finally {
                if (bout != null) {
                    bout.close();
                }

                in.close();
            }
        }

        return result;
    }

}
