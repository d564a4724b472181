package jp.co.ixvano.ichannel;

/**
 * Status of a certificate in an OCSP single response: good ({@link #NONE}), revoked
 * ({@link RevokedInfo}) or unknown ({@link ChannelCallback2}).
 */
public interface PublicKeyInfo {
    /** The certificate is good: the status carries nothing more. */
    PublicKeyInfo NONE = null;
}
