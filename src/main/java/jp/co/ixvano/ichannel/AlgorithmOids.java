/*
 * Constants for three algorithm identifiers in a class that cannot be instantiated; KEY_ALGORITHM
 * is not a separate object but the THIRD_OID instance itself, so the two compare identical.
 */
package jp.co.ixvano.ichannel;

/**
 * OIW algorithm identifiers (1.3.14.3.2).
 */
public final class AlgorithmOids {
    private AlgorithmOids() {
    }

    /** sha1WithRSA. */
    public static final AttributeType FIRST_OID = new AttributeType("1.3.14.3.2.29");
    /** dsaWithSHA1. */
    public static final AttributeType SECOND_OID = new AttributeType("1.3.14.3.2.27");
    /** id-sha1. */
    public static final AttributeType THIRD_OID = new AttributeType("1.3.14.3.2.26");
    /** id-sha1, the hash of an OCSP certificate id. */
    public static final AttributeType KEY_ALGORITHM = THIRD_OID;
}
