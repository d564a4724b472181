package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads DER/BER encoded objects from a stream and builds the matching ASN.1 objects.
 */
public class Asn1InputStream extends FilterInputStream {
    private final int limit;
    private final byte[][] tmpBuffers;

    public Asn1InputStream(InputStream is) {
        this(is, LengthUtil.estimateAvailable(is));
    }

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
        this.tmpBuffers = new byte[11][];
    }

    /** The number of bytes this stream may still hold. */
    public int remaining() {
        return limit;
    }

    /**
     * The next object, or null at the end of the stream.
     */
    public ASN1Primitive readObject() throws IOException {
        int tag = read();
        if (tag <= 0) {
            if (tag == 0) {
                throw new IOException("unexpected end-of-contents marker");
            }
            return null;
        }

        int tagNo = readTagNumber(this, tag);
        boolean isConstructed = (tag & 0x20) != 0;
        int length = readLength(this, limit);

        if (length < 0) {
            // indefinite length: only constructed encodings may use it
            if (!isConstructed) {
                throw new IOException("indefinite length primitive encoding encountered");
            }
            Asn1Reader sp = new Asn1Reader(new IndefiniteLengthInputStream(this, limit), limit);
            if ((tag & 0x40) != 0) {
                return new TaggedEncodableWrapper(tagNo, sp).toAsn1Primitive();
            }
            if ((tag & 0x80) != 0) {
                return new TaggedObject(true, tagNo, sp).toAsn1Primitive();
            }
            switch (tagNo) {
            case 4:
                return new OctetStringWrapper(sp).toAsn1Primitive();
            case 16:
                return new Asn1Wrapper(sp).toAsn1Primitive();
            case 17:
                return new Asn1EncodableWrapper(sp).toAsn1Primitive();
            case 8:
                return new EncodableWrapper(sp).toAsn1Primitive();
            default:
                throw new IOException("unknown BER object encountered");
            }
        }

        try {
            return buildObject(tag, tagNo, length);
        } catch (IllegalArgumentException e) {
            throw new UnknownTagException("corrupted stream detected", e);
        }
    }

    private ASN1Primitive buildObject(int tag, int tagNo, int length) throws IOException {
        boolean isConstructed = (tag & 0x20) != 0;
        LimitedStream defIn = new LimitedStream(this, length);

        if ((tag & 0x40) != 0) {
            return new TaggedBytes(isConstructed, tagNo, defIn.readRemainingBlock());
        }
        if ((tag & 0x80) != 0) {
            return new Asn1Reader(defIn).readImplicitTagged(isConstructed, tagNo);
        }
        if (isConstructed) {
            switch (tagNo) {
            case 4: {
                AsnVector v = readVector(defIn);
                Asn1StringSource[] strings = new Asn1StringSource[v.size()];
                for (int i = 0; i != strings.length; i++) {
                    strings[i] = (Asn1StringSource) v.get(i);
                }
                return new ConstructedOctetString(strings);
            }
            case 16:
                return AsnInputs.createReader(readVector(defIn));
            case 17:
                return AsnInputs.createDecoder(readVector(defIn));
            case 8:
                return new EncryptedDataBlock(readVector(defIn));
            default:
                throw new IOException("unknown tag " + tagNo + " encountered");
            }
        }
        return readPrimitiveObject(tagNo, defIn, tmpBuffers);
    }

    private static AsnVector readVector(LimitedStream defIn) throws IOException {
        Asn1InputStream in = new Asn1InputStream(defIn);
        AsnVector v = new AsnVector();
        ASN1Primitive o;
        while ((o = in.readObject()) != null) {
            v.add(o);
        }
        return v;
    }

    /**
     * Tag number from the identifier octet; 0x1f in its low bits means the number follows in
     * base-128 octets, the high bit set on all but the last.
     */
    public static int readTagNumber(InputStream s, int tag) throws IOException {
        int tagNo = tag & 0x1f;
        if (tagNo == 0x1f) {
            tagNo = 0;
            int b = s.read();
            // a leading 0x80 octet would pad the number: not allowed
            if ((b & 0x7f) == 0) {
                throw new IOException("corrupted stream - invalid high tag number found");
            }
            while ((b >= 0) && ((b & 0x80) != 0)) {
                tagNo |= (b & 0x7f);
                tagNo <<= 7;
                b = s.read();
            }
            if (b < 0) {
                throw new EOFException("EOF found inside tag value.");
            }
            tagNo |= (b & 0x7f);
        }
        return tagNo;
    }

    /**
     * Length octets: the short form, 0x80 for indefinite (returned as -1), or 0x80 | n followed
     * by n big-endian octets; a long-form length reaching past the limit is rejected.
     */
    public static int readLength(InputStream s, int limit) throws IOException {
        int length = s.read();
        if (length < 0) {
            throw new EOFException("EOF found when length expected");
        }
        if (length == 0x80) {
            return -1;
        }
        if (length > 127) {
            int size = length & 0x7f;
            if (size > 4) {
                throw new IOException("DER length more than 4 bytes: " + size);
            }
            length = 0;
            for (int i = 0; i < size; i++) {
                int next = s.read();
                if (next < 0) {
                    throw new EOFException("EOF found reading length");
                }
                length = (length << 8) + next;
            }
            if (length < 0) {
                throw new IOException("corrupted stream - negative length found");
            }
            // the length octets themselves were in the stream, so the contents must be shorter
            if (length >= limit) {
                throw new IOException("corrupted stream - out of bounds length found");
            }
        }
        return length;
    }

    /** Short contents are read into a buffer kept per length, for the types that copy them. */
    private static byte[] getBuffer(LimitedStream defIn, byte[][] tmpBuffers) throws IOException {
        int len = defIn.getLimit();
        if (len >= tmpBuffers.length) {
            return defIn.readRemainingBlock();
        }
        byte[] buf = tmpBuffers[len];
        if (buf == null) {
            buf = tmpBuffers[len] = new byte[len];
        }
        int off = 0;
        while (off < len) {
            int n = defIn.read(buf, off, len - off);
            if (n < 0) {
                throw new EOFException("EOF encountered in middle of object");
            }
            off += n;
        }
        return buf;
    }

    /**
     * Builds the universal type of a primitive encoding from its contents.
     */
    public static ASN1Primitive readPrimitiveObject(int tagNo, LimitedStream defIn, byte[][] tmpBuffers)
            throws IOException {
        switch (tagNo) {
        case 1:
            return BooleanPrimitive.fromOctets(getBuffer(defIn, tmpBuffers));
        case 2:
            return new IntegerValue(defIn.readRemainingBlock());
        case 3:
            return ChannelInput.parseBytes(defIn.readRemainingBlock());
        case 4:
            return new OctetValue(defIn.readRemainingBlock());
        case 5:
            return KeyParameters.INSTANCE;
        case 6:
            return AttributeType.fromOctets(getBuffer(defIn, tmpBuffers));
        case 10:
            return Asn1IntegerValue.fromOctets(getBuffer(defIn, tmpBuffers));
        case 12:
            return new Utf8Text(defIn.readRemainingBlock());
        case 18:
            return new NumericString(defIn.readRemainingBlock());
        case 19:
            return new PrintableStringObject(defIn.readRemainingBlock());
        case 20:
            return new T61String(defIn.readRemainingBlock());
        case 21:
            return new VideotexString(defIn.readRemainingBlock());
        case 22:
            return new IA5StringValue(defIn.readRemainingBlock());
        case 23:
            return new DerUtcTime(defIn.readRemainingBlock());
        case 24:
            return new GeneralizedTime(defIn.readRemainingBlock());
        case 25:
            return new GraphicString(defIn.readRemainingBlock());
        case 27:
            return new ByteStringValue(defIn.readRemainingBlock());
        case 30:
            return new BmpString(defIn.readRemainingBlock());
        default:
            throw new IOException("unknown tag " + tagNo + " encountered");
        }
    }
}
