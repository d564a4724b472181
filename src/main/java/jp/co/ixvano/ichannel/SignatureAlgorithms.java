package jp.co.ixvano.ichannel;

/**
 * ECDSA signature algorithm identifiers (ANSI X9.62, RFC 5758) and the ISO/IEC 10118-3 hash
 * functions.
 */
public final class SignatureAlgorithms {
    private SignatureAlgorithms() {
    }

    /** ecdsa-with-SHA1. */
    public static final AttributeType FIRST_OID = new AttributeType("1.2.840.10045.4.1");
    /** ecdsa-with-SHA224. */
    public static final AttributeType SECOND_OID = new AttributeType("1.2.840.10045.4.3.1");
    /** ecdsa-with-SHA256. */
    public static final AttributeType THIRD_OID = new AttributeType("1.2.840.10045.4.3.2");
    /** ecdsa-with-SHA384. */
    public static final AttributeType FOURTH_OID = new AttributeType("1.2.840.10045.4.3.3");
    /** ecdsa-with-SHA512. */
    public static final AttributeType FIFTH_OID = new AttributeType("1.2.840.10045.4.3.4");
    /** RIPEMD-128 (ISO/IEC 10118-3). */
    public static final AttributeType SIG_A = new AttributeType("1.0.10118.3.0.50");
    /** RIPEMD-160 (ISO/IEC 10118-3). */
    public static final AttributeType SIG_B = new AttributeType("1.0.10118.3.0.49");
    /** Whirlpool (ISO/IEC 10118-3). */
    public static final AttributeType SIG_C = new AttributeType("1.0.10118.3.0.55");
}
