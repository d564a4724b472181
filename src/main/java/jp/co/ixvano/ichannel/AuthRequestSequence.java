/*
 * Holds an ASN.1 sequence with three required elements (header, payload, trailer) and an optional
 * extra sequence. It can be decoded from a generic or tagged object through the static factories,
 * or built from parts and encoded back with toASN1Primitive. Encoding writes the elements in the
 * same order the decoding constructor reads them, so the two stay symmetric.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class AuthRequestSequence
    extends Asn1Object
{
    private ContentInfoSource header;
    private OutputSink payload;
    private ChannelInput trailer;
    private Asn1Sequence taggedExtra;

    /**
     * The explicit flag is passed straight to Asn1Sequence.getInstance. A read failure gives null
     * instead of an exception.
     */
    public static AuthRequestSequence fromTagged(AbstractTaggedObject obj, boolean explicit)
    {
        try {
            return AuthRequestSequence.fromObject(Asn1Sequence.getInstance(obj,explicit));

        } catch (AsnReadException e) {
            return null;
        }
    }

    /**
     * An existing instance is returned unchanged and null maps to null. Anything else must be
     * something Asn1Sequence.getInstance accepts.
     */
    public static AuthRequestSequence fromObject(Object o)
    {
        if (o instanceof AuthRequestSequence)
        {
            return (AuthRequestSequence)o;
        }
        else if (o != null)
        {
            return new AuthRequestSequence(Asn1Sequence.getInstance(o));
        }

        return null;
    }

    public AuthRequestSequence(ContentInfoSource header, OutputSink payload, ChannelInput trailer, Asn1Sequence extra)
    {
        this.header = header;
        this.payload = payload;
        this.trailer = trailer;
        this.taggedExtra = extra;
    }

    /**
     * Positions 0 to 2 are required. The third is cast directly, so an element of another type
     * throws ClassCastException. A fourth element must be a tagged object and is read as an
     * explicitly tagged sequence; without it taggedExtra stays null.
     */
    private AuthRequestSequence(Asn1Sequence seq)
    {
        this.header  = ContentInfoSource.getInstance(seq.getObjectAt(0));
        this.payload = OutputSink.getInstance(seq.getObjectAt(1));
        this.trailer = (ChannelInput) seq.getObjectAt(2);

        if (seq.size() > 3) {
            this.taggedExtra = Asn1Sequence.getInstance((AbstractTaggedObject) seq.getObjectAt(3), true);
        }
    }

    public ContentInfoSource getHeader()
    {
        return header;
    }

    public OutputSink getPayload()
    {
        return payload;
    }

    public ChannelInput getTrailer()
    {
        return trailer;
    }

    /**
     * Null when the decoded sequence had only three elements or the constructor was given null.
     */
    public Asn1Sequence getTaggedExtra() { return taggedExtra; }

    /**
     * Builds a sequence of the three required elements, followed by the
     * optional extra sequence as an explicit [0] tagged object.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        AsnVector v = new AsnVector();

        v.add(header);
        v.add(payload);
        v.add(trailer);

        if (taggedExtra != null)
        {
            v.add(new DerTaggedObject(true, 0, taggedExtra));
        }

        return new AsnDerSequence(v);
    }
}
