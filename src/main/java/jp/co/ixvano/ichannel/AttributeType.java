/*
 * Represents an object identifier by its dotted string, which alone decides equality, hashing and
 * printing. fromOctets parses content octets into that string and keeps a copy of them. An
 * identifier made from a string derives its octets lazily in getBody and caches them, and encode
 * writes them under tag 0x06. intern maps each dotted string to one shared instance.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * ASN.1 OBJECT IDENTIFIER, held in its dotted form ("1.2.840.113549").
 */
public class AttributeType extends ASN1Primitive {
    /**
     * Guarded by its own monitor in intern. Entries are never removed, so the first instance
     * interned for an identifier is returned from then on.
     */
    private static final Map<String, AttributeType> pool = new HashMap<String, AttributeType>();

    private final String identifier;
    /**
     * Null until getBody derives it; fromOctets sets it at once.
     */
    private byte[] body;

    public AttributeType(String identifier) {
        this.identifier = identifier;
    }

    /**
     * From content octets: each arc in base 128, high bit set on all octets of an arc but its
     * last; the first value packs the first two arcs as 40 * first + second.
     */
    public static AttributeType fromOctets(byte[] enc) {
        StringBuilder objId = new StringBuilder();
        BigInteger value = BigInteger.ZERO;
        boolean first = true;
        for (int i = 0; i != enc.length; i++) {
            int b = enc[i] & 0xff;
            value = value.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
            // Example: octet 0x2A has no high bit, so value 42 splits into arcs 1 and 2, giving
            // "1.2". Then 0x86 continues an arc, and 0x48 ends it as (6 << 7) | 72 = 840, appended
            // as ".840".
            if ((b & 0x80) == 0) {
                if (first) {
                    // Values of 80 and above all go to first arc 2, whose second arc may exceed
                    // 39; below 80 the first arc is value / 40.
                    int arc = value.compareTo(BigInteger.valueOf(80)) < 0 ? value.intValue() / 40 : 2;
                    objId.append(arc);
                    value = value.subtract(BigInteger.valueOf(40L * arc));
                    first = false;
                }
                objId.append('.').append(value);
                value = BigInteger.ZERO;
            }
        }
        AttributeType oid = new AttributeType(objId.toString());
        oid.body = ByteArrays.clone(enc);
        return oid;
    }

    public static AttributeType getInstance(Object obj) {
        if (obj == null || obj instanceof AttributeType) {
            return (AttributeType) obj;
        }
        ASN1Primitive primitive = primitiveOf(obj);
        if (primitive instanceof AttributeType) {
            return (AttributeType) primitive;
        }
        throw new IllegalArgumentException("not an OBJECT IDENTIFIER: " + obj.getClass().getName());
    }

    public String getId() {
        return identifier;
    }

    /** The one instance kept for this identifier, so that equal identifiers share one object. */
    public AttributeType intern() {
        synchronized (pool) {
            AttributeType oid = pool.get(identifier);
            if (oid != null) {
                return oid;
            }
            pool.put(identifier, this);
            return this;
        }
    }

    private static void writeArc(ByteArrayOutputStream out, BigInteger arc) {
        // The count is the number of 7-bit groups, rounded up, and zero is written as one 0x00
        // octet. Example: 840 has 10 bits, (10 + 6) / 7 = 2 groups, written 0x86 0x48.
        int count = (arc.bitLength() + 6) / 7;
        if (count == 0) {
            out.write(0);
            return;
        }
        for (int i = count - 1; i >= 0; i--) {
            int b = arc.shiftRight(i * 7).intValue() & 0x7f;
            out.write(i > 0 ? b | 0x80 : b);
        }
    }

    private synchronized byte[] getBody() {
        if (body == null) {
            String[] arcs = identifier.split("\\.");
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            // Merges the first two arcs as first * 40 + second, the inverse of fromOctets. The
            // identifier needs at least two arcs, or the index into arcs throws.
            writeArc(bOut, BigInteger.valueOf(Integer.parseInt(arcs[0]) * 40L).add(new BigInteger(arcs[1])));
            for (int i = 2; i < arcs.length; i++) {
                writeArc(bOut, new BigInteger(arcs[i]));
            }
            body = bOut.toByteArray();
        }
        return body;
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength() {
        int length = getBody().length;
        // Tag octet, length octets, then content.
        return 1 + LengthUtil.lengthOctetCount(length) + length;
    }

    @Override
    public void encode(ASN1OutputStream out) throws IOException {
        out.writeEncoded(0x06, getBody());
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public boolean asn1Equals(ASN1Primitive o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AttributeType)) {
            return false;
        }
        return identifier.equals(((AttributeType) o).identifier);
    }

    @Override
    public String toString() {
        return identifier;
    }
}
