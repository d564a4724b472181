/*
 * Wraps a CRL reason code as an ASN.1 integer. Callers build one from an int or convert any object
 * with getInstance, read it back as a BigInteger, and encode it through toASN1Primitive.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.math.BigInteger;

public class Asn1CrlReason extends Asn1Object {
    public final static int unspecified = 0;
    public final static int keyCompromise = 1;
    public final static int cACompromise = 2;
    public final static int affiliationChanged = 3;
    public final static int cessationOfOperation = 5;
    public final static int certificateHold = 6;
      
    private Asn1IntegerValue value;

    public Asn1CrlReason(int reason) {
        this(new Asn1IntegerValue(reason));
    }
    
    private Asn1CrlReason(Asn1IntegerValue value) {
        this.value = value;
    }

    /**
     * Returns the argument itself when it is already a reason, and otherwise wraps its integer
     * form; gives null for null input or when the conversion throws Asn1Exception.
     */
    public static Asn1CrlReason getInstance(Object obj) {
        try {

        if (obj instanceof Asn1CrlReason) {
            return (Asn1CrlReason)obj;
        }
        else if (obj != null) {
            return new Asn1CrlReason(Asn1IntegerValue.getInstance(obj));
        }
        } catch (Asn1Exception e) {
        }

        return null;
    }

    public BigInteger getValue() {
        try {
            return value.getValue();
        } catch (Asn1Exception e) {
            return null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return value;
    }
}
