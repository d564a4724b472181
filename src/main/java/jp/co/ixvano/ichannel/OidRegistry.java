package jp.co.ixvano.ichannel;

/**
 * Attribute types of a distinguished name whose values {@link DefaultValueConverter} encodes
 * other than as UTF8String.
 */
public final class OidRegistry {
    private OidRegistry() {
    }

    /** pkcs-9-at-emailAddress (IA5String). */
    public static final AttributeType IA5_TYPE_A = new AttributeType("1.2.840.113549.1.9.1");
    /** domainComponent (IA5String). */
    public static final AttributeType IA5_TYPE_B = new AttributeType("0.9.2342.19200300.100.1.25");
    /** id-pda-dateOfBirth (GeneralizedTime). */
    public static final AttributeType DATE_TYPE = new AttributeType("1.3.6.1.5.5.7.9.1");
    /** id-at-countryName (PrintableString). */
    public static final AttributeType PRINTABLE_TYPE_A = new AttributeType("2.5.4.6");
    /** id-at-serialNumber (PrintableString). */
    public static final AttributeType PRINTABLE_TYPE_B = new AttributeType("2.5.4.5");
    /** id-at-dnQualifier (PrintableString). */
    public static final AttributeType PRINTABLE_TYPE_C = new AttributeType("2.5.4.46");
    /** id-at-telephoneNumber (PrintableString). */
    public static final AttributeType PRINTABLE_TYPE_D = new AttributeType("2.5.4.20");
}
