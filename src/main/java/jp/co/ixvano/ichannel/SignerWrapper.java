package jp.co.ixvano.ichannel;

/**
 * One entry of a certificate revocation list ({@link CmsSignedData}), with the names of the
 * issuer of the revoked certificate: in an indirect list an entry may name another issuer in its
 * certificate issuer extension, which then holds for the entries after it.
 */
public class SignerWrapper {
    private EntrySequence certPath;

    public SignerWrapper(HeaderSequence.RevokedCertificate entry, boolean extendedMode, EntrySequence previousPath) {
        this.certPath = previousPath;
        if (extendedMode && entry.hasExtensions()) {
            StoreEntry issuer = entry.getExtensions().getSigner(StoreEntry.OID_14);
            if (issuer != null) {
                certPath = EntrySequence.fromObject(issuer.toAsn1Encodable());
            }
        }
    }

    /**
     * @return the names of the issuer of the revoked certificate
     */
    public EntrySequence getNextCertPath() {
        return certPath;
    }
}
