/*
 * Decodes ASN.1 objects one at a time: readObject reads the identifier, tag number and length,
 * then either builds the object from a LimitedStream over exactly that many contents octets or,
 * for an indefinite length, hands the rest to an Asn1Reader. Constructed universal types are
 * decoded by a nested stream of this class over their contents, so nesting recurses through
 * readObject. The limit given at construction bounds every long-form length.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads DER/BER encoded objects from a stream and builds the matching ASN.1 objects.
 * Indefinite-length values are handed to {@link Asn1Reader}'s parsers and loaded at once.
 */
public class Asn1InputStream extends FilterInputStream {
    /**
     * Identifier octet masks: bit 0x20 marks a constructed encoding, 0x40 the application class
     * and 0x80 the context class; an identifier with both class bits set takes the application
     * path, because that test comes first.
     */
    private static final int CONSTRUCTED = 0x20;
    private static final int APPLICATION = 0x40;
    private static final int CONTEXT = 0x80;

    private final int limit;

    public Asn1InputStream(InputStream is) {
        this(is, LengthUtil.estimateAvailable(is));
    }

    /**
     * For a byte array the limit is its length, so a long-form length must be smaller than the
     * whole input.
     */
    public Asn1InputStream(byte[] input) {
        this(new ByteArrayInputStream(input), input.length);
    }

    /**
     * @param lazyEvaluate asks for sequences to be parsed on first use; they are parsed at once
     *                     here, which gives the same objects.
     */
    public Asn1InputStream(byte[] input, boolean lazyEvaluate) {
        this(input);
    }

    public Asn1InputStream(InputStream is, boolean lazyEvaluate) {
        this(is);
    }

    public Asn1InputStream(InputStream is, int limit) {
        super(is);
        this.limit = limit;
    }

    /** The number of bytes this stream may still hold. */
    public int remaining() {
        // limit is fixed at construction, and reading does not lower it.
        return limit;
    }

    /**
     * The next object, or null at the end of the stream.
     */
    public ASN1Primitive readObject() throws IOException {
        int identifier = read();
        // read() gives -1 at the end, which also ends the element loop in build.
        if (identifier < 0) {
            return null;
        }
        if (identifier == 0) {
            // 00 00 only closes an indefinite-length value, which Asn1Reader's stream consumes
            throw new IOException("end-of-contents octets where an object should start");
        }
        int tagNo = readTagNumber(this, identifier);
        // A result of -1 means the 0x80 indefinite form.
        int length = readLength(this, limit);
        if (length < 0) {
            return readUntilEndOfContents(identifier, tagNo);
        }
        try {
            // Contents readers throw IllegalArgumentException on bad octets; it is rethrown as
            // UnknownTagException, keeping the cause.
            return build(identifier, tagNo, new LimitedStream(this, length));
        } catch (IllegalArgumentException e) {
            throw new UnknownTagException("contents not valid for tag " + tagNo, e);
        }
    }

    private ASN1Primitive readUntilEndOfContents(int identifier, int tagNo) throws IOException {
        if ((identifier & CONSTRUCTED) == 0) {
            throw new IOException("a primitive value cannot have an indefinite length");
        }
        // The class bits choose the parser that reads the contents; toAsn1Primitive at the end
        // turns it into a fully loaded object.
        Asn1Reader contents = new Asn1Reader(new IndefiniteLengthInputStream(this, limit), limit);
        Asn1Convertible parser;
        if ((identifier & APPLICATION) != 0) {
            parser = new TaggedEncodableWrapper(tagNo, contents);
        } else if ((identifier & CONTEXT) != 0) {
            parser = new TaggedObject(true, tagNo, contents);
        } else {
            parser = (Asn1Convertible) contents.readTaggedObject(tagNo);
        }
        return parser.toAsn1Primitive();
    }

    /**
     * The class bits decide first: application objects keep their raw contents, context objects go
     * to Asn1Reader's implicit reading, and only universal ones are built here by type.
     */
    private static ASN1Primitive build(int identifier, int tagNo, LimitedStream contents) throws IOException {
        boolean constructed = (identifier & CONSTRUCTED) != 0;
        if ((identifier & APPLICATION) != 0) {
            return new TaggedBytes(constructed, tagNo, contents.readRemainingBlock());
        }
        if ((identifier & CONTEXT) != 0) {
            return new Asn1Reader(contents).readImplicitTagged(constructed, tagNo);
        }
        if (!constructed) {
            return readPrimitiveObject(tagNo, contents, null);
        }
        // Constructed universal contents are decoded element by element by a nested stream, until
        // it returns null at the end of this object's contents.
        AsnVector elements = new AsnVector();
        Asn1InputStream inner = new Asn1InputStream(contents);
        for (ASN1Primitive element = inner.readObject(); element != null; element = inner.readObject()) {
            elements.add(element);
        }
        switch (tagNo) {
        case 16:
            return AsnInputs.createReader(elements);
        case 17:
            return AsnInputs.createDecoder(elements);
        case 8:
            return new EncryptedDataBlock(elements);
        case 4:
            // Each segment is cast to Asn1StringSource; a segment of another type raises
            // ClassCastException, which fromByteArray turns into an IOException.
            Asn1StringSource[] segments = new Asn1StringSource[elements.size()];
            for (int i = 0; i < segments.length; i++) {
                segments[i] = (Asn1StringSource) elements.get(i);
            }
            return new ConstructedOctetString(segments);
        default:
            throw new IOException("universal tag " + tagNo + " has no constructed form here");
        }
    }

    /**
     * Tag number from the identifier octet; 0x1f in its low bits means the number follows in
     * base-128 octets, the high bit set on all but the last.
     */
    public static int readTagNumber(InputStream s, int identifier) throws IOException {
        if ((identifier & 0x1f) != 0x1f) {
            return identifier & 0x1f;
        }
        // Identifier 0x9f followed by 0x81 0x48 gives 1, then (1 << 7) | 0x48 = 200.
        int octet = s.read();
        // A first octet of 0x80 would be a redundant leading zero septet; end of stream (-1)
        // passes this test as 0x7f and is caught in the loop.
        if ((octet & 0x7f) == 0) {
            throw new IOException("high tag number begins with a zero septet");
        }
        int number = 0;
        while (true) {
            if (octet < 0) {
                throw new EOFException("stream ended inside a tag number");
            }
            number = (number << 7) | (octet & 0x7f);
            if ((octet & 0x80) == 0) {
                return number;
            }
            octet = s.read();
        }
    }

    /**
     * Length octets: the short form, 0x80 for indefinite (returned as -1), or 0x80 | n followed
     * by n big-endian octets; a long-form length reaching past the limit is rejected.
     */
    public static int readLength(InputStream s, int limit) throws IOException {
        int first = s.read();
        if (first < 0) {
            throw new EOFException("stream ended before the length octets");
        }
        // Short-form lengths below 128 are returned without the limit check.
        if (first < 0x80) {
            return first;
        }
        // Bytes 0x82 0x01 0x2C give a count of 2 and a length of 0x012C = 300, accepted only when
        // the limit exceeds 300.
        int count = first & 0x7f;
        if (count == 0) {
            return -1;
        }
        if (count > 4) {
            throw new IOException(count + " length octets are more than an int holds");
        }
        int length = 0;
        while (count-- > 0) {
            int next = s.read();
            if (next < 0) {
                throw new EOFException("stream ended inside the length octets");
            }
            length = (length << 8) | next;
        }
        // the length octets were part of the input, so the contents must be shorter than it
        if (length < 0 || length >= limit) {
            throw new IOException("length " + length + " runs past the end of the input");
        }
        return length;
    }

    /**
     * Builds the universal type of a primitive encoding from its contents. The buffers Asn1Reader
     * passes are not needed: the contents are read into a new array each time.
     */
    public static ASN1Primitive readPrimitiveObject(int tagNo, LimitedStream defIn, byte[][] tmpBuffers)
            throws IOException {
        // NULL (tag 5) is answered with one shared instance, and its contents are not read.
        if (tagNo == 5) {
            return KeyParameters.INSTANCE;
        }
        // Every other type gets a fresh array holding all of its contents octets.
        byte[] octets = defIn.readRemainingBlock();
        switch (tagNo) {
        case 1:
            return BooleanPrimitive.fromOctets(octets);
        case 2:
            return new IntegerValue(octets);
        case 3:
            return ChannelInput.parseBytes(octets);
        case 4:
            return new OctetValue(octets);
        case 6:
            return AttributeType.fromOctets(octets);
        case 10:
            return Asn1IntegerValue.fromOctets(octets);
        case 12:
            return new Utf8Text(octets);
        case 18:
            return new NumericString(octets);
        case 19:
            return new PrintableStringObject(octets);
        case 20:
            return new T61String(octets);
        case 21:
            return new VideotexString(octets);
        case 22:
            return new IA5StringValue(octets);
        case 23:
            return new DerUtcTime(octets);
        case 24:
            return new GeneralizedTime(octets);
        case 25:
            return new GraphicString(octets);
        case 27:
            return new ByteStringValue(octets);
        case 30:
            return new BmpString(octets);
        default:
            throw new IOException("universal tag " + tagNo + " is not a type this reader knows");
        }
    }
}
