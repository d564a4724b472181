/*
 * Wraps one DistributionPoint and tests CertificateWrapper objects against it. The
 * DistributionPoint is built from a parsed sequence, a certificate wrapper, an issuer with or
 * without a serial, or a version with name type, algorithm and hash. The accessors read one of its
 * three parts (getDistributionPoint, getReasons, getCRLIssuer) and return null, 0 or -1 when a
 * part is absent or HolderLookupError is thrown. matches uses the first non-null part, in this
 * order: serial plus issuer name, then subject name, then a digest of certificate bytes computed
 * through the static verifierFactory. setVerifierFactory must be called before that third path can
 * succeed.
 */
package jp.co.ixvano.ichannel;

import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class CertificateHolder2 implements Matchable {
    /**
     * Shared by every instance and read only in the digest branch of matches. If it is still null
     * there, the call throws inside the try and matches returns false.
     */
    private static KeyBuilderFactory verifierFactory;
    /**
     * Final and set once by each constructor; matches picks its mode by which part of this object
     * is non-null.
     */
    public final DistributionPoint distributionPoint;

    public CertificateHolder2(Asn1Sequence sequence) {
        this.distributionPoint = DistributionPoint.getInstance(sequence);
    }

    /**
     * Issuer name and serial come from the certificate; if encoding the name throws
     * HolderLookupError, toSequence hands null to the identifier.
     */
    public CertificateHolder2(CertificateWrapper x509Cert) {
        this.distributionPoint = new DistributionPoint(new AlgorithmIdentifier(toSequence(x509Cert.getIssuerName()), new IntegerValue(x509Cert.getSerialNumber())));
    }

    public CertificateHolder2(DistinguishedName issuer, BigInteger serial) {
        this.distributionPoint = new DistributionPoint(new AlgorithmIdentifier(toSequence(issuer), new IntegerValue(serial)));
    }

    public CertificateHolder2(DistinguishedName issuer) {
        this.distributionPoint = new DistributionPoint(toSequence(issuer));
    }

    public CertificateHolder2(int version, AttributeType nameType, AttributeType sigAlg, byte[] sigHash) {
        this.distributionPoint = new DistributionPoint(new TbsRequest(version, sigAlg, new OutputSink(nameType), ByteArrays.clone(sigHash)));
    }

    /**
     * Wraps the name in a ProtocolEncoder inside an EntrySequence, and returns null instead when
     * HolderLookupError is thrown.
     */
    private final EntrySequence toSequence(DistinguishedName name) {
        EntrySequence ocsp = null;
        try {
            return new EntrySequence(new ProtocolEncoder(name));
        } catch (HolderLookupError e) {
            return ocsp;
        }
    }

    /**
     * Keeps only entries whose tag number is 4, in their original order, and turns each into a
     * DistinguishedName; for example, tags 4, 2, 4 give a two-element array. With no tag-4 entry
     * the result is an empty array, while a HolderLookupError gives null.
     */
    private final DistinguishedName[] toNameArray(ProtocolEncoder[] encodables) {
        DistinguishedName[] ret = null;
        try {
            List<DistinguishedName> list = new ArrayList<>(encodables.length);
            for (int i = 0; i != encodables.length; i++) {
                if (encodables[i].getTagNo() == 4) {
                    list.add(DistinguishedName.getInstance(encodables[i].getName()));
                }
            }
            ret = list.toArray(new DistinguishedName[list.size()]);
        } catch (HolderLookupError e) {
        }
        return ret;
    }

    /**
     * Stops at the first tag-4 entry equal to name, and entries with other tags are never
     * compared. Returns false when nothing matches or HolderLookupError is thrown.
     */
    private final boolean containsName(DistinguishedName name, EntrySequence names) {
        boolean z = false;
        try {
            ProtocolEncoder[] encodables = names.copyElements();
            for (int i = 0; i != encodables.length; i++) {
                ProtocolEncoder encodable = encodables[i];
                if (encodable.getTagNo() == 4 && DistinguishedName.getInstance(encodable.getName()).equals(name)) {
                    return true;
                }
            }
        } catch (HolderLookupError e) {
        }
        return z;
    }

    /**
     * Digest bytes held in the CRL issuer part, which matches compares with the digest it
     * computes; null when that part is absent.
     */
    public byte[] getSignature() {
        byte[] result = null;
        try {
            if (this.distributionPoint.getCRLIssuer() != null) {
                result = this.distributionPoint.getCRLIssuer().getDigest().getBytes();
            }
        } catch (HolderLookupError e) {
        }
        return result;
    }

    public static void setVerifierFactory(KeyBuilderFactory verifierFactory) {
        CertificateHolder2.verifierFactory = verifierFactory;
    }

    /**
     * Copies by encoding to a primitive and parsing it back through the sequence constructor; null
     * on HolderLookupError.
     */
    @Override
    public Object clone() {
        CertificateHolder2 certificateHolder = null;
        try {
            certificateHolder = new CertificateHolder2((Asn1Sequence) this.distributionPoint.toASN1Primitive());
        } catch (HolderLookupError e) {
        }
        return certificateHolder;
    }

    /**
     * Equality depends only on the wrapped distribution point, as does hashCode, so the two stay
     * consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CertificateHolder2)) {
            return false;
        }
        CertificateHolder2 that = (CertificateHolder2) obj;
        if (this.distributionPoint.equals(that.distributionPoint)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        try {
            hashCode = this.distributionPoint.hashCode();
        } catch (HolderLookupError e) {
        }
        return hashCode;
    }

    /**
     * Tag-4 names from the algorithm sequence of the first part; null when that part is absent.
     */
    public DistinguishedName[] getSubjectNames() {
        DistinguishedName[] result = null;
        try {
            if (this.distributionPoint.getDistributionPoint() != null) {
                result = toNameArray(this.distributionPoint.getDistributionPoint().getAlgorithm().copyElements());
            }
        } catch (HolderLookupError e) {
        }
        return result;
    }

    /**
     * Tag-4 names from the reasons part, the same list matches searches for a certificate's
     * subject.
     */
    public DistinguishedName[] getIssuerNames() {
        DistinguishedName[] result = null;
        try {
            if (this.distributionPoint.getReasons() != null) {
                result = toNameArray(this.distributionPoint.getReasons().copyElements());
            }
        } catch (HolderLookupError e) {
        }
        return result;
    }

    /**
     * A result of -1 means there is no CRL issuer part. A result of 0 comes both from version 0
     * and from a swallowed HolderLookupError, and matches treats both as version 0.
     */
    public int getVersion() {
        int result = 0;
        try {
            if (this.distributionPoint.getCRLIssuer() != null) {
                result = this.distributionPoint.getCRLIssuer().getVersion().getValue().intValue();
            } else {
                result = -1;
            }
        } catch (HolderLookupError e) {
        }
        return result;
    }

    public BigInteger getSerialNumber() {
        BigInteger result = null;
        try {
            if (this.distributionPoint.getDistributionPoint() != null) {
                result = this.distributionPoint.getDistributionPoint().getSerial().getValue();
            }
        } catch (HolderLookupError e) {
        }
        return result;
    }

    public OutputSink getSignatureAlgorithm() {
        OutputSink result = null;
        try {
            if (this.distributionPoint.getCRLIssuer() != null) {
                result = this.distributionPoint.getCRLIssuer().getHashAlgorithm();
            }
        } catch (HolderLookupError e) {
        }
        return result;
    }

    /**
     * Unlike the other accessors this has no try block, so any exception from the nested getters
     * reaches the caller.
     */
    public AttributeType getRequestor() {
        if (this.distributionPoint.getCRLIssuer() != null) {
            return new AttributeType(this.distributionPoint.getCRLIssuer().getRequestorName().getId());
        }
        return null;
    }

    @Override
    public boolean matches(Object obj) {
        boolean result = false;
        if (obj instanceof CertificateWrapper) {
            CertificateWrapper cert = (CertificateWrapper) obj;
            // Only the first non-null part is tried. With the first part present, a serial
            // mismatch gives false even if the reasons part would match.
            if (this.distributionPoint.getDistributionPoint() != null) {
                // Serial and issuer must both agree; equal serials with an issuer absent from the
                // name list still give false.
                if (this.distributionPoint.getDistributionPoint().getSerial().getValue().equals(cert.getSerialNumber()) && containsName(cert.getIssuerName(), this.distributionPoint.getDistributionPoint().getAlgorithm())) {
                    result = true;
                }
            } else if (this.distributionPoint.getReasons() != null && containsName(cert.getSubjectName(), this.distributionPoint.getReasons())) {
                result = true;
            } else if (this.distributionPoint.getCRLIssuer() != null) {
                try {
                    Connection connection = verifierFactory.newKeyBuilder(this.distributionPoint.getCRLIssuer().getHashAlgorithm());
                    OutputStream out = connection.openOutputStream();
                    // Version 0 hashes the encoded extensions and version 1 the bytes from
                    // readBytes; any other version writes nothing before the comparison.
                    switch (getVersion()) {
                        case 0:
                            out.write(cert.getExtensions().getEncoded());
                            break;
                        case 1:
                            out.write(cert.readBytes());
                            break;
                        default:
                            break;
                    }
                    out.close();
                    // Any exception in this block, including a missing factory, leaves result
                    // false.
                    if (ByteArrays.areEqual(connection.toBytes(), getSignature())) {
                        result = true;
                    }
                } catch (Exception e) {
                }
            }
        }
        return result;
    }
}
