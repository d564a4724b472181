/*
 * Holds one ASN.1 entry made of an identifier, a critical flag and a value, and converts it to and
 * from a sequence. Parsing goes through getInstance, which hands a sequence to the private
 * constructor, while the public constructors build an entry directly. toASN1Primitive writes the
 * flag only when it is true, and the parsing constructor treats a missing flag as false, so the
 * flag survives a round trip. equals and hashCode both depend on all three parts.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class StoreEntry extends Asn1Object
{
    /**
     * Shared identifier constants, each built once at class load through AttributeType's intern().
     */
    public static final AttributeType OID_1 = new AttributeType(StringDecoder.insert(5, "")).intern();
    public static final AttributeType OID_2 = new AttributeType(StringDecoder.insert(178, "")).intern();
    public static final AttributeType OID_3 = new AttributeType(App.substring("", 77)).intern();
    public static final AttributeType OID_4 = new AttributeType(StringDecoder.insert(6, "")).intern();
    public static final AttributeType OID_5 = new AttributeType(StringDecoder.insert(164, "")).intern();
    public static final AttributeType OID_6 = new AttributeType(StringDecoder.insert(139, "")).intern();
    public static final AttributeType OID_7 = new AttributeType(StringDecoder.insert(93, "")).intern();
    public static final AttributeType OID_8 = new AttributeType(App.substring("", 83)).intern();
    public static final AttributeType OID_9 = new AttributeType(StringDecoder.insert(53, "")).intern();
    public static final AttributeType OID_10 = new AttributeType(StringDecoder.insert(6, "")).intern();
    public static final AttributeType OID_11 = new AttributeType(App.substring("", 5)).intern();
    public static final AttributeType OID_12
        = new AttributeType(App.substring("", 3969)).intern();
    public static final AttributeType OID_13 = new AttributeType(App.substring("", 3)).intern();
    public static final AttributeType OID_14
        = new AttributeType(App.substring("", 138)).intern();
    public static final AttributeType OID_15 = new AttributeType(App.substring("", 2)).intern();
    public static final AttributeType OID_16 = new AttributeType(App.substring("", 108)).intern();
    public static final AttributeType OID_17
        = new AttributeType(StringDecoder.insert(-38, "")).intern();
    public static final AttributeType OID_18 = new AttributeType(StringDecoder.insert(477, ""))
        .intern();
    public static final AttributeType OID_19 = new AttributeType(App.substring("", 32))
        .intern();
    public static final AttributeType OID_20 = new AttributeType(App.substring("", -78)).intern();
    public static final AttributeType OID_21 = new AttributeType(StringDecoder.insert(11, ""))
        .intern();
    public static final AttributeType OID_22 = new AttributeType(App.substring("", 4)).intern();
    public static final AttributeType OID_23 = new AttributeType(App.substring("", 6)).intern();
    public static final AttributeType OID_24 = new AttributeType(App.substring("", -10)).intern();
    public static final AttributeType OID_25 = new AttributeType(App.substring("", 65)).intern();
    public static final AttributeType OID_26 = new AttributeType(StringDecoder.insert(-76, "")).intern();
    public static final AttributeType OID_27 = new AttributeType(App.substring("", 221)).intern();
    public static final AttributeType OID_28 = new AttributeType(StringDecoder.insert(16, "")).intern();
    public static final AttributeType OID_29 = new AttributeType(StringDecoder.insert(663, "")).intern();
    public static final AttributeType OID_30 = new AttributeType(App.substring("", 51)).intern();
    public static final AttributeType OID_31 = new AttributeType(StringDecoder.insert(855, "")).intern();

    /**
     * Identifier of the entry, compared in equals and mixed into hashCode.
     */
    private AttributeType oid;

    /**
     * Encoded value; it is written last in the sequence and re-parsed by toPrimitive.
     */
    private Asn1StringSource value;

    /**
     * False unless set by a constructor or read from a three-element sequence.
     */
    private boolean critical;

    /**
     * Accepts two layouts: two elements mean identifier then value with the flag false, and three
     * elements mean identifier, boolean, value. Any other size, for example four, throws
     * IllegalArgumentException with the size appended to the message.
     */
    private StoreEntry(
        Asn1Sequence seq)
    {
        if (seq.size() == 2)
        {
            this.oid = AttributeType.getInstance(seq.getObjectAt(0));
            this.critical = false;
            this.value = Asn1StringSource.getInstance(seq.getObjectAt(1));
        }
        else
        {
            if (seq.size() != 3)
            {
                throw new IllegalArgumentException(App.substring("", 441)
                    + seq.size());
            }

            this.oid = AttributeType.getInstance(seq.getObjectAt(0));
            this.critical = BooleanPrimitive.getInstance(seq.getObjectAt(1)).isTrue();
            this.value = Asn1StringSource.getInstance(seq.getObjectAt(2));
        }
    }

    /**
     * Constructor taking the critical flag as an ASN.1 boolean.
     */
    public StoreEntry(
        AttributeType  oid,
        BooleanPrimitive critical,
        Asn1StringSource value)
    {
        // Unwraps the ASN.1 boolean and delegates to the boolean constructor.
        this(oid, critical.isTrue(), value);
    }

    /**
     * Constructor from an identifier, a critical flag and a value.
     */
    public StoreEntry(
        AttributeType oid,
        boolean       critical,
        Asn1StringSource value)
    {
        this.oid = oid;
        this.critical = critical;
        this.value = value;
    }

    public StoreEntry(
        AttributeType oid,
        boolean       critical,
        byte[]        value)
    {
        // Wraps the raw bytes in an OctetValue so they are stored like any other value.
        this(oid, critical, new OctetValue(value));
    }

    /**
     * Turns the entry's value, not the whole entry, into a primitive by decoding its encoded bytes
     * again.
     */
    private static ASN1Primitive toPrimitive(StoreEntry entry)
        throws IllegalArgumentException
    {
        try
        {
            return ASN1Primitive.fromByteArray(entry.getValue().getEncoded());
        }
        catch (IOException e)
        {
            // A decode failure is rethrown unchecked, with the cause text appended to the message.
            throw new IllegalArgumentException(App.substring("", 6) + e);
        }
    }

    /**
     * Returns the argument itself if it is already an entry, and otherwise parses it as a
     * sequence. Null input, or an EncodingException during parsing, yields null, so callers must
     * check the result.
     */
    public static StoreEntry getInstance(Object o)
    {
    	try {
	        if (o instanceof StoreEntry)
	        {
	            return (StoreEntry)o;
	        }
	
	        if (o != null)
	        {
	            return new StoreEntry(Asn1Sequence.getInstance(o));
	        }
    	} catch (EncodingException e)
    	{
    	}
    	
        return null;
    }

    public ASN1Encodable toAsn1Encodable()
    {
        // Returns only the value's primitive, unlike toASN1Primitive, which encodes the whole
        // sequence.
        return toPrimitive(this);
    }


    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof StoreEntry))
        {
            return false;
        }

        StoreEntry other = (StoreEntry)o;

        // Two entries are equal only when the identifier, the value and the flag all match, which
        // keeps equals consistent with hashCode.
        return other.getOid().equals(getOid())
            && other.getValue().equals(getValue())
            && other.isCritical() == isCritical();
    }

    public boolean isCritical()
    {
        return critical;
    }

    @Override
    public int hashCode()
    {
    	try {
    		// The flag chooses whether the XOR is complemented, so entries that differ only in the
    		// flag hash apart. If the XOR is 5, a critical entry gives 5 and a non-critical entry
    		// gives ~5, which is -6.
    		if (isCritical()) {
    			return (getValue().hashCode() ^ getOid().hashCode());
    		} else {
    			return ~(getValue().hashCode() ^ getOid().hashCode());
    		}
    	}
    	catch (EncodingException ex) {
    		
    	}
    	// Reached only when computing a hash throws EncodingException.
    	return 0;
    }

    public AttributeType getOid()
    {
        return oid;
    }

    public Asn1StringSource getValue()
    {
        return value;
    }

    /**
     * Encodes the identifier, the critical flag if set, and the value as a sequence.
     * @return a basic ASN.1 object representation.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        AsnVector v = new AsnVector();

        v.add(oid);

        // A false flag is left out, which yields a two-element sequence that the private
        // constructor reads back as false.
        if (critical)
        {
            v.add(BooleanPrimitive.fromBoolean(true));
        }
        
        v.add(value);
        
        return new AsnDerSequence(v);
    }
}
