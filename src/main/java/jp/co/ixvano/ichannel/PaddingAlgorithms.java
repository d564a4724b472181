package jp.co.ixvano.ichannel;

/**
 * TeleTrusT hash algorithm identifiers (1.3.36.3.2).
 */
public final class PaddingAlgorithms {
    private PaddingAlgorithms() {
    }

    /** ripemd128. */
    public static final AttributeType FIRST_OID = new AttributeType("1.3.36.3.2.2");
    /** ripemd160. */
    public static final AttributeType SECOND_OID = new AttributeType("1.3.36.3.2.1");
    /** ripemd256. */
    public static final AttributeType THIRD_OID = new AttributeType("1.3.36.3.2.3");
    /** ripemd128. */
    public static final AttributeType PADDING_A = FIRST_OID;
    /** ripemd160. */
    public static final AttributeType PADDING_B = SECOND_OID;
    /** ripemd256. */
    public static final AttributeType PADDING_C = THIRD_OID;
}
