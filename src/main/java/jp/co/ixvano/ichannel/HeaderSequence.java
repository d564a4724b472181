package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.apache.cordova.App;

public class HeaderSequence extends Asn1Object {
    public IntegerValue version;
    public OutputSink signature;
    public IssuerName issuer;
    public Time thisUpdate;
    public Time nextUpdate;
    public ElementSequence revokedCertificates;
    public EntryBundle crlExtensions;

    public HeaderSequence(ElementSequence seq)
    {
        if (seq.size() < 3 || seq.size() > 7)
        {
            throw new IllegalArgumentException(StringDecoder.insert(-46,"")+seq.size());
        }

        int seqStart = 0;

        if (seq.get(0) instanceof IntegerValue)
        {
            this.version = IntegerValue.getInstance(seq.get(seqStart++));
        }
        else
        {
            this.version = null;    // version is optional
        }

        this.signature = OutputSink.getInstance(seq.get(seqStart++));
        this.issuer = IssuerName.getInstance(seq.get(seqStart++));
        this.thisUpdate = Time.getInstance(seq.get(seqStart++));

        if (seqStart < seq.size()
                && (seq.get(seqStart) instanceof DerUtcTime
                || seq.get(seqStart) instanceof GeneralizedTime
                || seq.get(seqStart) instanceof Time))
        {
            this.nextUpdate = Time.getInstance(seq.get(seqStart++));
        }

        if (seqStart < seq.size()
                && !(seq.get(seqStart) instanceof DerTaggedObject))
        {
            this.revokedCertificates = ElementSequence.getInstance(seq.get(seqStart++));
        }

        if (seqStart < seq.size()
                && seq.get(seqStart) instanceof DerTaggedObject
                )
        {
            this.crlExtensions = EntryBundle.getInstance(ElementSequence.getInstance((AbstractTaggedObject)seq.get(seqStart), true));
        }
    }

    public static HeaderSequence getInstance(
            Object obj)
    {
        try {
            if (obj instanceof HeaderSequence) {
                return (HeaderSequence) obj;
            } else if (obj != null) {
                return new HeaderSequence(ElementSequence.getInstance(obj));
            }
        }catch (ParseException e){}
        return null;
    }

    public static HeaderSequence getInstance(
            AbstractTaggedObject    obj,
            boolean                 explicit)
    {
        try {
            return getInstance(ElementSequence.getInstance(obj, explicit));
        }catch (ParseException e){}
        return null;
    }

    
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


    public IssuerName getIssuer()
    {
        return issuer;
    }


    public Time getNextUpdate()
    {
        return nextUpdate;
    }

    public Time getThisUpdate()
    {
        return thisUpdate;
    }


    public RevokedCertificate[] getRevokedCertificates()
    {
        if (revokedCertificates != null)
        {
            RevokedCertificate[] result = new RevokedCertificate[revokedCertificates.size()];

            for (int i = 0; i < result.length; i++)
            {
                result[i] = RevokedCertificate.getInstance(revokedCertificates.get(i));
            }

            return result;
        }

        return new RevokedCertificate[0];
    }


    public OutputSink getSignature()
    {
        return signature;
    }

    public Enumeration getRevokedCertificateEnumeration()
    {
        try {
            if (revokedCertificates == null) {
                return new EmptyEnumeration();
            }

            return new RevokedCertificateEnumeration(revokedCertificates.elements());
        }catch (ParseException e)
        {

        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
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
            v.add(new DerTaggedObject(0, crlExtensions));
        }

        return new AsnDerSequence(v);
    }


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

    public static class RevokedCertificate
            extends Asn1Object
    {


        private RevokedCertificate(
                ElementSequence seq)
        {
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
                    return new RevokedCertificate(ElementSequence.getInstance(obj));
                }
            }catch (ParseException e){}
            return null;
        }

        public EntryBundle         extensions;
        public ElementSequence sequence;



        public IntegerValue getUserCertificate()
        {
            try {
                return IntegerValue.getInstance(sequence.get(0));
            }catch (ParseException e){}
            return null;
        }



        public Time getRevocationDate()
        {
            try {
                return Time.getInstance(sequence.get(1));
            }catch (ParseException e){}
            return null;
        }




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
                extensions = EntryBundle.getInstance(sequence.get(2));
            }

            return extensions;
        }


        public ASN1Primitive toASN1Primitive()
        {
            return sequence;
        }
    }
}
