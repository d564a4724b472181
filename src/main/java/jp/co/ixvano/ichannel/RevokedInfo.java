package jp.co.ixvano.ichannel;

/**
 * Revoked status of a certificate in an OCSP single response; holds the revocation time and the
 * reason when the responder gives one.
 */
public class RevokedInfo implements PublicKeyInfo {
    private final SingleRequest info;

    public RevokedInfo(SingleRequest info) {
        this.info = info;
    }
}
