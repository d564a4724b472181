/*
 * Holds object identifiers, each an AttributeType built once when the class loads.
 */
package jp.co.ixvano.ichannel;

/**
 * NIST algorithm identifiers (2.16.840.1.101.3.4): DSA with SHA-2 and the SHA-2 hashes.
 */
public final class CurveAlgorithms {
    /**
     * Not instantiable.
     */
    private CurveAlgorithms() {
    }

    /** dsa-with-sha224. */
    public static final AttributeType FIRST_OID = new AttributeType("2.16.840.1.101.3.4.3.1");
    /** dsa-with-sha256. */
    public static final AttributeType SECOND_OID = new AttributeType("2.16.840.1.101.3.4.3.2");
    /** id-sha224. */
    public static final AttributeType THIRD_OID = new AttributeType("2.16.840.1.101.3.4.2.4");
    /** id-sha256. */
    public static final AttributeType FOURTH_OID = new AttributeType("2.16.840.1.101.3.4.2.1");
    /** id-sha384. */
    public static final AttributeType FIFTH_OID = new AttributeType("2.16.840.1.101.3.4.2.2");
    /** id-sha512. */
    public static final AttributeType SIXTH_OID = new AttributeType("2.16.840.1.101.3.4.2.3");
    /** id-sha224. */
    public static final AttributeType CURVE_A = THIRD_OID;
    /** id-sha256. */
    public static final AttributeType CURVE_B = FOURTH_OID;
    /** id-sha384. */
    public static final AttributeType CURVE_C = FIFTH_OID;
    /** id-sha512. */
    public static final AttributeType CURVE_D = SIXTH_OID;
}
