/*
 * Wraps a parsed certificate structure, given directly or parsed from encoded bytes, and exposes
 * its fields, extension OID sets, validity dates and a signature check. The extensions bundle is
 * read from the to-be-signed part once, in the constructor, and shared by the extension accessors.
 * Most accessors catch SmsRuntimeException and then return null, 0 or false, so callers must
 * handle those defaults. verify writes the to-be-signed part into a signer session and checks it
 * against the stored signature octets.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.cordova.App;

public class CertificateHolder implements ByteSource
{
    /**
     * The wrapped structure. Every accessor reads from it, and equals and hashCode delegate to it.
     */
    private CertificateStructure  holder;

    /**
     * Extensions of the to-be-signed part, cached at construction. hasExtensions and getExtension
     * check this field for null.
     */
    private EntryBundle   extensions;

    public CertificateHolder(CertificateStructure structure)
    {
        this.holder = structure;
        // A null structure fails here because its to-be-signed part is read at once.
        this.extensions = structure.getTbsCertificate().getOptionalExtension();
    }

    public CertificateHolder(byte[] encoded)
        throws IOException
    {
        this(parseHolder(encoded));
    }

    private static CertificateStructure parseHolder(byte[] encoded)
        throws IOException
    {
        try
        {
            // A ClassCastException or IllegalArgumentException from parsing is rethrown as
            // CertificateParseException, keeping the original message and the cause.
            return CertificateStructure.getInstance(ASN1Primitive.fromByteArray(encoded));
        }
        catch (ClassCastException e)
        {
            throw new CertificateParseException(App.substring("", 55) + e.getMessage(), e);
        }
        catch (IllegalArgumentException e)
        {
            throw new CertificateParseException(StringDecoder.insert(671, "") + e.getMessage(), e);
        }
    }

    public Set getCriticalExtensionOids()
    {
        Set oids = null;
        try {
            oids = CertificateUtils.getCriticalExtensionOids(this.extensions);
        } catch (SmsRuntimeException e) {

        }
        return oids;
    }

    public List getNonCriticalExtensionOids()
    {
        List oids = null;
        try {
            oids = CertificateUtils.toExtensionList(this.extensions);
        } catch (SmsRuntimeException e) {

        }
        return oids;
    }

    /**
     * Returns the outer signature algorithm of the structure, not a field of the to-be-signed
     * part.
     */
    public OutputSink getIssuer()
    {
        OutputSink algorithm = null;
        try {
            algorithm = this.holder.getSignatureAlgorithm();
        } catch (SmsRuntimeException e) {

        }
        return algorithm;
    }

    /**
     * Return true if the passed in object is the same as this one.
     * 
     * @param other the object to be compared
     * @return true if the passed in object matches this one, false otherwise.
     */
    @Override
    public boolean equals(Object other)
    {
        boolean result = false;
        try {
            if (other == this)
            {
                result = true;
            }
            else if (other instanceof CertificateHolder)
            {
                CertificateHolder otherHolder = (CertificateHolder)other;

                // Equality delegates to the wrapped structures, as hashCode does, so equal holders
                // hash alike. Null or any other type gives false.
                result = this.holder.equals(otherHolder.holder);
            }
        } catch (SmsRuntimeException e) {

        }
        return result;
    }

    /**
     * Return the "not after" date for the certificate associated with this holder.
     * 
     * @return the not after date for the subject certificate.
     */
    public Date getNotAfter()
    {
        Date date = null;
        try {
            // Converts the end date of the object returned by getSignatureAlgorithm on the
            // to-be-signed part. getNotBefore reads the start date from the same object.
            date = CertificateUtils.parseDate(this.holder.getTbsCertificate().getSignatureAlgorithm().getNotAfter());
        } catch (SmsRuntimeException e) {

        }
        return date;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        try {
            hash = this.holder.hashCode();
        } catch (SmsRuntimeException e) {

        }
        return hash;
    }

    /**
     * Shared zero-length array that getExtensions returns when nothing matches, so no empty array
     * is allocated per call.
     */
    private static AlgorithmKeyPair[] emptyArray;
    static {
        try {
            emptyArray = new AlgorithmKeyPair[0];
        } catch (SmsRuntimeException e) {

        }
    }
    /**
     * Return the attributes matching the passed in type value.
     * 
     * @param type the attribute type to match
     * @return the matching attributes, or an empty array if none match.
     */
    public AlgorithmKeyPair[] getExtensions(
        AttributeType     type)
    {
        AlgorithmKeyPair[] matches = null;
        try {
            // Converts each element of the getPublicKey sequence with AlgorithmKeyPair.getInstance
            // and keeps those whose algorithm equals type. For example, three elements with one
            // match give a one-element array, no match gives the shared empty array, and an
            // SmsRuntimeException gives null.
            Asn1Sequence sequence = this.holder.getTbsCertificate().getPublicKey();
            List          list = new ArrayList();

            for (int i = 0; i != sequence.size(); i++)
            {
                AlgorithmKeyPair entry = AlgorithmKeyPair.getInstance(sequence.getObjectAt(i));

                if (entry.getAlgorithm().equals(type))
                {
                    list.add(entry);
                }
            }

            if (list.size() == 0)
            {
                return emptyArray;
            }

            matches = (AlgorithmKeyPair[])list.toArray(new AlgorithmKeyPair[list.size()]);
        } catch (SmsRuntimeException e) {

        }
        return matches;
    }

    public EntryBundle getExtensionSet()
    {
        // Returns the same bundle object that the other extension accessors read.
        return this.extensions;
    }

    public StoreEntry getExtension(AttributeType type)
    {
        StoreEntry entry = null;
        try {
            if (this.extensions != null)
            {
                // Looks up a single entry by type through getSigner. The result is null when no
                // extensions were cached.
                entry = this.extensions.getSigner(type);
            }
        } catch (SmsRuntimeException e) {

        }
        return entry;
    }

    @Override
    public byte[] readBytes() throws IOException
    {
        byte[] bytes = null;
        try {
            bytes = this.holder.getEncoded();
        } catch (SmsRuntimeException e) {

        }
        return bytes;
    }

    public int getVersionNumber()
    {
        int version = 0;
        try {
            // The stored version is zero-based, so one is added. A stored 2 reports 3. If
            // SmsRuntimeException is thrown, 0 is returned.
            version = this.holder.getTbsCertificate().getVersion().getValue().intValue() + 1;
        } catch (SmsRuntimeException e) {

        }
        return version;
    }

    public CertificateNameMatcher getSubjectInfo()
    {
        CertificateNameMatcher matcher = null;
        try {
            // Builds the matcher over the object returned by getValidity on the to-be-signed part.
            matcher = new CertificateNameMatcher(this.holder.getTbsCertificate().getValidity());
        } catch (SmsRuntimeException e) {

        }
        return matcher;
    }

    public Set getExtensionOidSet()
    {
        Set oids = null;
        try {
            // Returns the set from CertificateUtils.getNonCriticalExtensionOids.
            // getNonCriticalExtensionOids, by contrast, returns the list from toExtensionList.
            oids = CertificateUtils.getNonCriticalExtensionOids(this.extensions);
        } catch (SmsRuntimeException e) {

        }
        return oids;
    }

    public boolean verify(SignerSource signerFactory) throws SigningException2
    {
        ChannelSettings tbsCertificate = this.holder.getTbsCertificate();

        // Verification stops before any signer is created unless CertificateUtils.sameKey accepts
        // the inner algorithm identifier and the outer signature algorithm as a pair.
        if (!CertificateUtils.sameKey(tbsCertificate.getIssuer(), this.holder.getSignatureAlgorithm()))
        {
            throw new SigningException2(App.substring("", -41));
        }

        SignatureSession session;

        try
        {
            // The session is created for the inner algorithm. The to-be-signed part is DER-written
            // into the session's stream, and the stream is closed before verify runs. Any failure
            // in these steps is wrapped in SigningException2 together with its cause.
            session = signerFactory.sign(tbsCertificate.getIssuer());
            OutputStream stream = session.openStream();

            new DerOutputStream(stream).writeObject(tbsCertificate);
            stream.close();
        }
        catch (Exception e)
        {
            throw new SigningException2(StringDecoder.insert(129, "") + e.getMessage(), e);
        }

        // The result is the session's verdict on the octets of the outer signature bit string.
        return session.verify(this.getSignatureBytes());
    }

    public CertificateHolder2 getSignature()
    {
        CertificateHolder2 signature = null;
        try {
            // Casts the primitive of the serial-number field to a sequence. A ClassCastException
            // from a different type is not caught here.
            signature = new CertificateHolder2((Asn1Sequence)this.holder.getTbsCertificate().getSerialNumber().toASN1Primitive());
        } catch (SmsRuntimeException e) {

        }
        return signature;
    }

    public boolean[] getKeyUsage()
    {
        boolean[] usage = null;
        try {
            usage = CertificateUtils.toBooleanArray(this.holder.getTbsCertificate().getOptionalSignature());
        } catch (SmsRuntimeException e) {

        }
        return usage;
    }

    /**
     * Return the "not before" date for the certificate associated with this holder.
     * 
     * @return the not before date for the subject certificate.
     */
    public Date getNotBefore()
    {
        Date date = null;
        try {
            date = CertificateUtils.parseDate(this.holder.getTbsCertificate().getSignatureAlgorithm().getNotBefore());
        } catch (SmsRuntimeException e) {

        }
        return date;
    }

    public boolean isValidOn(Date date)
    {
        boolean valid = false;
        try {
            AlgorithmInfo validity = this.holder.getTbsCertificate().getSignatureAlgorithm();

            // Both bounds are inclusive: only a date strictly before the start or strictly after
            // the end is rejected. A null date raises NullPointerException, which is not caught
            // here.
            if (!date.before(CertificateUtils.parseDate(validity.getNotBefore())) && !date.after(CertificateUtils.parseDate(validity.getNotAfter())))
            {
                valid = true;
            }
        } catch (SmsRuntimeException e) {

        }
        return valid;
    }

    public BigInteger getSerialNumber()
    {
        BigInteger serial = null;
        try {
            // Reads the value from getSubjectSerial, which is a different field from the
            // serial-number field that getSignature uses.
            serial = this.holder.getTbsCertificate().getSubjectSerial().getValue();
        } catch (SmsRuntimeException e) {

        }
        return serial;
    }

    public byte[] getSignatureBytes()
    {
        byte[] bytes = null;
        try {
            bytes = this.holder.getSignatureBits().getOctets();
        } catch (SmsRuntimeException e) {

        }
        return bytes;
    }

    public CertificateStructure getHolder()
    {
        return this.holder;
    }

    /**
     * Return all the attributes.
     * 
     * @return an array of all attributes, or null on failure.
     */
    public AlgorithmKeyPair[] getAllExtensions()
    {
        AlgorithmKeyPair[] entries;
        try {
            Asn1Sequence sequence = this.holder.getTbsCertificate().getPublicKey();

            // Unlike getExtensions, this allocates an array on every call and returns a new
            // zero-length array for an empty sequence. On SmsRuntimeException it returns null.
            entries = new AlgorithmKeyPair[sequence.size()];

            for (int i = 0; i != sequence.size(); i++)
            {
                entries[i] = AlgorithmKeyPair.getInstance(sequence.getObjectAt(i));
            }
        } catch (SmsRuntimeException e) {
            entries = null;
        }
        return entries;
    }

    /**
     * Return true if extensions are present, false otherwise.
     * 
     * @return true if extensions are present, false otherwise.
     */
    public boolean hasExtensions()
    {
        // Tests only the extensions cached at construction.
        return this.extensions != null;
    }

}
