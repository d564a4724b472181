/*
 * Element order is fixed: index 0 is the header, 1 the payload and 2 the signature, and
 * toASN1Primitive writes them back as a DER sequence in that order. Most accessors delegate to the
 * header and return null, or 0, when it raises AsnParseException. fromObject returns an existing
 * instance unchanged, builds a new one from a sequence-convertible object, or returns null for
 * null.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.util.Enumeration;

/**
 * ASN.1 record of three parts: header, payload and signature.
 */

public class ChannelRecord extends Asn1Object {

    public HeaderSequence header;
    public OutputSink payload;
    public ChannelInput signature;

    /**
     * Filled lazily by hashCode. hashComputed records that it is set, so a hash that happens to be
     * 0 is still cached.
     */
    public int cachedHash;
    public boolean hashComputed = false;

    public ChannelRecord(Asn1Sequence sequence) {
	// Any count other than three is rejected before any part is parsed.
	if (sequence.size() != 3) {
	    throw new IllegalArgumentException(StringDecoder.insert(341, ""));
	}
	this.header = HeaderSequence.getInstance(sequence.getObjectAt(0));
	this.payload = OutputSink.getInstance(sequence.getObjectAt(1));
	this.signature = ChannelInput.getInstance(sequence.getObjectAt(2));
    }

    /**
     * Returns null instead of throwing when the tagged object cannot be read as a sequence.
     */
    public static ChannelRecord fromTagged(AbstractTaggedObject object, boolean explicit) {
	ChannelRecord  cr = null;
	try{
	    Asn1Sequence as = Asn1Sequence.getInstance(object, explicit );
	    cr = fromObject(as);
	} catch(AsnParseException ex ){
	}
	return cr;
    }

    /**
     * A non-null object that is not already a record goes through Asn1Sequence.getInstance and the
     * size check, so bad input can throw from here.
     */
    public static ChannelRecord fromObject(Object object) {
	if (object instanceof ChannelRecord) {
	    return (ChannelRecord)object;
	}
	if (object != null) {
	    return new ChannelRecord(Asn1Sequence.getInstance(object));
	}
	return null;
    }

    public Enumeration getObjects() {
	Enumeration elements = null;
	try{
	    elements = header.getRevokedCertificateEnumeration();
	} catch(AsnParseException ex){
	}
	return elements;
    }

    public HeaderSequence getHeader() {
	return header;
    }

    @Override
    public int hashCode() {
	if (!hashComputed) {
	    cachedHash = super.hashCode();
	    hashComputed = true;
	}
	return cachedHash;
    }

    public ChannelInput getSignature() {
	return signature;
    }

    /**
     * Returns 0 when the header cannot supply its version number.
     */
    public int getCount(){
	int version = 0;
	try{
	    version = header.getVersionNumber();
	} catch(AsnParseException ex ){
	}
	return version;
    }

    public DistinguishedName getContent(){
	DistinguishedName issuer = null;
	try{
	    issuer = header.getIssuer();
	} catch(AsnParseException ex ){
	}
	return issuer;
    }

    public OutputSink getPayload(){
	return payload;
    }

    public AsnTime getNotBefore(){
	AsnTime thisUpdate = null;
	try{
	    thisUpdate = header.getThisUpdate();
	} catch(AsnParseException ex ){
	}
	return thisUpdate;
    }

    public AsnTime getNotAfter(){
	AsnTime nextUpdate = null;
	try{
	    nextUpdate =  header.getNextUpdate();
	} catch(AsnParseException ex ){
	}
	return nextUpdate;
    }

    public HeaderSequence.RevokedCertificate[] getExtensions(){
	HeaderSequence.RevokedCertificate[] extArray = null;
	try{
	    extArray = header.getRevokedCertificates();
	} catch(AsnParseException ex ){
	}
	return extArray;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
	AsnDerSequence sequence = null;
	try{
	    AsnVector v = new AsnVector();
	    v.add(header);
	    v.add(payload);
	    v.add(signature);
	    sequence = new AsnDerSequence(v);
	} catch(AsnParseException ex ){
	}
	return sequence;
    }

}
