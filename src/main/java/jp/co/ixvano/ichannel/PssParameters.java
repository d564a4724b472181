/*
 * Holds PSS signature parameters as an ASN.1 object: hash algorithm, mask generation algorithm,
 * salt length and trailer field. The defaults are the hash OID, MGF1 over that hash, salt 20 and
 * trailer 1. getInstance either returns an existing instance or parses a sequence of explicitly
 * tagged fields. toASN1Primitive writes back only the fields that differ from the defaults, so a
 * default object encodes as an empty sequence.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.math.BigInteger;

import org.apache.cordova.App;

public class PssParameters extends Asn1Object {
    private OutputSink hashAlgorithm;
    private OutputSink maskGenAlgorithm;
    private IntegerValue saltLength;
    private IntegerValue trailerField;

    public static final OutputSink DEFAULT_HASH_ALGORITHM = new OutputSink(AlgorithmName.HASH_OID, KeyParameters.INSTANCE);
    /**
     * The default mask generator is MGF1 parameterised by the default hash algorithm object
     * itself.
     */
    public static final OutputSink DEFAULT_MASK_GEN_ALGORITHM = new OutputSink(PssOids.MGF1_OID, PssParameters.DEFAULT_HASH_ALGORITHM);
    public static final IntegerValue DEFAULT_SALT_LENGTH = new IntegerValue(20L);
    public static final IntegerValue DEFAULT_TRAILER_FIELD = new IntegerValue(1L);

    public PssParameters() {
        hashAlgorithm = DEFAULT_HASH_ALGORITHM;
        maskGenAlgorithm = DEFAULT_MASK_GEN_ALGORITHM;
        saltLength = DEFAULT_SALT_LENGTH;
        trailerField = DEFAULT_TRAILER_FIELD;
    }

    private PssParameters(Asn1Sequence seq) {
        // Fields start at their defaults, so any tag absent from the sequence keeps its default
        // value.
        hashAlgorithm = DEFAULT_HASH_ALGORITHM;
        maskGenAlgorithm = DEFAULT_MASK_GEN_ALGORITHM;
        saltLength = DEFAULT_SALT_LENGTH;
        trailerField = DEFAULT_TRAILER_FIELD;

        // Tags may appear in any order, and a repeated tag overwrites the earlier value; an
        // element that is not an AbstractTaggedObject fails with ClassCastException.
        for (int i = 0; i != seq.size(); i++) {
            AbstractTaggedObject o = (AbstractTaggedObject) seq.getObjectAt(i);

            switch (o.getTagNumber()) {
                case 0:
                    hashAlgorithm = OutputSink.getInstance(o, true);
                    break;
                case 1:
                    maskGenAlgorithm = OutputSink.getInstance(o, true);
                    break;
                case 2:
                    saltLength = IntegerValue.getInstance(o, true);
                    break;
                case 3:
                    trailerField = IntegerValue.getInstance(o, true);
                    break;
                default:
                    // Tag numbers other than 0 to 3 are rejected.
                    throw new IllegalArgumentException(App.substring("", 4));
            }
        }
    }

    /**
     * Arguments are stored as given and must not be null, because toASN1Primitive calls equals on
     * each field.
     */
    public PssParameters(OutputSink hashAlgorithm, OutputSink maskGenAlgorithm, IntegerValue saltLength, IntegerValue trailerField) {
        this.hashAlgorithm = hashAlgorithm;
        this.maskGenAlgorithm = maskGenAlgorithm;
        this.saltLength = saltLength;
        this.trailerField = trailerField;
    }

    public static PssParameters getInstance(Object o) {
        if (o instanceof PssParameters) {
            return (PssParameters) o;
        } else if (o != null) {
            // Any other non-null object is first coerced into an Asn1Sequence and then parsed
            // field by field.
            return new PssParameters(Asn1Sequence.getInstance(o));
        }

        return null;
    }

    public BigInteger getTrailerField() {
        BigInteger field = null;
        try {
            // Returns null instead of throwing when the stored value cannot be decoded;
            // getSaltLength below does the same.
            field = trailerField.getValue();
        } catch (EncodingException e) {
        }
        return field;
    }

    public BigInteger getSaltLength() {
        BigInteger v = null;
        try {
            v = saltLength.getValue();
        } catch (EncodingException e) {
        }
        return v;
    }

    public OutputSink getHashAlgorithm() {
        return hashAlgorithm;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        AsnVector v = new AsnVector();

        // Each explicit tag number matches the one the parsing constructor reads, so encoding and
        // then parsing restores the same fields. For example, setting only a salt length of 32
        // yields a one-element sequence tagged [2].
        if (!hashAlgorithm.equals(DEFAULT_HASH_ALGORITHM)) {
            v.add(new DerTaggedObject(true, 0, hashAlgorithm));
        }

        if (!maskGenAlgorithm.equals(DEFAULT_MASK_GEN_ALGORITHM)) {
            v.add(new DerTaggedObject(true, 1, maskGenAlgorithm));
        }

        if (!saltLength.equals(DEFAULT_SALT_LENGTH)) {
            v.add(new DerTaggedObject(true, 2, saltLength));
        }

        if (!trailerField.equals(DEFAULT_TRAILER_FIELD)) {
            v.add(new DerTaggedObject(true, 3, trailerField));
        }

        return new AsnDerSequence(v);
    }

    public OutputSink getMaskGenAlgorithm() {
        return maskGenAlgorithm;
    }
}
