/*
 * Holds one algorithm identifier under three names; DEFAULT, HASH_OID and DIGEST are the same
 * instance, so identity comparisons between them hold.
 */
package jp.co.ixvano.ichannel;

/**
 * SHA-1, the default hash of RSASSA-PSS parameters, of responder key hashes and of the digest
 * name table.
 */
public final class AlgorithmName {
    private AlgorithmName() {
    }

    /** id-sha1 (OIW). */
    public static final AttributeType DEFAULT = new AttributeType("1.3.14.3.2.26");
    /** id-sha1 (OIW). */
    public static final AttributeType HASH_OID = DEFAULT;
    /** id-sha1 (OIW). */
    public static final AttributeType DIGEST = DEFAULT;
}
