package jp.co.ixvano.ichannel;

/**
 * Unknown status of a certificate in an OCSP single response: the responder knows nothing of it.
 */
public class ChannelCallback2 implements PublicKeyInfo {
}
