package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

public class RequestInfo extends Asn1Object {
    public EncodedSequence sequence;
    public OutputSink serialNumber;
    public ChannelInput extensions;
    public RequestBody version;

    private RequestInfo(EncodedSequence seq) {
        this.sequence = seq;
        if (seq.size() != 3) {
            throw new IllegalArgumentException(StringDecoder.insert(2867, ""));
        }
        this.version = RequestBody.fromObject(seq.getObjectAt(0));
        this.serialNumber = OutputSink.fromObject(seq.getObjectAt(1));
        this.extensions = ChannelInput.getInstance(seq.getObjectAt(2));
    }

    public static RequestInfo getInstance(Object obj) {
        if (obj instanceof RequestInfo) {
            return (RequestInfo) obj;
        }
        if (obj != null) {
            return new RequestInfo(EncodedSequence.fromObject(obj));
        }
        return null;
    }

    public static RequestInfo fromTagged(AbstractTaggedObject taggedObject, boolean explicit) {
        try {
            return getInstance(EncodedSequence.fromTagged(taggedObject, explicit));
        } catch (EmptyRuntimeException04 e) {
            return null;
        }
    }

    public int getVersionNumber() {
        try {
            return this.version.getVersionNumber();
        } catch (EmptyRuntimeException04 e) {
            return 0;
        }
    }

    public OutputSink getSerialNumber() {
        return this.serialNumber;
    }

    public EntityName getNotBefore() {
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

    public RequestBody getVersionObject() {
        return this.version;
    }

    public AsnTime getValidityEnd() {
        try {
            return this.version.getValidityEnd();
        } catch (EmptyRuntimeException04 e) {
            return null;
        }
    }

    public IdentifierValue getIssuerId() {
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

    public IdentifierValue getPublicKeyId() {
        try {
            return this.version.getPublicKeyId();
        } catch (EmptyRuntimeException04 e) {
            return null;
        }
    }

    public ChannelInput getExtensions() {
        return this.extensions;
    }

    public EntityName getValidityStart() {
        try {
            return this.version.getValidityStart();
        } catch (EmptyRuntimeException04 e) {
            return null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.sequence;
    }
}
