package jp.co.ixvano.ichannel;

/**
 * PKCS #1 signature algorithm identifiers (RFC 4055, RFC 8017).
 */
public final class SignatureOids {
    private SignatureOids() {
    }

    /** id-RSASSA-PSS. */
    public static final AttributeType PSS = new AttributeType("1.2.840.113549.1.1.10");
    /** sha224WithRSAEncryption. */
    public static final AttributeType FIRST_SIGNATURE = new AttributeType("1.2.840.113549.1.1.14");
    /** sha256WithRSAEncryption. */
    public static final AttributeType SECOND_SIGNATURE = new AttributeType("1.2.840.113549.1.1.11");
    /** sha384WithRSAEncryption. */
    public static final AttributeType THIRD_SIGNATURE = new AttributeType("1.2.840.113549.1.1.12");
    /** sha512WithRSAEncryption. */
    public static final AttributeType FOURTH_SIGNATURE = new AttributeType("1.2.840.113549.1.1.13");
}
