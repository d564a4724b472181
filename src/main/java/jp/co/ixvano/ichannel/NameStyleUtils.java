package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * String forms of distinguished names (RFC 4514) for the name styles ({@link DefaultEncoder},
 * {@link AbstractCertificateMatcher}): parsing "CN=a,O=b", writing name parts back, and the
 * canonical value form used to compare them.
 */
public final class NameStyleUtils {
    private NameStyleUtils() {
    }

    /**
     * @return the names the table gives for the attribute type
     */
    public static String[] findNames(AttributeType oid, Hashtable lookup) {
        int count = 0;
        for (Enumeration en = lookup.elements(); en.hasMoreElements();) {
            if (oid.equals(en.nextElement())) {
                count++;
            }
        }
        String[] aliases = new String[count];
        count = 0;
        for (Enumeration en = lookup.keys(); en.hasMoreElements();) {
            String key = (String) en.nextElement();
            if (oid.equals(lookup.get(key))) {
                aliases[count++] = key;
            }
        }
        return aliases;
    }

    /**
     * @return the attribute type of a name ("OID.2.5.4.3", "2.5.4.3" or a name in the table)
     */
    public static AttributeType decodeOid(String name, Hashtable lookup) {
        if (name.toUpperCase(Locale.ROOT).startsWith("OID.")) {
            return new AttributeType(name.substring(4));
        } else if (name.charAt(0) >= '0' && name.charAt(0) <= '9') {
            return new AttributeType(name);
        }
        AttributeType oid = (AttributeType) lookup.get(name.toLowerCase(Locale.ROOT));
        if (oid == null) {
            throw new IllegalArgumentException("Unknown object id - " + name + " - passed to distinguished name");
        }
        return oid;
    }

    /**
     * @return the name parts of a string form such as "CN=a+SERIALNUMBER=1,O=b"
     */
    public static Attribute[] parseAttributes(String name, StringCodec style) {
        CsvTokenizer nTok = new CsvTokenizer(name);
        AttributeListBuilder builder = new AttributeListBuilder(style);
        while (nTok.hasMoreTokens()) {
            String token = nTok.nextToken();
            if (token.indexOf('+') > 0) {
                CsvTokenizer pTok = new CsvTokenizer(token, '+');
                Vector oids = new Vector();
                Vector values = new Vector();
                while (pTok.hasMoreTokens()) {
                    CsvTokenizer vTok = new CsvTokenizer(pTok.nextToken(), '=');
                    String attr = vTok.nextToken();
                    if (!vTok.hasMoreTokens()) {
                        throw new IllegalArgumentException("badly formatted directory string");
                    }
                    oids.addElement(style.parseName(attr.trim()));
                    values.addElement(unescape(vTok.nextToken()));
                }
                AttributeType[] oidArray = new AttributeType[oids.size()];
                String[] valueArray = new String[values.size()];
                oids.copyInto(oidArray);
                values.copyInto(valueArray);
                builder.addStrings(oidArray, valueArray);
            } else {
                CsvTokenizer vTok = new CsvTokenizer(token, '=');
                String attr = vTok.nextToken();
                if (!vTok.hasMoreTokens()) {
                    throw new IllegalArgumentException("badly formatted directory string");
                }
                builder.addEntryString(style.parseName(attr.trim()), unescape(vTok.nextToken()));
            }
        }
        return builder.build().getAttributes();
    }

    /**
     * Appends a name part as "type=value", the pairs of a multi-valued part joined by '+'.
     */
    public static void appendAttribute(StringBuffer buf, Attribute rdn, Hashtable oidSymbols) {
        if (rdn.isMultiValued()) {
            AttributeValue[] atv = rdn.getValues();
            for (int j = 0; j != atv.length; j++) {
                if (j != 0) {
                    buf.append('+');
                }
                appendTypeAndValue(buf, atv[j], oidSymbols);
            }
        } else {
            appendTypeAndValue(buf, rdn.getFirst(), oidSymbols);
        }
    }

    private static void appendTypeAndValue(StringBuffer buf, AttributeValue typeAndValue, Hashtable oidSymbols) {
        String sym = (String) oidSymbols.get(typeAndValue.getKey());
        buf.append(sym != null ? sym : typeAndValue.getKey().getId());
        buf.append('=');
        buf.append(toBytes(typeAndValue.getValue()));
    }

    /**
     * @return the value written as in a string form: a string type as its text, any other as '#'
     *         and the hex of its encoding, special characters escaped
     */
    public static String toBytes(ASN1Encodable value) {
        StringBuffer vBuf = new StringBuffer();
        if (value instanceof Asn1StringValue) {
            String v = ((Asn1StringValue) value).toText();
            if (v.length() > 0 && v.charAt(0) == '#') {
                vBuf.append('\\');
            }
            vBuf.append(v);
        } else {
            try {
                vBuf.append('#').append(toHex(value.toASN1Primitive().getEncoded("DER")));
            } catch (IOException e) {
                throw new IllegalArgumentException("Other value has no encoded form");
            }
        }
        int end = vBuf.length();
        int index = 0;
        if (vBuf.length() >= 2 && vBuf.charAt(0) == '\\' && vBuf.charAt(1) == '#') {
            index += 2;
        }
        while (index != end) {
            if (",\"\\+=<>;".indexOf(vBuf.charAt(index)) >= 0) {
                vBuf.insert(index, "\\");
                index++;
                end++;
            }
            index++;
        }
        int start = 0;
        while (vBuf.length() > start && vBuf.charAt(start) == ' ') {
            vBuf.insert(start, "\\");
            start += 2;
        }
        int endBuf = vBuf.length() - 1;
        while (endBuf >= 0 && vBuf.charAt(endBuf) == ' ') {
            vBuf.insert(endBuf, '\\');
            endBuf--;
        }
        return vBuf.toString();
    }

    /**
     * @return the canonical form of a written value: lower case, outer escaped spaces and runs
     *         of inner spaces removed, a '#' encoded string decoded
     */
    public static String fromBytes(String s) {
        String value = s.toLowerCase(Locale.ROOT);
        if (value.length() > 0 && value.charAt(0) == '#') {
            ASN1Primitive obj;
            try {
                obj = ASN1Primitive.fromByteArray(fromHex(value, 1));
            } catch (IOException e) {
                throw new IllegalStateException("unknown encoding in name: " + e);
            }
            if (obj instanceof Asn1StringValue) {
                value = ((Asn1StringValue) obj).toText().toLowerCase(Locale.ROOT);
            }
        }
        if (value.length() > 1) {
            int start = 0;
            while (start + 1 < value.length() && value.charAt(start) == '\\' && value.charAt(start + 1) == ' ') {
                start += 2;
            }
            int end = value.length() - 1;
            while (end - 1 > 0 && value.charAt(end - 1) == '\\' && value.charAt(end) == ' ') {
                end -= 2;
            }
            if (start > 0 || end < value.length() - 1) {
                value = value.substring(start, end + 1);
            }
        }
        StringBuffer res = new StringBuffer();
        for (int k = 0; k < value.length(); k++) {
            if (k == 0 || value.charAt(k) != ' ' || value.charAt(k - 1) != ' ') {
                res.append(value.charAt(k));
            }
        }
        return res.toString();
    }

    /**
     * @return the object encoded in hex in the string from the offset on
     */
    public static ASN1Primitive decodeHex(String str, int off) throws IOException {
        return ASN1Primitive.fromByteArray(fromHex(str, off));
    }

    /**
     * @return true if the name parts hold the same types with the same canonical values
     */
    public static boolean equalNames(Attribute rdn1, Attribute rdn2) {
        if (rdn1.isMultiValued() != rdn2.isMultiValued()) {
            return false;
        }
        AttributeValue[] atvs1 = rdn1.getValues();
        AttributeValue[] atvs2 = rdn2.getValues();
        if (atvs1.length != atvs2.length) {
            return false;
        }
        for (int i = 0; i != atvs1.length; i++) {
            if (!atvs1[i].getKey().equals(atvs2[i].getKey())
                    || !fromBytes(toBytes(atvs1[i].getValue())).equals(fromBytes(toBytes(atvs2[i].getValue())))) {
                return false;
            }
        }
        return true;
    }

    private static String unescape(String elt) {
        if (elt.length() == 0 || (elt.indexOf('\\') < 0 && elt.indexOf('"') < 0)) {
            return elt.trim();
        }
        char[] elts = elt.toCharArray();
        boolean escaped = false;
        boolean quoted = false;
        StringBuffer buf = new StringBuffer(elt.length());
        int start = 0;
        // an escaped '#' starts a string value, not a hex encoding: it stays escaped
        if (elts[0] == '\\' && elts.length > 1 && elts[1] == '#') {
            start = 2;
            buf.append("\\#");
        }
        boolean nonWhiteSpaceEncountered = false;
        int lastEscaped = 0;
        char hex1 = 0;
        for (int i = start; i != elts.length; i++) {
            char c = elts[i];
            if (c != ' ') {
                nonWhiteSpaceEncountered = true;
            }
            if (c == '"') {
                if (!escaped) {
                    quoted = !quoted;
                } else {
                    buf.append(c);
                }
                escaped = false;
            } else if (c == '\\' && !(escaped || quoted)) {
                escaped = true;
                lastEscaped = buf.length();
            } else {
                if (c == ' ' && !escaped && !nonWhiteSpaceEncountered) {
                    continue;
                }
                if (escaped && Character.digit(c, 16) >= 0) {
                    if (hex1 != 0) {
                        buf.append((char) (Character.digit(hex1, 16) * 16 + Character.digit(c, 16)));
                        escaped = false;
                        hex1 = 0;
                        continue;
                    }
                    hex1 = c;
                    continue;
                }
                buf.append(c);
                escaped = false;
            }
        }
        while (buf.length() > 0 && buf.charAt(buf.length() - 1) == ' ' && lastEscaped != (buf.length() - 1)) {
            buf.setLength(buf.length() - 1);
        }
        return buf.toString();
    }

    private static String toHex(byte[] data) {
        StringBuffer buf = new StringBuffer(data.length * 2);
        for (int i = 0; i != data.length; i++) {
            buf.append(Character.forDigit((data[i] >> 4) & 0xf, 16));
            buf.append(Character.forDigit(data[i] & 0xf, 16));
        }
        return buf.toString();
    }

    private static byte[] fromHex(String str, int off) {
        byte[] data = new byte[(str.length() - off) / 2];
        for (int index = 0; index != data.length; index++) {
            int left = Character.digit(str.charAt((index * 2) + off), 16);
            int right = Character.digit(str.charAt((index * 2) + off + 1), 16);
            data[index] = (byte) ((left << 4) | right);
        }
        return data;
    }
}
