/*
 * Holds three attribute-type constants built from dotted identifiers. The private constructor
 * blocks instances, so callers reach them only as static fields.
 */
package jp.co.ixvano.ichannel;

/**
 * PKCS #9 attribute types of a distinguished name taken by {@link DefaultEncoder}.
 */
public final class ExtendedAttributeOids {
    private ExtendedAttributeOids() {
    }

    /** pkcs-9-at-emailAddress. */
    public static final AttributeType progresult = new AttributeType("1.2.840.113549.1.9.1");
    /** pkcs-9-at-unstructuredName. */
    public static final AttributeType Eastern_Europe = new AttributeType("1.2.840.113549.1.9.2");
    /** pkcs-9-at-unstructuredAddress. */
    public static final AttributeType CharSet = new AttributeType("1.2.840.113549.1.9.8");
}
