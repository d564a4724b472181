/*
 * Converts distinguished names between the comma-separated string form and Attribute arrays, and
 * compares their parts. parseAttributes splits the text on ',', '+' and '=' with CsvTokenizer,
 * resolves types through the style and hands values to AttributeListBuilder; appendAttribute and
 * toBytes write a part back. equalNames writes each value with toBytes and folds it with
 * fromBytes, so case, escapes and extra spaces do not affect the result. unescape and hexPair
 * serve reading and folding alike.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * The string form of distinguished names ("CN=a+SERIALNUMBER=1,O=b", RFC 4514) for
 * {@link DefaultEncoder} and {@link AbstractCertificateMatcher}: reading and writing it, and the
 * folded form of a value that names are compared by.
 */
public final class NameStyleUtils {
    /** Characters a written value puts a backslash before wherever they stand. */
    private static final String ESCAPED = ",+\"\\<>;=";

    private NameStyleUtils() {
    }

    /**
     * @return the names under which the table holds the attribute type
     */
    public static String[] findNames(AttributeType oid, Hashtable lookup) {
        // Scans every entry, so a type held under several names yields them all, in the table's
        // enumeration order, which Hashtable does not fix; a type held under none gives an empty
        // array.
        List<String> names = new ArrayList<String>();
        for (Enumeration keys = lookup.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            if (oid.equals(lookup.get(key))) {
                names.add((String) key);
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * @return the attribute type written as "OID.2.5.4.3", "2.5.4.3" or a name the table holds
     *         (in lower case)
     */
    public static AttributeType decodeOid(String name, Hashtable lookup) {
        if (name.regionMatches(true, 0, "OID.", 0, 4)) {
            return new AttributeType(name.substring(4));
        }
        // A leading digit means the whole name is a dotted number; an empty name makes charAt
        // throw.
        if (Character.isDigit(name.charAt(0))) {
            return new AttributeType(name);
        }
        // Locale.ROOT lowers the same way under every device locale, so a Turkish locale cannot
        // turn "I" into a dotless i and miss the key.
        AttributeType type = (AttributeType) lookup.get(name.toLowerCase(Locale.ROOT));
        if (type == null) {
            throw new IllegalArgumentException("no attribute type is called " + name);
        }
        return type;
    }

    /**
     * @return the name parts of a string form, each value made by the style's encodeValue
     */
    public static Attribute[] parseAttributes(String name, StringCodec style) {
        AttributeListBuilder builder = new AttributeListBuilder(style);
        CsvTokenizer parts = new CsvTokenizer(name);
        // Each comma part is one relative distinguished name, and its '+' pairs form one
        // multi-valued entry: "CN=a+SERIALNUMBER=1,O=b" gives two parts, the first with two pairs.
        while (parts.hasMoreTokens()) {
            List<AttributeType> types = new ArrayList<AttributeType>();
            List<String> values = new ArrayList<String>();
            CsvTokenizer pairs = new CsvTokenizer(parts.nextToken(), '+');
            while (pairs.hasMoreTokens()) {
                CsvTokenizer pair = new CsvTokenizer(pairs.nextToken(), '=');
                String type = pair.nextToken();
                if (!pair.hasMoreTokens()) {
                    throw new IllegalArgumentException("'" + type + "' has no value in the name " + name);
                }
                String written = pair.nextToken();
                types.add(style.parseName(type.trim()));
                // encodeValue reads a leading '#' as hex and drops a leading backslash
                values.add(written.trim().startsWith("#") ? written.trim() : "\\" + unescape(written));
            }
            builder.addStrings(types.toArray(new AttributeType[types.size()]),
                    values.toArray(new String[values.size()]));
        }
        return builder.build().getAttributes();
    }

    /**
     * Appends a name part as type=value, the pairs of a multi-valued part joined by '+'; a type
     * the table has no name for is written as its dotted number.
     */
    public static void appendAttribute(StringBuffer buf, Attribute rdn, Hashtable oidSymbols) {
        AttributeValue[] pairs = rdn.getValues();
        for (int i = 0; i < pairs.length; i++) {
            if (i > 0) {
                buf.append('+');
            }
            // This table maps an AttributeType to its name, the reverse of the name-to-type table
            // that findNames and decodeOid take.
            String symbol = (String) oidSymbols.get(pairs[i].getKey());
            buf.append(symbol != null ? symbol : pairs[i].getKey().getId());
            buf.append('=').append(toBytes(pairs[i].getValue()));
        }
    }

    /**
     * @return the value as the string form writes it: a string type as its text, escaped, any
     *         other type as '#' and the hex of its DER encoding
     */
    public static String toBytes(ASN1Encodable value) {
        if (!(value instanceof Asn1StringValue)) {
            try {
                // Non-string values become '#' plus the lower-case hex of their DER encoding; an
                // INTEGER 5 is written "#020105".
                return "#" + toHex(value.toASN1Primitive().getEncoded("DER"));
            } catch (IOException e) {
                throw new IllegalArgumentException("a name value could not be encoded: " + e.getMessage(), e);
            }
        }
        String text = ((Asn1StringValue) value).toText();
        StringBuilder written = new StringBuilder(text.length() + 8);
        int last = text.length() - 1;
        for (int i = 0; i <= last; i++) {
            char c = text.charAt(i);
            // Spaces are escaped only at the two ends, where a reader drops unescaped ones, and
            // '#' only in first place, where it would mark hex: " a#b" becomes "\ a#b".
            boolean edgeSpace = c == ' ' && (i == 0 || i == last);
            if (ESCAPED.indexOf(c) >= 0 || edgeSpace || (c == '#' && i == 0)) {
                written.append('\\');
            }
            written.append(c);
        }
        return written.toString();
    }

    /**
     * @param written a value as {@link #toBytes(ASN1Encodable)} writes it
     * @return the form values are compared by: a '#' encoding as written; text unescaped, in
     *         lower case, without outer spaces and with each run of spaces cut to one
     */
    public static String fromBytes(String written) {
        if (written.startsWith("#")) {
            return written;
        }
        // For example, "Foo\,  Bar " unescapes to "Foo,  Bar", lowers to "foo,  bar" and has its
        // space run cut, giving "foo, bar".
        String folded = unescape(written).toLowerCase(Locale.ROOT).replaceAll(" +", " ");
        // An escaped outer space survives unescape, so one left at either end is cut here: "\ a"
        // folds to "a".
        return folded.replaceAll("^ | $", "");
    }

    /**
     * @return the object whose encoding the string holds in hex from the offset on
     */
    public static ASN1Primitive decodeHex(String str, int off) throws IOException {
        // Reads two characters per octet from off onward: "#020105" with off 1 gives 02 01 05,
        // which parses as INTEGER 5.
        byte[] encoding = new byte[(str.length() - off) / 2];
        for (int i = 0; i < encoding.length; i++) {
            encoding[i] = (byte) hexPair(str, off + 2 * i);
        }
        return ASN1Primitive.fromByteArray(encoding);
    }

    /**
     * @return true if both name parts hold the same types with values alike in folded form
     */
    public static boolean equalNames(Attribute rdn1, Attribute rdn2) {
        AttributeValue[] pairs1 = rdn1.getValues();
        AttributeValue[] pairs2 = rdn2.getValues();
        if (pairs1.length != pairs2.length) {
            return false;
        }
        for (int i = 0; i < pairs1.length; i++) {
            if (!pairs1[i].getKey().equals(pairs2[i].getKey())
                    || !fromBytes(toBytes(pairs1[i].getValue())).equals(fromBytes(toBytes(pairs2[i].getValue())))) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return the text of a written value: quotes dropped, backslash escapes ("\," or a hex
     *         pair "\2C") undone, spaces before and after it dropped unless escaped or quoted
     */
    private static String unescape(String written) {
        StringBuilder text = new StringBuilder(written.length());
        int kept = 0;
        boolean quoted = false;
        for (int i = 0; i < written.length(); i++) {
            char c = written.charAt(i);
            // A quote toggles quoting and is itself dropped; inside quotes, backslashes and spaces
            // are kept literally.
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '\\' && !quoted && i + 1 < written.length()) {
                int code = hexPair(written, i + 1);
                text.append(code >= 0 ? (char) code : written.charAt(i + 1));
                i += code >= 0 ? 2 : 1;
                kept = text.length();
            } else if (c != ' ' || quoted) {
                text.append(c);
                kept = text.length();
            } else if (text.length() > 0) {
                // Unescaped spaces are appended, but kept moves past them only when later text
                // follows, so setLength drops trailing ones and leading ones are never added: "  a
                // b  " gives "a b".
                text.append(c);
            }
        }
        text.setLength(kept);
        return text.toString();
    }

    /**
     * @return the octet two hex digits at the index stand for, or -1 where there are none
     */
    private static int hexPair(String s, int index) {
        if (index + 2 > s.length()) {
            return -1;
        }
        int high = Character.digit(s.charAt(index), 16);
        int low = Character.digit(s.charAt(index + 1), 16);
        return high < 0 || low < 0 ? -1 : high << 4 | low;
    }

    private static String toHex(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // b >> 4 sign-extends a negative byte and & 0xf keeps just the high nibble, so (byte)
            // 0xAB gives "ab".
            hex.append(Character.forDigit(b >> 4 & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
