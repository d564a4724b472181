/*
 * Holds one AttributeType constant for static use; no instances can be made.
 */
package jp.co.ixvano.ichannel;

/**
 * Tiger hash algorithm identifier (GNU arc).
 */
public final class HashAlgorithms {
    private HashAlgorithms() {
    }

    /** Tiger-192. */
    public static final AttributeType HASH_A = new AttributeType("1.3.6.1.4.1.11591.12.2");
}
