/*
 * Reads ASN.1 tag-length-value items from a stream, one item per readObject call. readObject reads
 * the tag byte, the tag number and the length. It then picks a result from the class bits (0x40
 * application, 0x80 context-specific) and the constructed bit. Definite-length contents are
 * bounded by a LimitedStream. Indefinite-length contents go through an IndefiniteLengthInputStream
 * and a nested Asn1Reader. readAllObjects repeats readObject until the stream ends.
 * readTaggedObject, readTagged and readImplicitTagged dispatch on the universal tag numbers 4, 8,
 * 16 and 17 (OCTET STRING, EXTERNAL, SEQUENCE, SET). Each dispatch reads from this reader's
 * stream, whose concrete type changes what those methods do.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.cordova.App;

/**
 * Utility for reading ASN.1 structures from an InputStream
 */
public class Asn1Reader
{
    /**
     * Every read goes through this stream, and readTagged and readImplicitTagged check whether it
     * is a LimitedStream or an IndefiniteLengthInputStream.
     */
    private final InputStream stream;
    /**
     * Passed to readLength for every item and handed on unchanged to the nested readers built for
     * indefinite-length contents.
     */
    private final int limit;

    /**
     * Eleven scratch slots given to readPrimitiveObject on each primitive read, so all items read
     * by one reader share them.
     */
    private final byte[][] tmpBuffers;

    public Asn1Reader(InputStream stream)
    {
        // With no limit given, the bound is whatever LengthUtil.estimateAvailable derives from the
        // stream.
        this(stream, LengthUtil.estimateAvailable(stream));
    }

    public Asn1Reader(InputStream stream, int limit)
    {
        this.stream = stream;
        this.limit = limit;

        this.tmpBuffers = new byte[11][];
    }

    public Asn1Reader(byte[] encoding)
    {
        // For a byte array the bound is its length; a 20-byte encoding gives a limit of 20.
        this(new ByteArrayInputStream(encoding), encoding.length);
    }

    /**
     * Only IndefiniteLengthInputStream has this switch; any other stream type is left as it is.
     */
    private final void applyDetectEof(boolean enabled)
    {
        if (stream instanceof IndefiniteLengthInputStream)
        {
            ((IndefiniteLengthInputStream)stream).setDetectEof(enabled);
        }
    }

    public ASN1Encodable readObject()
        throws IOException
    {
        // End of stream before a tag byte returns null, which is the stop signal readAllObjects
        // loops on.
        int tag = stream.read();
        if (tag == -1)
        {
            return null;
        }

        // Once a tag byte has been read, EOF detection on an indefinite-length source is switched
        // off for the rest of the item.
        applyDetectEof(false);

        // Given the first tag byte, readTagNumber takes any further tag-number bytes from the
        // stream.
        int tagNo = Asn1InputStream.readTagNumber(stream, tag);

        // tag bits: 0x20 constructed, 0x40 application, 0x80 context-specific
        boolean isConstructed = (tag & 0x20) != 0;

        // A negative result marks the indefinite-length form, which is handled separately below.
        int length = Asn1InputStream.readLength(stream, limit);

        if (length < 0) // indefinite-length method
        {
            // Only constructed encodings may use the indefinite form, so a primitive item here
            // raises IOException.
            if (!isConstructed)
            {
                throw new IOException(StringDecoder.insert(6, ""));
            }

            IndefiniteLengthInputStream indIn = new IndefiniteLengthInputStream(stream, limit);

            // The child reader keeps the same limit and reads only the indefinite-length contents.
            Asn1Reader sp = new Asn1Reader(indIn, limit);

            if ((tag & 0x40) != 0)
            {
                return new TaggedEncodableWrapper(tagNo, sp);
            }
            else if ((tag & 0x80) != 0)
            {
                // Context-specific items are built as constructed here, since the indefinite form
                // has already been required to be constructed.
                return new TaggedObject(true, tagNo, sp);
            }
            else
            {
                // Universal class: the child reader wraps itself according to the tag number.
                return sp.readTaggedObject(tagNo);
            }
        }
        else
        {
            // The contents are bounded to exactly length bytes, so nested reads cannot run into
            // the next item.
            LimitedStream defIn = new LimitedStream(stream, length);
            if ((tag & 0x40) != 0)
            {
                // Application-class contents are read eagerly as one byte block rather than
                // through a child reader.
                return new TaggedBytes(isConstructed, tagNo, defIn.readRemainingBlock());
            }

            if ((tag & 0x80) != 0)
            {
                // The child reader uses the one-argument constructor, so its limit comes from
                // estimateAvailable on the bounded stream.
                return new TaggedObject(isConstructed, tagNo, new Asn1Reader(defIn));
            }

            if (isConstructed)
            {
                // Only universal constructed tags 4, 8, 16 and 17 are accepted; any other number
                // raises IOException with the number in the message.
                switch (tagNo)
                {
                case 4:
                    return new OctetStringWrapper(new Asn1Reader(defIn));
                case 8:
                    return new EncodableWrapper(new Asn1Reader(defIn));
                case 16:
                    return new ASN1Adapter(new Asn1Reader(defIn));
                case 17:
                    return new LazyEncodable(new Asn1Reader(defIn));
                default:
                    throw new IOException(StringDecoder.insert(137, "") + tagNo + StringDecoder.insert(5, ""));
                }
            }
            else
            {
                switch (tagNo)
                {
                case 4:
                    // A primitive OCTET STRING keeps the bounded stream for reading instead of
                    // copying its bytes here.
                    return new PrimitiveReader(defIn);
                default:
                        try
                        {
                            // Every other primitive tag is built by readPrimitiveObject; an
                            // IllegalArgumentException from it becomes UnknownTagException with
                            // the cause attached.
                            return Asn1InputStream.readPrimitiveObject(tagNo, defIn, tmpBuffers);
                        }
                        catch (IllegalArgumentException e)
                        {
                            throw new UnknownTagException(StringDecoder.insert(2091, ""), e);
                        }
                }
            }
        }
    }

    /**
     * Collects the primitive form of each item until readObject returns null, so an empty stream
     * yields an empty vector. Asn1Convertible items are converted with toAsn1Primitive and the
     * others with toASN1Primitive. A ChannelErrorTwo during the loop makes the method return null.
     */
    public final AsnVector readAllObjects()
        throws IOException
    {
        try
        {
            AsnVector v = new AsnVector();
            ASN1Encodable o;
            while ((o = this.readObject()) != null)
            {
                if (o instanceof Asn1Convertible)
                {
                    v.add(((Asn1Convertible)o).toAsn1Primitive());
                }
                else
                {
                    v.add(o.toASN1Primitive());
                }
            }
            return v;
        }
        catch (ChannelErrorTwo e)
        {

        }

        return null;
    }

    /**
     * Wraps this reader itself rather than a new one, so the wrapper consumes the rest of this
     * stream. An unknown number raises UnknownTagException with the number in hex; 18 appears as
     * "12". The method returns null if ChannelErrorTwo is thrown.
     */
    public final ASN1Encodable readTaggedObject(int tagNo)
        throws IOException
    {
        try
        {
            switch (tagNo)
            {
            case 4:
                return new OctetStringWrapper(this);
            case 8:
                return new EncodableWrapper(this);
            case 16:
                return new Asn1Wrapper(this);
            case 17:
                return new Asn1EncodableWrapper(this);
            default:
                throw new UnknownTagException(StringDecoder.insert(-80, "") + Integer.toHexString(tagNo));
            }
        }
        catch (ChannelErrorTwo e)
        {

        }

        return null;
    }

    /**
     * When constructed is false, the stream must be a LimitedStream, because its remaining block
     * becomes the OctetValue content. When constructed is true, all items are read. A single item
     * is stored with the flag true; several are gathered into one value with the flag false. An
     * indefinite-length source produces TaggedSequence via BerFactory, and any other source
     * produces DerTaggedObject via AsnInputs.createReader.
     */
    public final ASN1Primitive readImplicitTagged(boolean constructed, int tagNo)
        throws IOException
    {
        if (!constructed)
        {
            return new DerTaggedObject(false, tagNo, new OctetValue(((LimitedStream)stream).readRemainingBlock()));
        }

        AsnVector v = this.readAllObjects();

        if (stream instanceof IndefiniteLengthInputStream)
        {
            return v.size() == 1
                ? new TaggedSequence(true, tagNo, v.get(0))
                : new TaggedSequence(false, tagNo, BerFactory.create(v));
        }

        return v.size() == 1
            ? new DerTaggedObject(true, tagNo, v.get(0))
            : new DerTaggedObject(false, tagNo, AsnInputs.createReader(v));
    }

    /**
     * On a definite-length stream, isImplicit true wraps this reader for tags 4, 16 and 17. With
     * isImplicit false, tag 4 yields a PrimitiveReader and tags 16 and 17 throw. On an
     * indefinite-length stream, only isImplicit true is accepted, and the work passes to
     * readTaggedObject. A ChannelErrorTwo makes the method return null.
     */
    public final ASN1Encodable readTagged(boolean isImplicit, int tagNo)
        throws IOException
    {
        try
        {
            if (!(stream instanceof IndefiniteLengthInputStream))
            {
                if (isImplicit)
                {
                    switch (tagNo)
                    {
                    case 4:
                        return new OctetStringWrapper(this);
                    case 16:
                        return new ASN1Adapter(this);
                    case 17:
                        return new LazyEncodable(this);
                    }
                }
                else
                {
                    switch (tagNo)
                    {
                    case 4:
                        return new PrimitiveReader((LimitedStream)stream);
                    case 16:
                        throw new UnknownTagException(App.substring("",
                                                                                                              2331));
                    case 17:
                        throw new UnknownTagException(StringDecoder.insert(90,
                                                                                                                 ""));
                    }
                }

                // Reached by any tag number that neither switch returned for or threw on, in both
                // the isImplicit and non-isImplicit branches.
                throw new UnknownTagException(App.substring("", 113));
            }

            if (!isImplicit)
            {
                // An indefinite-length source with isImplicit false is rejected before any
                // dispatch.
                throw new IOException(App.substring("", 67));
            }

            return readTaggedObject(tagNo);
        }
        catch (ChannelErrorTwo e)
        {

        }

        return null;
    }
}
