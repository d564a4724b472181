/*
 * Checks the project's ASN.1 parser and encoders against hand-written DER and BER. hex turns
 * spaced hex text into bytes, and der and dl write an object through the DER and DL output
 * streams. Each test either parses input with ASN1Primitive.fromByteArray and checks the classes
 * and values, or encodes objects and compares bytes. Cases cover universal and tagged types,
 * length forms, tag numbers above 30, PrintableString rules, OID arcs, bit-string padding, time
 * formats, implicit and explicit tagging, set ordering, and rejection of truncated or malformed
 * input.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import org.junit.Test;

/**
 * DER/BER parsing and encoding of the ASN.1 core through the project's own parser and encoders.
 */
public class Asn1CodecTest {

    private static byte[] hex(String s) {
        // Spaces are removed first. An odd trailing digit is dropped, because length / 2 rounds
        // down.
        s = s.replace(" ", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            // parseInt gives 0 to 255 and the cast maps it to a signed byte, so "FF" becomes -1.
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static byte[] der(ASN1Encodable o) throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        // DerOutputStream writes the DER form; dl below writes the DL form of the same object.
        new DerOutputStream(bOut).writeObject(o);
        return bOut.toByteArray();
    }

    private static byte[] dl(ASN1Encodable o) throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        new DlOutputStream(bOut).writeObject(o);
        return bOut.toByteArray();
    }

    // SEQUENCE holding one object of each universal type family, a tagged object of each kind
    // and a SET, written by hand in DER.
    private static final String NESTED_CONTENT =
            "02 02 01 2C"                                   // INTEGER 300
            + "0A 01 01"                                    // ENUMERATED 1
            + "01 01 FF"                                    // BOOLEAN TRUE
            + "05 00"                                       // NULL
            + "06 09 2A 86 48 86 F7 0D 01 01 0B"            // OID 1.2.840.113549.1.1.11
            + "04 02 01 02"                                 // OCTET STRING
            + "03 02 01 AA"                                 // BIT STRING, 1 pad bit
            + "13 05 41 42 2D 31 32"                        // PrintableString "AB-12"
            + "16 03 61 40 62"                              // IA5String "a@b"
            + "0C 02 C3 A9"                                 // UTF8String "\u00e9"
            + "1E 02 00 41"                                 // BMPString "A"
            + "12 04 31 32 20 33"                           // NumericString "12 3"
            + "14 01 74 15 01 76 19 01 67 1B 01 47"         // T61, Videotex, Graphic, General
            + "17 0D 34 39 31 32 33 31 32 33 35 39 35 39 5A"               // UTCTime
            + "18 0F 32 30 35 30 30 31 30 31 30 30 30 30 30 30 5A"         // GeneralizedTime
            + "A0 03 02 01 05"                              // [0] EXPLICIT INTEGER 5
            + "81 01 FF"                                    // [1] IMPLICIT primitive
            + "42 01 01"                                    // [APPLICATION 2]
            + "31 06 02 01 01 02 01 02";                    // SET {1, 2}

    @Test
    public void nestedStructureRoundTrip() throws IOException {
        byte[] content = hex(NESTED_CONTENT);
        // Prefixes the SEQUENCE tag 0x30 with a one-octet short-form length. The content is 120
        // octets, so the header is 30 78 and the whole encoding is 122 octets. %02X would be wrong
        // past 127.
        byte[] encoded = hex(String.format("30 %02X", content.length) + NESTED_CONTENT);

        Asn1Sequence seq = Asn1Sequence.getInstance(ASN1Primitive.fromByteArray(encoded));
        // One class per element, in order; the classes are the ones the parser is expected to
        // pick, with both tagged objects read as DerTaggedObject.
        Class<?>[] types = {IntegerValue.class, Asn1IntegerValue.class, BooleanPrimitive.class,
            KeyParameters.class, AttributeType.class, OctetValue.class, ChannelInput.class,
            PrintableStringObject.class, IA5StringValue.class, Utf8Text.class, BmpString.class,
            NumericString.class, T61String.class, VideotexString.class, GraphicString.class,
            ByteStringValue.class, DerUtcTime.class, GeneralizedTime.class, DerTaggedObject.class,
            DerTaggedObject.class, TaggedBytes.class, DLSet.class};
        // The size check catches a parse that merged or split any of the 22 elements.
        assertEquals(types.length, seq.size());
        for (int i = 0; i != types.length; i++) {
            // getClass is compared exactly, so a subclass would fail; the message names the index.
            assertEquals("element " + i, types[i], seq.getObjectAt(i).getClass());
        }
        // 01 2C is 0x012C, which is 300.
        assertEquals(BigInteger.valueOf(300), ((IntegerValue) seq.getObjectAt(0)).getValue());
        assertEquals("1.2.840.113549.1.1.11", ((AttributeType) seq.getObjectAt(4)).getId());
        assertTrue(((BooleanPrimitive) seq.getObjectAt(2)).isTrue());
        // C3 A9 is the UTF-8 encoding of é.
        assertEquals("\u00e9", ((Utf8Text) seq.getObjectAt(9)).toText());
        assertEquals("A", ((BmpString) seq.getObjectAt(10)).toText());
        assertEquals("AB-12", ((PrintableStringObject) seq.getObjectAt(7)).toText());
        assertEquals(1, ((ChannelInput) seq.getObjectAt(6)).getPadBits());
        // true reads the INTEGER from inside the explicit [0] tag.
        assertEquals(5, IntegerValue.getInstance((AbstractTaggedObject) seq.getObjectAt(18), true)
                .getValue().intValue());

        // every encoder writes the DER input back byte for byte
        assertArrayEquals(encoded, seq.getEncoded());
        assertArrayEquals(encoded, seq.getEncoded("DER"));
        assertArrayEquals(encoded, der(seq));
        assertArrayEquals(encoded, dl(seq));
        // encodedLength counts the tag and length octets too, 122 in all.
        assertEquals(encoded.length, seq.encodedLength());

        // the stream parser gives an equal object; a rebuilt DER sequence is equal too
        ASN1Primitive again = new Asn1InputStream(encoded).readObject();
        // Asn1InputStream is a second parse route, and equals must hold between the two results.
        assertEquals(seq, again);
        AsnVector v = new AsnVector();
        for (int i = 0; i != seq.size(); i++) {
            v.add(seq.getObjectAt(i));
        }
        // A DER sequence rebuilt from the same elements must give the same bytes.
        assertArrayEquals(encoded, new AsnDerSequence(v).getEncoded());
    }

    @Test
    public void lengthForms() throws IOException {
        // short form up to 127, long form from 128 on
        assertArrayEquals(hex("04 7F"), java.util.Arrays.copyOf(new OctetValue(new byte[127]).getEncoded(), 2));
        // 128 no longer fits in seven bits, so 0x81 announces one length octet, 0x80.
        assertArrayEquals(hex("04 81 80"), java.util.Arrays.copyOf(new OctetValue(new byte[128]).getEncoded(), 3));
        byte[] big = new OctetValue(new byte[300]).getEncoded();
        // 300 is 0x012C and needs two octets, announced by 0x82.
        assertArrayEquals(hex("04 82 01 2C"), java.util.Arrays.copyOf(big, 4));
        // 4 header octets plus 300 content octets gives 304.
        assertEquals(304, big.length);
        assertEquals(300, ((OctetValue) ASN1Primitive.fromByteArray(big)).getOctets().length);

        // BER indefinite length: a sequence holding a segmented octet string
        byte[] ber = hex("30 80 02 01 05 24 80 04 01 AA 04 01 BB 00 00 00 00");
        // 30 80 is a sequence of indefinite length. It holds INTEGER 5 and then 24 80, a
        // constructed octet string with segments AA and BB, and each part is closed by 00 00.
        ASN1Primitive o = ASN1Primitive.fromByteArray(ber);
        assertTrue(o instanceof IndefiniteLengthSequence);
        Asn1Sequence seq = (Asn1Sequence) o;
        // getOctets joins the segments into one value.
        assertArrayEquals(hex("AA BB"), ((ConstructedOctetString) seq.getObjectAt(1)).getOctets());
        // Re-encoding keeps the indefinite forms but writes the joined octets as one segment, 04
        // 02 AA BB.
        assertArrayEquals(hex("30 80 02 01 05 24 80 04 02 AA BB 00 00 00 00"), seq.getEncoded());
        // The BER form just written is 15 octets long.
        assertEquals(15, seq.encodedLength());
        // In DER, lengths are definite and the octet string is primitive: 3 + 4 = 7 content
        // octets.
        assertArrayEquals(hex("30 07 02 01 05 04 02 AA BB"), seq.getEncoded("DER"));

        // indefinite explicit tagging is read as the BER tagged object
        ASN1Primitive t = ASN1Primitive.fromByteArray(hex("A0 80 02 01 05 00 00"));
        assertTrue(t instanceof TaggedSequence);
        assertArrayEquals(hex("A0 80 02 01 05 00 00"), t.getEncoded());
        // In DER the explicit tag takes the definite length 03.
        assertArrayEquals(hex("A0 03 02 01 05"), t.getEncoded("DER"));

        try {
            // 04 80 is a primitive string with indefinite length, which BER allows only for
            // constructed encodings.
            ASN1Primitive.fromByteArray(hex("04 80 01 00 00"));
            fail("primitive with indefinite length");
        } catch (IOException expected) {
        }
    }

    @Test
    public void tagNumbersOver30() throws IOException {
        DerTaggedObject tagged = new DerTaggedObject(true, 200, new IntegerValue(1));
        byte[] enc = tagged.getEncoded();
        // Tag 200 does not fit in five bits. BF means context class, constructed, with the 0x1F
        // long-form marker, and 81 48 is 1 × 128 + 72 = 200 in base 128.
        assertArrayEquals(hex("BF 81 48 03 02 01 01"), enc);
        // encodedLength must count the extra tag octets too, 7 in all.
        assertEquals(enc.length, tagged.encodedLength());
        AbstractTaggedObject back = (AbstractTaggedObject) ASN1Primitive.fromByteArray(enc);
        assertEquals(200, back.getTagNumber());
        // A tagged object read back from its bytes must equal the one built in code.
        assertEquals(tagged, back);

        // 5F is the application class with the 0x1F marker, and 1F = 31 is the lowest tag number
        // that needs the long form.
        TaggedBytes app = (TaggedBytes) ASN1Primitive.fromByteArray(hex("5F 1F 01 07"));
        assertEquals(31, app.getTagNo());
        assertArrayEquals(hex("5F 1F 01 07"), app.getEncoded());

        try {
            // The tag number's base-128 digits begin with 0x80, a zero digit carrying a
            // continuation bit, so the parse must fail.
            ASN1Primitive.fromByteArray(hex("9F 80 01 01 00"));
            fail("tag number padded with a leading 0x80 octet");
        } catch (IOException expected) {
        }
    }

    @Test
    public void printableStringValidation() {
        // The allowed characters are letters, digits, space and ' ( ) + , - . / : = ?.
        assertTrue(PrintableStringObject.isPrintableString("AB-12 (x)?/=:,.+'"));
        // '@' and '*' are outside the set, and é is not ASCII.
        assertFalse(PrintableStringObject.isPrintableString("a@b"));
        assertFalse(PrintableStringObject.isPrintableString("x*y"));
        assertFalse(PrintableStringObject.isPrintableString("\u00e9"));
        // The boolean argument turns on validation; the one-argument form stores "a@b" unchecked.
        assertEquals("AB-12", new PrintableStringObject("AB-12", true).toText());
        assertEquals("a@b", new PrintableStringObject("a@b").toText());
        try {
            new PrintableStringObject("a@b", true);
            fail("'@' is not printable");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void oidArcEncoding() throws IOException {
        // 2A = 42 = 40 × 1 + 2 gives arcs 1.2. 840 takes two base-128 octets, 86 48, since 6 × 128
        // + 72 = 840.
        assertArrayEquals(hex("06 06 2A 86 48 86 F7 0D"), new AttributeType("1.2.840.113549").getEncoded());
        // first two arcs packed as 40 * first + second, also past 127 for arc 2
        assertArrayEquals(hex("06 03 88 37 03"), new AttributeType("2.999.3").getEncoded());
        // 0.0 packs to a single zero octet.
        assertArrayEquals(hex("06 01 00"), new AttributeType("0.0").getEncoded());
        // The last arc is 2^64, past the range of long, so arcs must round-trip as big integers.
        String big = "1.3.6.1.4.1.18446744073709551616";
        AttributeType oid = (AttributeType) ASN1Primitive.fromByteArray(new AttributeType(big).getEncoded());
        assertEquals(big, oid.getId());
        // 88 37 is 8 × 128 + 55 = 1079 = 40 × 2 + 999, giving arcs 2 and 999.
        assertEquals("2.999.3", ((AttributeType) ASN1Primitive.fromByteArray(hex("06 03 88 37 03"))).getId());
    }

    @Test
    public void bitStringPadBits() throws IOException {
        // DER clears the unused bits; the DL form writes the data as held
        assertArrayEquals(hex("03 02 03 F8"), new ChannelInput(hex("FF"), 3).getEncoded());
        // PaddedBitString keeps FF as held with 3 pad bits, while the DER form above clears them
        // to F8.
        assertArrayEquals(hex("03 02 03 FF"), new PaddedBitString(hex("FF"), 3).getEncoded());
        // Equality follows the cleared form: FF with 3 pad bits equals F8 with 3.
        assertEquals(new ChannelInput(hex("FF"), 3), new PaddedBitString(hex("F8"), 3));

        // named bits: digitalSignature (bit 0) and keyCertSign (bit 5)
        KeyUsage usage = new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyCertSign);
        // Bit 0 is 0x80 and bit 5 is 0x04, which sum to 0x84 (1000 0100). Its two trailing zero
        // bits become the pad count 02.
        assertArrayEquals(hex("03 02 02 84"), usage.getEncoded());
        ChannelInput back = (ChannelInput) ASN1Primitive.fromByteArray(hex("03 02 02 84"));
        assertEquals(2, back.getPadBits());
        assertArrayEquals(hex("84"), back.getBytes());
        // With no bits set there are no data octets, only a zero pad count.
        assertArrayEquals(hex("03 01 00"), new ChannelInput(0).getEncoded());

        try {
            // A pad count above 7 is refused and must arrive as UnknownTagException.
            ASN1Primitive.fromByteArray(hex("03 02 08 FF"));
            fail("more than 7 pad bits");
        } catch (UnknownTagException expected) {
        } catch (IOException e) {
            fail(e.toString());
        }
        try {
            // With 2 pad bits the data is not a whole number of octets, so getOctets refuses.
            back.getOctets();
            fail("not a whole number of octets");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void timeFormats() throws IOException {
        DerUtcTime utc = new DerUtcTime(hex("34 39 31 32 33 31 32 33 35 39 35 39 5A"));
        // toString gives back the time text exactly as stored.
        assertEquals("491231235959Z", utc.toString());
        assertArrayEquals(hex("17 0D 34 39 31 32 33 31 32 33 35 39 35 39 5A"), utc.getEncoded());

        // fractional seconds and a zone offset are kept as written
        String text = "20500101000000.5+0900";
        // toByteArray maps each char of the time text to one octet.
        byte[] enc = new GeneralizedTime(StringCodec2.toByteArray(text)).getEncoded();
        // 0x18 is the GeneralizedTime tag.
        assertEquals(0x18, enc[0]);
        GeneralizedTime back = (GeneralizedTime) ASN1Primitive.fromByteArray(enc);
        assertEquals(text, back.getRawString());
        assertArrayEquals(enc, back.getEncoded());

        // a time choice holds either form and encodes as the held time
        assertSame(utc, AsnTime.getInstance(utc).toASN1Primitive());
        // The time choice returns the same held object, not a copy.
        assertSame(back, AsnTime.getInstance(back).toASN1Primitive());
    }

    @Test
    public void implicitAndExplicitTagging() throws IOException {
        IntegerValue five = new IntegerValue(5);
        // Explicit tagging: A0 (context, constructed, tag 0) wraps the whole INTEGER 02 01 05.
        assertArrayEquals(hex("A0 03 02 01 05"), new DerTaggedObject(true, 0, five).getEncoded());
        // Implicit tagging: 80 replaces the INTEGER tag, and only the content 05 remains.
        assertArrayEquals(hex("80 01 05"), new DerTaggedObject(false, 0, five).getEncoded());

        // a CHOICE is always tagged explicitly, even when implicit tagging is asked for
        AsnTime time = new AsnTime(new DerUtcTime(StringCodec2.toByteArray("491231235959Z")));
        DerTaggedObject choice = new DerTaggedObject(false, 0, time);
        assertTrue(choice.isExplicit());
        // 0F is 15, the UTCTime's 2 header octets plus 13 text octets.
        assertArrayEquals(hex("A0 0F 17 0D 34 39 31 32 33 31 32 33 35 39 35 39 5A"), choice.getEncoded());

        // implicit tags read back through the declared type
        AbstractTaggedObject prim = (AbstractTaggedObject) ASN1Primitive.fromByteArray(hex("80 01 05"));
        // false reads 05 as the content of an implicitly tagged INTEGER.
        assertEquals(five, IntegerValue.getInstance(prim, false));
        AbstractTaggedObject cons = (AbstractTaggedObject) ASN1Primitive.fromByteArray(
                hex("A1 06 02 01 01 02 01 02"));
        Asn1Sequence seq = Asn1Sequence.getInstance(cons, false);
        assertEquals(2, seq.size());
        // The same tagged bytes can be read as a SEQUENCE or a SET, whichever the caller declares.
        DerSet set = DerSet.getInstance(cons, false);
        assertEquals(2, set.size());

        // a DER set sorts its elements, a DL set keeps their order
        AsnVector v = new AsnVector();
        v.add(new IntegerValue(2));
        v.add(new IntegerValue(1));
        // DER sorts set elements by their encoding, so 02 01 01 comes before 02 01 02 although 2
        // was added first.
        assertArrayEquals(hex("31 06 02 01 01 02 01 02"), new DerSet2(v).getEncoded());
        // The DL set keeps insertion order.
        assertArrayEquals(hex("31 06 02 01 02 02 01 01"), new DLSet(v).getEncoded());
        // Asking a DL set for DER sorts the elements as a DER set would.
        assertArrayEquals(hex("31 06 02 01 01 02 01 02"), new DLSet(v).getEncoded("DER"));
    }

    @Test
    public void truncatedAndCorruptInput() {
        // contents, length octets or long-form length reaching past the end
        String[] truncated = {"30 05 02 01", "02 82 01", "04 84 00 00 01 00 00"};
        // 30 05 claims 5 octets where only 2 follow. 02 82 needs two length octets and has one. 04
        // 84 declares 256 content octets (00 00 01 00) and only one follows.
        for (String t : truncated) {
            try {
                ASN1Primitive.fromByteArray(hex(t));
                fail("parsed truncated " + t);
            } catch (IOException expected) {
            }
        }
        // contents the type cannot hold are reported as the project's ASN.1 exception
        try {
            // A BOOLEAN must have exactly one content octet. The failure must be an
            // UnknownTagException with an IllegalArgumentException as its cause.
            ASN1Primitive.fromByteArray(hex("01 02 FF FF"));
            fail("two-octet BOOLEAN");
        } catch (UnknownTagException expected) {
            assertTrue(expected.getCause() instanceof IllegalArgumentException);
        } catch (IOException e) {
            fail(e.toString());
        }
        try {
            // 02 01 05 is a complete INTEGER, so the trailing 00 is left over and must be
            // rejected.
            ASN1Primitive.fromByteArray(hex("02 01 05 00"));
            fail("extra data");
        } catch (IOException expected) {
        }
    }
}
