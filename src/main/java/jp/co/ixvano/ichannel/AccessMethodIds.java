/*
 * Holds the access method identifier that marks an OCSP responder location; the class cannot be
 * instantiated.
 */
package jp.co.ixvano.ichannel;

/**
 * Access methods of the authority information access extension (RFC 5280, 4.2.2.1).
 */
public final class AccessMethodIds {
    private AccessMethodIds() {
    }

    /** id-ad-ocsp: the location of the issuer's OCSP responder. */
    public static final AttributeType OCSP = new AttributeType("1.3.6.1.5.5.7.48.1");
}
