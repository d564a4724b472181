/*
 * Holds one object identifier constant as an AttributeType; the private constructor blocks
 * instances.
 */
package jp.co.ixvano.ichannel;

/**
 * GOST R 34.11-94 hash algorithm identifier (RFC 4357).
 */
public final class EncodingAlgorithms {
    private EncodingAlgorithms() {
    }

    /** id-GostR3411-94. */
    public static final AttributeType ENC_A = new AttributeType("1.2.643.2.2.9");
}
