/*
 * Holds three public-key algorithm identifiers as AttributeType constants, each created once when
 * the class loads; the private constructor blocks instances.
 */
package jp.co.ixvano.ichannel;

/**
 * Public key algorithm identifiers (RFC 3279).
 */
public final class KeyAlgorithms {
    private KeyAlgorithms() {
    }

    /** rsaEncryption. */
    public static final AttributeType RSA_KEY = new AttributeType("1.2.840.113549.1.1.1");
    /** id-dsa. */
    public static final AttributeType DSA_KEY = new AttributeType("1.2.840.10040.4.1");
    /** id-ecPublicKey. */
    public static final AttributeType EC_KEY = new AttributeType("1.2.840.10045.2.1");
}
