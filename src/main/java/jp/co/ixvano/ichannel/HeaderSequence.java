/*
 * Parses an ASN.1 sequence of three to seven elements into named fields by position, and
 * toASN1Primitive rebuilds an equivalent DER sequence from those fields. The constructor walks the
 * elements with a single cursor. It takes an optional leading integer as the version, then three
 * required elements, then an optional time, an optional untagged sequence of entries and an
 * optional tagged extensions block. Entries are exposed as RevokedCertificate wrappers, either as
 * a fresh array or lazily through an enumeration.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.apache.cordova.App;

public class HeaderSequence extends Asn1Object {
    public IntegerValue version;
    public OutputSink signature;
    public DistinguishedName issuer;
    public AsnTime thisUpdate;
    public AsnTime nextUpdate;
    public Asn1Sequence revokedCertificates;
    public EntryBundle crlExtensions;

    public HeaderSequence(Asn1Sequence seq)
    {
        // Three is the count of required elements; seven allows all four optional ones as well.
        // Any other size throws with the actual size appended to the message.
        if (seq.size() < 3 || seq.size() > 7)
        {
            throw new IllegalArgumentException(StringDecoder.insert(-46,"")+seq.size());
        }

        // Cursor into the sequence, advanced only when an element is consumed, so absent optional
        // parts shift later elements down.
        int seqStart = 0;

        // The version is recognised only by type, so if element 0 is not an IntegerValue, element
        // 0 is read as the signature.
        if (seq.getObjectAt(0) instanceof IntegerValue)
        {
            this.version = IntegerValue.getInstance(seq.getObjectAt(seqStart++));
        }
        else
        {
            this.version = null;    // version is optional
        }

        this.signature = OutputSink.getInstance(seq.getObjectAt(seqStart++));
        this.issuer = DistinguishedName.getInstance(seq.getObjectAt(seqStart++));
        this.thisUpdate = AsnTime.getInstance(seq.getObjectAt(seqStart++));

        // A time element here is taken as nextUpdate; for example, in [signature, issuer, time,
        // time] the cursor is 3 after thisUpdate and element 3 becomes nextUpdate.
        if (seqStart < seq.size()
                && (seq.getObjectAt(seqStart) instanceof DerUtcTime
                || seq.getObjectAt(seqStart) instanceof GeneralizedTime
                || seq.getObjectAt(seqStart) instanceof AsnTime))
        {
            this.nextUpdate = AsnTime.getInstance(seq.getObjectAt(seqStart++));
        }

        // Any next element that is not a tagged object is read as the entry list.
        if (seqStart < seq.size()
                && !(seq.getObjectAt(seqStart) instanceof DerTaggedObject))
        {
            this.revokedCertificates = Asn1Sequence.getInstance(seq.getObjectAt(seqStart++));
        }

        if (seqStart < seq.size()
                && seq.getObjectAt(seqStart) instanceof DerTaggedObject
                )
        {
            // The tagged block is unwrapped explicitly, matching the explicit [0] tag that
            // toASN1Primitive writes back.
            this.crlExtensions = EntryBundle.getInstance(Asn1Sequence.getInstance((AbstractTaggedObject)seq.getObjectAt(seqStart), true));
        }
    }

    /**
     * Returns an existing instance unchanged, wraps anything else that Asn1Sequence.getInstance
     * accepts, and returns null for null.
     */
    public static HeaderSequence getInstance(
            Object obj)
    {
        try {
            if (obj instanceof HeaderSequence) {
                return (HeaderSequence) obj;
            } else if (obj != null) {
                return new HeaderSequence(Asn1Sequence.getInstance(obj));
            }
        }catch (ParseException e){}
        return null;
    }

    public static HeaderSequence getInstance(
            AbstractTaggedObject    obj,
            boolean                 explicit)
    {
        try {
            return getInstance(Asn1Sequence.getInstance(obj, explicit));
        }catch (ParseException e){}
        return null;
    }

    
    /**
     * An absent version counts as 1, otherwise the stored value plus one; for example, a stored 1
     * gives 2.
     */
    public int getVersionNumber()
    {
        try {
            return (version == null) ? 1 : version.getValue().intValue() + 1;
        }catch (ParseException e){}
        return 0;
    }

    public IntegerValue getVersion()
    {
        return version;
    }

    public EntryBundle getCrlExtensions()
    {
        return crlExtensions;
    }


    public DistinguishedName getIssuer()
    {
        return issuer;
    }


    public AsnTime getNextUpdate()
    {
        return nextUpdate;
    }

    public AsnTime getThisUpdate()
    {
        return thisUpdate;
    }


    /**
     * Builds a new array on each call, converting every element of the entry list; when there is
     * no list it returns an empty array, not null.
     */
    public RevokedCertificate[] getRevokedCertificates()
    {
        if (revokedCertificates != null)
        {
            RevokedCertificate[] result = new RevokedCertificate[revokedCertificates.size()];

            for (int i = 0; i < result.length; i++)
            {
                result[i] = RevokedCertificate.getInstance(revokedCertificates.getObjectAt(i));
            }

            return result;
        }

        return new RevokedCertificate[0];
    }


    public OutputSink getSignature()
    {
        return signature;
    }

    /**
     * When the list is absent this returns an enumeration with no elements; otherwise it converts
     * each element as it is requested.
     */
    public Enumeration getRevokedCertificateEnumeration()
    {
        try {
            if (revokedCertificates == null) {
                return new EmptyEnumeration();
            }

            return new RevokedCertificateEnumeration(revokedCertificates.getObjects());
        }catch (ParseException e)
        {

        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Fields are added in parse order and null optional fields are left out, so a parsed
        // instance encodes back to the same element layout.
        AsnVector v = new AsnVector();

        if (version != null)
        {
            v.add(version);
        }

        v.add(signature);
        v.add(issuer);
        v.add(thisUpdate);

        if (nextUpdate != null)
        {
            // Can omit nextUpdate


            v.add(nextUpdate);
        }

        if (revokedCertificates != null)
        {
            v.add(revokedCertificates);
        }

        if (crlExtensions != null)
        {
            // The two-argument constructor makes an explicit tag, which the constructor unwraps
            // with getInstance(..., true).
            v.add(new DerTaggedObject(0, crlExtensions));
        }

        return new AsnDerSequence(v);
    }


    /**
     * Wraps the raw element enumeration and turns each element into a RevokedCertificate when
     * nextElement is called.
     */
    private class RevokedCertificateEnumeration
            implements Enumeration
    {
        private final Enumeration   en;

        public RevokedCertificateEnumeration(
                Enumeration  en)
        {
            this.en = en;
        }

        public boolean hasMoreElements()
        {
            try {
                return en.hasMoreElements();
            }catch (ParseException e){}
            return false;
        }

        public Object nextElement()
        {
            try {
                return RevokedCertificate.getInstance(en.nextElement());
            }catch (ParseException e){}
            return null;
        }
    }

    /**
     * Used when there is no entry list: hasMoreElements is always false and nextElement throws
     * NoSuchElementException.
     */
    private class EmptyEnumeration
            implements Enumeration
    {
        public boolean hasMoreElements()
        {
            return false;
        }

        public Object nextElement()
        {
            try {
                throw new NoSuchElementException(App.substring("", 4));
            }catch (ParseException e){}
            return null;
        }
    }

    /**
     * Keeps the raw two- or three-element sequence and reads its parts by position: element 0 as
     * an integer, element 1 as a time and the optional element 2 as extensions.
     */
    public static class RevokedCertificate
            extends Asn1Object
    {


        private RevokedCertificate(
                Asn1Sequence seq)
        {
            // Any size other than 2 or 3 throws, with the size appended to the message.
            if (seq.size() < 2 || seq.size() > 3)
            {
                throw new IllegalArgumentException(StringDecoder.insert(50,"") + seq.size());
            }

            this.sequence = seq;
        }

        public static RevokedCertificate getInstance(
                Object obj)
        {
            try {
                if (obj instanceof RevokedCertificate) {
                    return (RevokedCertificate) obj;
                } else if (obj != null) {
                    return new RevokedCertificate(Asn1Sequence.getInstance(obj));
                }
            }catch (ParseException e){}
            return null;
        }

        /**
         * Filled lazily by getExtensions and then reused; it stays null for a two-element entry.
         */
        public EntryBundle         extensions;
        public Asn1Sequence sequence;



        public IntegerValue getUserCertificate()
        {
            try {
                return IntegerValue.getInstance(sequence.getObjectAt(0));
            }catch (ParseException e){}
            return null;
        }



        public AsnTime getRevocationDate()
        {
            try {
                return AsnTime.getInstance(sequence.getObjectAt(1));
            }catch (ParseException e){}
            return null;
        }




        /**
         * Extensions exist exactly when the third element is present.
         */
        public boolean hasExtensions()
        {
            try {
                return sequence.size() == 3;
            }catch (ParseException e){}
            return false;
        }

        public EntryBundle getExtensions()
        {
            if (extensions == null && sequence.size() == 3)
            {
                extensions = EntryBundle.getInstance(sequence.getObjectAt(2));
            }

            return extensions;
        }


        /**
         * Returns the stored sequence itself, so encoding reproduces the parsed input.
         */
        public ASN1Primitive toASN1Primitive()
        {
            return sequence;
        }
    }
}
