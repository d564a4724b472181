/*
 * Holds a four-element ASN.1 sequence made up of a header, two string values and an integer, in
 * that order. getInstance returns an existing holder as is, gives null for null, and otherwise
 * reads a sequence by position. toASN1Primitive rebuilds a DER sequence from the four public
 * fields each time it is called, so assignments to those fields show up in the encoding.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class SignedRequestHolder extends Asn1Object {

    public OutputSink header;
    public Asn1StringSource primaryValue;
    public Asn1StringSource secondaryValue;
    public IntegerValue numberValue;

    private SignedRequestHolder(Asn1Sequence sequence) {
        // Elements are read by position 0 to 3; a wrong type at index 1, 2 or 3 throws
        // ClassCastException, and any elements after index 3 are ignored.
        header = OutputSink.getInstance(sequence.getObjectAt(0));
        primaryValue = (Asn1StringSource) sequence.getObjectAt(1);
        secondaryValue = (Asn1StringSource) sequence.getObjectAt(2);
        numberValue = (IntegerValue) sequence.getObjectAt(3);
    }

    public SignedRequestHolder(OutputSink header, Asn1StringSource primaryValue, Asn1StringSource secondaryValue, IntegerValue numberValue) {
        this.header = header;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.numberValue = numberValue;
    }

    public static SignedRequestHolder getTagged(AbstractTaggedObject taggedObject, boolean explicit) {
        try {
            // Returns null when ReplyException is raised while unwrapping or parsing.
            return getInstance(Asn1Sequence.getInstance(taggedObject, explicit));
        } catch (ReplyException ignored) {

        }
        return null;
    }

    public static SignedRequestHolder getInstance(Object holder) {
        try {
            if (holder instanceof SignedRequestHolder) {
                return (SignedRequestHolder) holder;
            } else if (holder != null) {
                return new SignedRequestHolder(Asn1Sequence.getInstance(holder));
            }
        } catch (ReplyException ignored) {
        }
        return null;
    }

    public OutputSink getHeader() {
        return header;
    }

    public Asn1StringSource getSecondaryValue() {
        return secondaryValue;
    }

    public Asn1StringSource getPrimaryValue() {
        return primaryValue;
    }

    public IntegerValue getNumberValue() {
        return numberValue;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        try {
            AsnVector vector = new AsnVector();
            // Order must match the positions the private constructor reads, so that encoding and
            // parsing round-trip.
            vector.add(header);
            vector.add(primaryValue);
            vector.add(secondaryValue);
            vector.add(numberValue);
            return new AsnDerSequence(vector);
        } catch (ReplyException ignored) {

        }
        return null;
    }
}
