/*
 * Holds one digest algorithm identifier in a class that cannot be instantiated.
 */
package jp.co.ixvano.ichannel;

/**
 * Digest algorithm of {@link DigestComputer}.
 */
public final class AlgorithmIds {
    private AlgorithmIds() {
    }

    /** id-sha1 (OIW). */
    public static final AttributeType DIGEST_ALGORITHM = new AttributeType("1.3.14.3.2.26");
}
