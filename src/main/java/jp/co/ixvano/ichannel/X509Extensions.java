/*
 * Holds certificate extensions as a map from OID to Extension plus a vector that records their
 * order. It converts between that form and an ASN.1 SEQUENCE of SEQUENCE { oid, optional critical
 * BOOLEAN, value }. Instances come from a Hashtable (optionally with an explicit key order), from
 * parallel vectors of OIDs and values, or from a parsed sequence via getInstance, which also
 * unwraps tagged objects and EntryBundle values. The OID arrays, getOids and the encoding all walk
 * the order vector, while getExtension and isEquivalent read only the map. The static fields hold
 * predefined AttributeType identifiers built at class load.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.cordova.App;

public class X509Extensions
    extends Asn1Object
{
    /**
     * Predefined identifiers, all assigned in the static block; note that extensionOid05 and 15
     * are built from identical arguments, as are 01, 17 and 29, and 09 and 24.
     */
    public static AttributeType extensionOid00;

    public static AttributeType extensionOid01;

    public static AttributeType extensionOid02;

    public static AttributeType extensionOid03;

    public static AttributeType extensionOid04;

    public static AttributeType extensionOid05;

    public static AttributeType extensionOid06;

    public static AttributeType extensionOid07;

    public static AttributeType extensionOid08;

    public static AttributeType extensionOid09;

    public static AttributeType extensionOid10;

    public static AttributeType extensionOid11;

    public static AttributeType extensionOid12;

    public static AttributeType extensionOid13;

    public static AttributeType extensionOid14;

    public static AttributeType extensionOid15;

    public static AttributeType extensionOid16;

    public static AttributeType extensionOid17;

    public static AttributeType extensionOid18;

    public static AttributeType extensionOid19;

    public static AttributeType extensionOid20;

    public static AttributeType extensionOid21;

    public static AttributeType extensionOid22;

    public static AttributeType extensionOid23;

    public static AttributeType extensionOid24;

    public static AttributeType extensionOid25;

    public static AttributeType extensionOid26;

    public static AttributeType extensionOid27;

    public static AttributeType extensionOid28;

    public static AttributeType extensionOid29;

    public static AttributeType extensionOid30;

    static {
        // If the caught exception is thrown partway, every field after that point stays null.
        try {
            extensionOid00 = new AttributeType(
                    StringDecoder.insert(143, ""));
            extensionOid01 = new AttributeType(StringDecoder.insert(6, ""));
            extensionOid02 = new AttributeType(
                    StringDecoder.insert(-2, ""));
            extensionOid03 = new AttributeType(
                    StringDecoder.insert(341, ""));
            extensionOid04 = new AttributeType(App.substring("", -7));
            extensionOid05 = new AttributeType(App.substring("", 589));
            extensionOid06 = new AttributeType(App.substring("", 18));
            extensionOid07 = new AttributeType(App.substring("", 5));
            extensionOid08 = new AttributeType(
                    StringDecoder.insert(1449, ""));
            extensionOid09 = new AttributeType(
                    StringDecoder.insert(135, ""));
            extensionOid10 = new AttributeType(App.substring("", 6));
            extensionOid11 = new AttributeType(
                    StringDecoder.insert(92, ""));
            extensionOid12 = new AttributeType(
                    StringDecoder.insert(35, ""));
            extensionOid13 = new AttributeType(App.substring("", 98));
            extensionOid14 = new AttributeType(
                    StringDecoder.insert(2, ""));
            extensionOid15 = new AttributeType(App.substring("", 589));
            extensionOid16 = new AttributeType(App.substring("", 4));
            extensionOid17 = new AttributeType(
                    StringDecoder.insert(6, ""));
            extensionOid18 = new AttributeType(
                    StringDecoder.insert(3, ""));
            extensionOid19 = new AttributeType(App.substring("", 209));
            extensionOid20 = new AttributeType(
                    StringDecoder.insert(84, ""));
            extensionOid21 = new AttributeType(
                    StringDecoder.insert(159, ""));
            extensionOid22 = new AttributeType(
                    StringDecoder.insert(5, ""));
            extensionOid23 = new AttributeType(
                    StringDecoder.insert(23, ""));
            extensionOid24 = new AttributeType(
                    StringDecoder.insert(135, ""));
            extensionOid25 = new AttributeType(App.substring("", 45));
            extensionOid26 = new AttributeType(App.substring("", 38));
            extensionOid27 = new AttributeType(
                    StringDecoder.insert(53, ""));
            extensionOid28 = new AttributeType(
                    StringDecoder.insert(2109, ""));
            extensionOid29 = new AttributeType(
                    StringDecoder.insert(6, ""));
            extensionOid30 = new AttributeType(
                    StringDecoder.insert(144, ""));
        } catch (ChannelParseException4 e) {
        }
    }

    /**
     * Keyed by OID; lookups depend on the keys' equals and hashCode, and Hashtable accepts no null
     * keys or values.
     */
    private Hashtable extensionValues = new Hashtable();
    /**
     * Insertion order of the OIDs, which fixes the element order of the encoding and of every
     * returned array.
     */
    private Vector extensionOrder = new Vector();

    public X509Extensions(Hashtable hashtable)
    {
        this(null, hashtable);
    }

    /**
     * With a null vector, the order comes from the hashtable's keys, which Hashtable enumerates in
     * no defined order. Each key is passed through AttributeType.getInstance before the lookup. An
     * order entry with no matching hashtable entry yields a null value, which Hashtable.put
     * rejects with NullPointerException.
     */
    public X509Extensions(Vector vector, Hashtable hashtable)
    {
        Enumeration enumeration;

        if (vector == null) {
            enumeration = hashtable.keys();
        } else {
            enumeration = vector.elements();
        }

        while (enumeration.hasMoreElements())
        {
            extensionOrder.addElement(AttributeType.getInstance(
                    enumeration.nextElement()));
        }

        enumeration = extensionOrder.elements();

        while (enumeration.hasMoreElements()) {
            AttributeType oid = AttributeType.getInstance(
                    enumeration.nextElement());
            Extension ext = (Extension) hashtable.get(oid);

            extensionValues.put(oid, ext);
        }
    }

    /**
     * The two vectors are parallel: the i-th OID gets the i-th value, so values needs at least as
     * many elements as oids or elementAt throws ArrayIndexOutOfBoundsException; extra values are
     * ignored. OIDs are cast, not normalized, so each must already be an AttributeType.
     */
    public X509Extensions(Vector oids, Vector values)
    {
        Enumeration e1 = oids.elements();
        while (e1.hasMoreElements())
        {
            extensionOrder.addElement(e1.nextElement());
        }

        Enumeration e = extensionOrder.elements();
        int count = 0;

        while (e.hasMoreElements()) {
            AttributeType oid = (AttributeType) e.nextElement();
            Extension ext = (Extension) values.elementAt(count++);

            extensionValues.put(oid, ext);
        }
    }

    public X509Extensions(Asn1Sequence seq)
    {
        Enumeration e = seq.getObjects();

        while (e.hasMoreElements()) {
            Asn1Sequence s = Asn1Sequence.getInstance(e.nextElement());

            // Three items mean (oid, critical flag, value); two mean (oid, value) with criticality
            // false; any other size throws IllegalArgumentException with the size appended.
            if (s.size() == 3) {
                extensionValues.put(s.getObjectAt(0), new Extension(BooleanPrimitive
                        .getInstance(s.getObjectAt(1)), Asn1StringSource.getInstance(
                        s.getObjectAt(2))));
            } else if (s.size() == 2) {
                extensionValues.put(s.getObjectAt(0), new Extension(false, Asn1StringSource
                        .getInstance(s.getObjectAt(1))));
            } else {
                throw new IllegalArgumentException(
                        StringDecoder.insert(44, "") +
                                s.size());
            }

            // The raw first item is recorded in the order vector, the same object used as the map
            // key above, so lookups in the order walks find it.
            extensionOrder.addElement(s.getObjectAt(0));
        }
    }

    /**
     * Passes explicit through to Asn1Sequence.getInstance and parses the resulting sequence;
     * returns null if the caught exception occurs.
     */
    public static X509Extensions getInstanceTagged(AbstractTaggedObject obj, boolean explicit) {
        X509Extensions ret = null;
        try {
            ret = X509Extensions.getInstance(Asn1Sequence.getInstance(obj, explicit));
        } catch (ChannelParseException4 e) {
        }
        return ret;
    }

    /**
     * Null and existing instances are returned as they are. A sequence is parsed, an EntryBundle
     * is converted through toASN1Primitive and cast to Asn1Sequence, and a tagged object is
     * unwrapped recursively. Anything else throws IllegalArgumentException naming its class.
     */
    public static X509Extensions getInstance(Object obj)
    {
        if (obj == null || obj instanceof X509Extensions) {
            return (X509Extensions) obj;
        }

        if (obj instanceof Asn1Sequence) {
            return new X509Extensions((Asn1Sequence) obj);
        }

        if (obj instanceof EntryBundle) {
            EntryBundle entryBundle = (EntryBundle) obj;
            Asn1Sequence seq = (Asn1Sequence) entryBundle
                    .toASN1Primitive();

            return new X509Extensions(seq);
        }

        if (obj instanceof AbstractTaggedObject) {
            return X509Extensions.getInstance(((AbstractTaggedObject) obj)
                    .getObject());
        }

        throw new IllegalArgumentException(
                StringDecoder.insert(65, "") +
                        obj.getClass().getName());
    }

    /**
     * Copies the vector into an array in order; an element that is not an AttributeType throws
     * ClassCastException.
     */
    private final AttributeType[] toOidArray(Vector vector)
    {
        try {
            AttributeType[] oids = new AttributeType[vector.size()];

            for (int i = 0; i != oids.length; i++) {
                oids[i] = (AttributeType) vector.elementAt(i);
            }

            return oids;
        } catch (ChannelParseException4 e) {
            return null;
        }
    }

    /**
     * Walks the order vector, so the result keeps insertion order; e.g. order [a, b, c] with only
     * b critical gives [b] for true and [a, c] for false.
     */
    private final AttributeType[] filterOids(boolean critical)
    {
        Vector vector = new Vector();

        for (int i = 0; i != extensionOrder.size(); i++) {
            Object oid = extensionOrder.elementAt(i);
            Extension ext = (Extension) extensionValues.get(oid);
            if (ext.isCritical() == critical) {
                vector.addElement(oid);
            }
        }

        return toOidArray(vector);
    }

    public AttributeType[] getExtensionOids() {
        try {
            return toOidArray(extensionOrder);
        } catch (ChannelParseException4 e) {
        }

        return null;
    }

    /**
     * Compares only the maps, so instances holding the same extensions in different orders are
     * equivalent; each value is compared by equals with the other's value for the same key.
     */
    public boolean isEquivalent(X509Extensions other)
    {
        try {
            if (extensionValues.size() != other.extensionValues.size()) {
                return false;
            }

            Enumeration e = extensionValues.keys();
            while (e.hasMoreElements()) {
                Object key = e.nextElement();

                if (!extensionValues.get(key).equals(other.extensionValues
                        .get(key))) {
                    return false;
                }
            }
            return true;
        } catch (ChannelParseException4 e) {
        }

        return false;
    }

    /**
     * Return an enumeration of the extension field's object ids.
     */
    public Enumeration getOids()
    {
        try {
            return extensionOrder.elements();
        } catch (ChannelParseException4 e) {
            return null;
        }
    }

    /**
     * Return the extension represented by the object identifier
     * passed in.
     *
     * @return the extension if it's present, null otherwise.
     */
    public Extension getExtension(AttributeType oid)
    {
        try {
            return (Extension) extensionValues.get(oid);
        } catch (ChannelParseException4 e) {
        }

        return null;
    }

    /**
     * Each extension becomes SEQUENCE { oid, [TRUE], value }. The BOOLEAN is written only when the
     * extension is critical. The two-item branch of the sequence constructor reads that omitted
     * form back as non-critical, so the encoding parses back to the same criticality. Returns null
     * if the caught exception occurs.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        try {
            AsnVector vec = new AsnVector();
            Enumeration e = extensionOrder.elements();

            while (e.hasMoreElements()) {
                AttributeType oid = (AttributeType) e.nextElement();
                Extension ext = (Extension) extensionValues.get(oid);
                AsnVector v = new AsnVector();
                v.add(oid);

                if (ext.isCritical()) {
                    v.add(BooleanPrimitive.TRUE);
                }

                v.add(ext.getValue());

                vec.add(new AsnDerSequence(v));
            }

            return new AsnDerSequence(vec);
        } catch (ChannelParseException4 e) {
        }

        return null;
    }

    /**
     * Together with getNonCriticalOids this covers every OID in the order vector, each exactly
     * once, since every extension is either critical or not.
     */
    public AttributeType[] getCriticalOids() {
        try {
            return filterOids(true);
        } catch (ChannelParseException4 e) {
        }

        return null;
    }

    public AttributeType[] getNonCriticalOids() {
        try {
            return filterOids(false);
        } catch (ChannelParseException4 e) {
        }

        return null;
    }
}
