/*
 * Builds a key-usage bit string from OR-ed flag constants, turned into bytes and pad bits by
 * bytesFor and padBitsFor. The first eight flags each take one bit of the low byte, from bit 7
 * down to bit 0.
 */
package jp.co.ixvano.ichannel;

public class KeyUsage extends ChannelInput {

    public static final int digitalSignature = (1 << 7);
    /**
     * Each _ALT constant holds the same value as the flag above it, so either name can be used.
     */
    public static final int DIGITAL_SIGNATURE_ALT = digitalSignature;

    public static final int nonRepudiation = (1 << 6);
    public static final int NON_REPUDIATION_ALT = nonRepudiation;

    public static final int keyEncipherment = (1 << 5);
    public static final int KEY_ENCIPHERMENT_ALT = keyEncipherment;

    public static final int dataEncipherment = (1 << 4);
    public static final int DATA_ENCIPHERMENT_ALT = dataEncipherment;

    public static final int keyAgreement = (1 << 3);
    public static final int KEY_AGREEMENT_ALT = keyAgreement;

    public static final int keyCertSign = (1 << 2);
    public static final int KEY_CERT_SIGN_ALT = keyCertSign;

    public static final int cRLSign = (1 << 1);
    public static final int CRL_SIGN_ALT = cRLSign;

    public static final int encipherOnly = (1 << 0);
    public static final int ENCIPHER_ONLY_ALT = encipherOnly;

    /**
     * The only flag above the low byte, so including it makes the value wider than eight bits.
     */
    public static final int decipherOnly = (1 << 15);
    public static final int DECIPHER_ONLY_ALT = decipherOnly;

    /**
     * @param usage the bitwise OR of the Key Usage flags giving the
     *              allowed uses for the key.
     *              e.g. (KeyUsage.keyEncipherment | KeyUsage.dataEncipherment)
     */
    public KeyUsage(int usage) {
        super(bytesFor(usage), padBitsFor(usage));
    }

    /**
     * Copies bytes and pad bits from an existing bit string so it can be used as a KeyUsage.
     */
    public KeyUsage(ChannelInput ni) {
        super(ni.getBytes(), ni.getPadBits());
    }
}
