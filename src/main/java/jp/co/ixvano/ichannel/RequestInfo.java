/*
 * Typed view over a three-element ASN.1 sequence. Element 0 goes to TbsCertificate.fromObject,
 * element 1 to OutputSink.getInstance and element 2 to ChannelInput.getInstance. Most getters
 * delegate to the TbsCertificate kept in the version field and turn EmptyRuntimeException04 into
 * null, or 0 for the version number. getInstance returns an existing instance unchanged, converts
 * any other non-null object into a sequence first, and maps null to null.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class RequestInfo extends Asn1Object {
    public Asn1Sequence sequence;
    public OutputSink serialNumber;
    public ChannelInput extensions;
    public TbsCertificate version;

    /**
     * The size is checked before any element is parsed, so a two- or four-element sequence fails
     * with IllegalArgumentException and only the sequence field is set.
     */
    private RequestInfo(Asn1Sequence seq) {
        this.sequence = seq;
        if (seq.size() != 3) {
            throw new IllegalArgumentException(StringDecoder.insert(2867, ""));
        }
        this.version = TbsCertificate.fromObject(seq.getObjectAt(0));
        this.serialNumber = OutputSink.getInstance(seq.getObjectAt(1));
        this.extensions = ChannelInput.getInstance(seq.getObjectAt(2));
    }

    public static RequestInfo getInstance(Object obj) {
        if (obj instanceof RequestInfo) {
            return (RequestInfo) obj;
        }
        if (obj != null) {
            return new RequestInfo(Asn1Sequence.getInstance(obj));
        }
        return null;
    }

    /**
     * explicit is passed unchanged to Asn1Sequence.getInstance, and the result then goes through
     * the same size check as any other input.
     */
    public static RequestInfo fromTagged(AbstractTaggedObject taggedObject, boolean explicit) {
        try {
            return getInstance(Asn1Sequence.getInstance(taggedObject, explicit));
        } catch (EmptyRuntimeException04 e) {
            return null;
        }
    }

    public int getVersionNumber() {
        try {
            return this.version.getVersionNumber();
        } catch (EmptyRuntimeException04 e) {
            // A caught failure also gives 0, which callers cannot tell apart from a real version
            // number of 0.
            return 0;
        }
    }

    public OutputSink getSerialNumber() {
        return this.serialNumber;
    }

    public DistinguishedName getNotBefore() {
        try {
            return this.version.getNotBefore();
        } catch (EmptyRuntimeException04 e) {
            return null;
        }
    }

    public AsnTime getNotAfter() {
        try {
            return this.version.getNotAfter();
        } catch (EmptyRuntimeException04 e) {
            return null;
        }
    }

    public TbsCertificate getVersionObject() {
        return this.version;
    }

    public AsnTime getValidityEnd() {
        try {
            return this.version.getValidityEnd();
        } catch (EmptyRuntimeException04 e) {
            return null;
        }
    }

    public IntegerValue getIssuerId() {
        try {
            return this.version.getIssuerId();
        } catch (EmptyRuntimeException04 e) {
            return null;
        }
    }

    public EncodedKeyHolder getSubjectId() {
        try {
            return this.version.getSubjectId();
        } catch (EmptyRuntimeException04 e) {
            return null;
        }
    }

    public IntegerValue getPublicKeyId() {
        try {
            return this.version.getPublicKeyId();
        } catch (EmptyRuntimeException04 e) {
            return null;
        }
    }

    public ChannelInput getExtensions() {
        return this.extensions;
    }

    public DistinguishedName getValidityStart() {
        try {
            return this.version.getValidityStart();
        } catch (EmptyRuntimeException04 e) {
            return null;
        }
    }

    /**
     * Returns the sequence kept from construction instead of rebuilding it, so later changes to
     * the public fields do not show in the encoding.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.sequence;
    }
}
