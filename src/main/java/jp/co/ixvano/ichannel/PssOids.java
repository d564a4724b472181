package jp.co.ixvano.ichannel;

/**
 * Identifiers of RSASSA-PSS parameters (RFC 4055).
 */
public final class PssOids {
    private PssOids() {
    }

    /** id-mgf1: mask generation function 1. */
    public static final AttributeType MGF1_OID = new AttributeType("1.2.840.113549.1.1.8");
}
