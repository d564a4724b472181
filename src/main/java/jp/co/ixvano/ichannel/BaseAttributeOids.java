/*
 * Two attribute type constants under arc 2.5.4; the class cannot be instantiated.
 */
package jp.co.ixvano.ichannel;

/**
 * X.520 attribute types of a distinguished name taken by {@link DefaultEncoder}.
 */
public final class BaseAttributeOids {
    private BaseAttributeOids() {
    }

    /** id-at-telephoneNumber. */
    public static final AttributeType is_log = new AttributeType("2.5.4.20");
    /** id-at-name. */
    public static final AttributeType codesrv = new AttributeType("2.5.4.41");
}
