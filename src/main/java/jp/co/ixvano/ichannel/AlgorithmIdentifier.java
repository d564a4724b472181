/*
 * Models an ASN.1 structure of an EntrySequence, an IntegerValue and an optional ChannelInput.
 * Instances are built from parts or parsed through getInstance. toASN1Primitive writes the fields
 * back as a DER sequence in that same order, so parsing and encoding round-trip.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.math.BigInteger;

public class AlgorithmIdentifier extends Asn1Object {

    public EntrySequence algorithm;
    public IntegerValue serial;
    /**
     * Optional third element. It is null when built by the public constructors or parsed from a
     * two-element sequence.
     */
    public ChannelInput extra;

    public AlgorithmIdentifier(EntrySequence algorithm, BigInteger serial) {
        this(algorithm, new IntegerValue(serial));
    }
    
    public AlgorithmIdentifier(EntrySequence algorithm, IntegerValue serial) {
        this.algorithm = algorithm;
        this.serial = serial;
    }

    private AlgorithmIdentifier(Asn1Sequence seq) {
        // Only sizes 2 and 3 are accepted. For example, a four-element sequence throws
        // IllegalArgumentException whose message ends with 4.
        if (seq.size() != 2 && seq.size() != 3) {
            throw new IllegalArgumentException(
                    StringDecoder.insert(301, "") + seq.size());
        }
        this.algorithm = EntrySequence.fromObject(seq.getObjectAt(0));
        this.serial = IntegerValue.getInstance(seq.getObjectAt(1));

        if (seq.size() == 3) {
            this.extra = ChannelInput.getInstance(seq.getObjectAt(2));
        }
    }

    public AlgorithmIdentifier(DistinguishedName params, BigInteger serial) {
        this(new EntrySequence(new ProtocolEncoder(params)), new IntegerValue(serial));
    }

    /**
     * @param taggedObject
     * @param declaredExplicit
     * @return  An instance of AlgorithmIdentifier
     */
    public static AlgorithmIdentifier getInstance(AbstractTaggedObject taggedObject, boolean declaredExplicit) {
        // Stays null when ForecastNetworkException is raised, so callers get null instead of that
        // exception.
        AlgorithmIdentifier ai = null;
        try {
            ai = getInstance(Asn1Sequence.getInstance(taggedObject, declaredExplicit));
        } catch (ForecastNetworkException ignore) {
            // 無視
        }
        return ai;
    }

    /**
     * @param obj
     * @return  An instance of AlgorithmIdentifier
     */
    public static AlgorithmIdentifier getInstance(Object obj) {
        // An existing instance passes through and null gives null. Anything else is converted to a
        // sequence and parsed by the private constructor.
        if (obj instanceof AlgorithmIdentifier) {
            return (AlgorithmIdentifier)obj;
        } else if (obj != null) {
            return new AlgorithmIdentifier(Asn1Sequence.getInstance(obj));
        }
        return null;
    }

    public ChannelInput getExtra() {
        return this.extra;
    }

    public EntrySequence getAlgorithm() {
        return this.algorithm;
    }

    /**
     * @return  asn.1 primitive
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        AsnVector v = new AsnVector();
        v.add(this.algorithm);
        v.add(this.serial);
        // Omitted when absent, so a two-element input encodes back to two elements.
        if (this.extra != null) {
            v.add(this.extra);

        }
        return new AsnDerSequence(v);
    }

    public IntegerValue getSerial() {
        return this.serial;
    }

}
