/*
 * Wraps an ASN.1 sequence whose elements are read back as ResponderIdList values. It can be built
 * from one list, from an array of ResponderIdChoice entries (first wrapped into a single list), or
 * from a decoded sequence. toArray converts each stored element, and toASN1Primitive returns the
 * stored sequence directly.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.util.Enumeration;

public class EntryArraySequence
    extends Asn1Object
{
    private Asn1Sequence elements;

    /**
     * An EntryReadFailure during conversion gives null, the same result as a null argument.
     */
    public static EntryArraySequence getInstance(Object obj)
    {
        try {
            if (obj instanceof EntryArraySequence)
            {
                return (EntryArraySequence)obj;
            }
            else if (obj != null)
            {
                return new EntryArraySequence(Asn1Sequence.getInstance(obj));
            }

            return null;

        } catch (EntryReadFailure e) {
            return null;
        }
    }

    public EntryArraySequence(
        ResponderIdList  request)
    {
        // Builds a DER sequence from the given list's contents.
        this.elements = new AsnDerSequence(request);
    }

    private EntryArraySequence(
        Asn1Sequence seq)
    {
        this.elements = seq;
    }

    public EntryArraySequence(
        ResponderIdChoice[] entries)
    {
        this(new ResponderIdList(entries));
    }

    /**
     * The array is sized from the element count, and the enumeration fills it in order, one slot
     * per element.
     */
    public ResponderIdList[] toArray()
    {
        ResponderIdList[] result = new ResponderIdList[this.elements.size()];

        int i = 0;
        Enumeration e = this.elements.getObjects();
        while (e.hasMoreElements())
        {
            result[i] = ResponderIdList.fromObject(e.nextElement());
            i++;
        }

        return result;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return this.elements;
    }
}
