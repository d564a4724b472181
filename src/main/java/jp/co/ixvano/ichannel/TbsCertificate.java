/*
 * Parses a TBSCertificate sequence once, in the constructor, into fields that the getters hand
 * out. Parsing depends on whether the optional [0] version is present, which shifts every later
 * index. The sequence is kept as given and returned by toASN1Primitive, so re-encoding gives the
 * parsed elements, not a rebuilt structure. fromObject passes null and existing instances through
 * and builds a new one from anything Asn1Sequence.getInstance accepts.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 TBSCertificate, the signed part of an X.509 certificate ({@link RequestInfo}).
 * <pre>
 * TBSCertificate ::= SEQUENCE {
 *     version              [0] EXPLICIT Version DEFAULT v1,
 *     serialNumber             CertificateSerialNumber,
 *     signature                AlgorithmIdentifier,
 *     issuer                   Name,
 *     validity                 Validity,
 *     subject                  Name,
 *     subjectPublicKeyInfo     SubjectPublicKeyInfo,
 *     issuerUniqueID       [1] IMPLICIT UniqueIdentifier OPTIONAL,
 *     subjectUniqueID      [2] IMPLICIT UniqueIdentifier OPTIONAL,
 *     extensions           [3] EXPLICIT Extensions OPTIONAL }
 *
 * Validity ::= SEQUENCE { notBefore Time, notAfter Time }
 * </pre>
 * The getters carry the names RequestInfo and CertificateWrapper call them by; each says which
 * field it returns.
 */
public class TbsCertificate extends Asn1Object {
    /**
     * The parsed sequence as given; toASN1Primitive returns it unchanged.
     */
    private final Asn1Sequence seq;
    private final IntegerValue version;
    private final IntegerValue serialNumber;
    private final OutputSink signature;
    private final DistinguishedName issuer;
    private final AsnTime startDate;
    private final AsnTime endDate;
    private final DistinguishedName subject;
    private final EncodedKeyHolder subjectPublicKeyInfo;
    /**
     * Not final because it is set only when a [3] element is present; otherwise it stays null.
     */
    private EntryBundle extensions;

    private TbsCertificate(Asn1Sequence seq) {
        this.seq = seq;
        // seqStart is 0 when element 0 is the [0] version and -1 when the version is absent. For
        // example, serialNumber sits at index 1 with a version and at index 0 without one.
        int seqStart = 0;
        if (seq.getObjectAt(0) instanceof AbstractTaggedObject) {
            // The version sits inside an explicit [0] tag, hence true.
            version = IntegerValue.getInstance((AbstractTaggedObject) seq.getObjectAt(0), true);
        } else {
            seqStart = -1;
            // An absent version means v1, which is stored as 0.
            version = new IntegerValue(0);
        }
        serialNumber = IntegerValue.getInstance(seq.getObjectAt(seqStart + 1));
        signature = OutputSink.getInstance(seq.getObjectAt(seqStart + 2));
        issuer = DistinguishedName.getInstance(seq.getObjectAt(seqStart + 3));
        // The validity sequence holds notBefore at 0 and notAfter at 1.
        Asn1Sequence validity = Asn1Sequence.getInstance(seq.getObjectAt(seqStart + 4));
        startDate = AsnTime.getInstance(validity.getObjectAt(0));
        endDate = AsnTime.getInstance(validity.getObjectAt(1));
        subject = DistinguishedName.getInstance(seq.getObjectAt(seqStart + 5));
        subjectPublicKeyInfo = EncodedKeyHolder.getInstance(seq.getObjectAt(seqStart + 6));
        // extras counts the elements after subjectPublicKeyInfo, which sits at seqStart + 6. For a
        // v3 sequence of 8 elements with extensions, that is 8 - 6 - 1 = 1, the [3] at index 7.
        // The loop walks from the last element backwards, and each element must be a tagged object
        // or the cast throws ClassCastException.
        for (int extras = seq.size() - (seqStart + 6) - 1; extras > 0; extras--) {
            AbstractTaggedObject extra = (AbstractTaggedObject) seq.getObjectAt(seqStart + 6 + extras);
            // Tags 1 and 2 are passed over; only tag 3 is read.
            if (extra.getTagNumber() == 3) {
                // The extensions sit inside an explicit [3] tag, hence true.
                extensions = EntryBundle.getInstance(Asn1Sequence.getInstance(extra, true));
            }
        }
    }

    public static TbsCertificate fromObject(Object obj) {
        // Null comes back as null, because casting null is allowed.
        if (obj == null || obj instanceof TbsCertificate) {
            return (TbsCertificate) obj;
        }
        // Asn1Sequence.getInstance decides what other inputs are accepted.
        return new TbsCertificate(Asn1Sequence.getInstance(obj));
    }

    /** @return the version number (1 for v1 ... 3 for v3) */
    public int getVersionNumber() {
        // Adds one to the stored field: 0 gives 1, 2 gives 3.
        return version.getValue().intValue() + 1;
    }

    /** @return the version field (0 for v1 ... 2 for v3) */
    public IntegerValue getPublicKeyId() {
        return version;
    }

    /** @return the serial number */
    public IntegerValue getIssuerId() {
        return serialNumber;
    }

    /** @return the signature algorithm named inside the signed part */
    public OutputSink getSigAlgorithm() {
        return signature;
    }

    /** @return the issuer's name */
    public DistinguishedName getNotBefore() {
        return issuer;
    }

    /** @return the start of the validity period (notBefore) */
    public AsnTime getValidityEnd() {
        return startDate;
    }

    /** @return the end of the validity period (notAfter) */
    public AsnTime getNotAfter() {
        return endDate;
    }

    /** @return the subject's name */
    public DistinguishedName getValidityStart() {
        return subject;
    }

    /** @return the subject's public key info */
    public EncodedKeyHolder getSubjectId() {
        return subjectPublicKeyInfo;
    }

    /** @return the extensions, or null for a certificate without them */
    public EntryBundle toEntryBundle() {
        return extensions;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The original sequence is returned, not one rebuilt from the parsed fields.
        return seq;
    }
}
