/*
 * Parses a ResponseData sequence once, in the private constructor, walking its elements in order
 * and filling the optional fields when they are present. getInstance is the only way in, and the
 * getters return what was parsed.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

/**
 * ASN.1 ResponseData, the signed part of a basic OCSP response ({@link AuthRequestSequence}).
 * <pre>
 * ResponseData ::= SEQUENCE {
 *     version            [0] EXPLICIT Version DEFAULT v1,
 *     responderID            ResponderID,
 *     producedAt             GeneralizedTime,
 *     responses              SEQUENCE OF SingleResponse,
 *     responseExtensions [1] EXPLICIT Extensions OPTIONAL }
 * </pre>
 * The signature covers the encoding as read, so the sequence read is kept and written back.
 */
public class ContentInfoSource extends Asn1Object {
    private final Asn1Sequence seq;
    private final IntegerValue version;
    private final Service2 responderId;
    private final GeneralizedTime producedAt;
    private final Asn1Sequence responses;
    private EntryBundle responseExtensions;

    private ContentInfoSource(Asn1Sequence seq) {
        this.seq = seq;
        // Position of the next element; it starts past the version only when the version is
        // present.
        int index = 0;
        // The version counts as present only when the first element is a tagged object with tag
        // number 0, read with explicit tagging.
        if (seq.getObjectAt(0) instanceof AbstractTaggedObject
                && ((AbstractTaggedObject) seq.getObjectAt(0)).getTagNumber() == 0) {
            version = IntegerValue.getInstance((AbstractTaggedObject) seq.getObjectAt(0), true);
            index++;
        } else {
            // An absent version means the default v1, which is encoded as 0.
            version = new IntegerValue(0);
        }
        // responderID, producedAt and responses must follow in this order, so a sequence missing
        // any of them cannot be parsed.
        responderId = Service2.getInstance(seq.getObjectAt(index++));
        producedAt = GeneralizedTime.fromObject(seq.getObjectAt(index++));
        responses = Asn1Sequence.getInstance(seq.getObjectAt(index++));
        // Whatever follows responses is taken as the extensions, with no check of its tag: four
        // elements with a version, or three without one, leave no extensions.
        if (seq.size() > index) {
            responseExtensions = EntryBundle.getInstance((AbstractTaggedObject) seq.getObjectAt(index), true);
        }
    }

    public static ContentInfoSource getInstance(Object obj) {
        // null gives null, and an already parsed object is returned as it is, so repeated calls do
        // not parse again.
        if (obj == null || obj instanceof ContentInfoSource) {
            return (ContentInfoSource) obj;
        }
        return new ContentInfoSource(Asn1Sequence.getInstance(obj));
    }

    public IntegerValue getVersionField() {
        return version;
    }

    public Service2 getName() {
        return responderId;
    }

    public GeneralizedTime getTime() {
        return producedAt;
    }

    /** @return the single responses, one for each certificate asked about */
    public Asn1Sequence getRecords() {
        return responses;
    }

    /** @return the response extensions, or null */
    public EntryBundle getEntries() {
        return responseExtensions;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return seq;
    }
}
