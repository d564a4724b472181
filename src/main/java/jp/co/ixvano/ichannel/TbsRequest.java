/*
 * Models a sequence of a version integer, an optional requestor name, a hash algorithm entry and
 * digest bytes. It is parsed from three or four elements and written back in the same order. The
 * public constructor keeps the requestor name only for REQUEST_V2, while the parser keeps it
 * whenever four elements are present.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import org.apache.cordova.App;

public class TbsRequest extends Asn1Object {
    /**
     * These fields are public and non-final, so callers can replace them after construction;
     * toASN1Primitive reads whatever they hold at that point.
     */
    public Asn1IntegerValue version;
    public AttributeType requestorName;
    public OutputSink hashAlgorithm;
    public ChannelInput digest;
    
    public static final int REQUEST_V0 = 0;
    public static final int REQUEST_V1 = 1;
    public static final int REQUEST_V2 = 2;

    public TbsRequest(int version, AttributeType requestorName, OutputSink hashAlgorithm, byte[] digest) {
        this.version = new Asn1IntegerValue(version);
        // For example, version 1 with a name passed in still encodes three elements, because the
        // name is dropped here.
        if (version == REQUEST_V2) {
            this.requestorName = requestorName;
        }
        this.hashAlgorithm = hashAlgorithm;
        this.digest = new ChannelInput(digest);
    }

    private TbsRequest(Asn1Sequence seq) {
        int index = 0;
        // A size outside 3 to 4 throws IllegalArgumentException, which the TbsRequestException
        // catch in fromObject does not absorb.
        if (seq.size() > 4 || seq.size() < 3) throw new IllegalArgumentException(App.substring("", 118) + seq.size());
        this.version = Asn1IntegerValue.getInstance(seq.getObjectAt(index++));
        // Only with four elements is index 1 the requestor name; with three, index 1 is the hash
        // algorithm and index 2 the digest.
        if (seq.size() == 4) {
            this.requestorName = AttributeType.getInstance(seq.getObjectAt(index++));
        }
        this.hashAlgorithm = OutputSink.getInstance(seq.getObjectAt(index++));
        this.digest = ChannelInput.getInstance(seq.getObjectAt(index));
    }

    public static TbsRequest fromObject(Object obj) {
    	TbsRequest ret = null;
    	try {
    		if (obj instanceof TbsRequest) {
    			ret = ((TbsRequest) obj);
    		} else {
    			if (obj != null) {
    				ret = new TbsRequest(Asn1Sequence.getInstance(obj));
    			}
    		}
        } catch (TbsRequestException e) {
		}
        return ret;
    }
    
    public static TbsRequest fromTagged(AbstractTaggedObject obj, boolean isExplicit) {
    	TbsRequest ret = null;
    	try {
    		ret = fromObject(Asn1Sequence.getInstance(obj, isExplicit));
    	} catch (TbsRequestException e) {
    	}
    	return ret;
    }

    public AttributeType getRequestorName() {
        return requestorName;
    }

    public Asn1IntegerValue getVersion() {
        return version;
    }

    public ChannelInput getDigest() {
        return digest;
    }

    public OutputSink getHashAlgorithm() {
        return hashAlgorithm;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        AsnVector v = new AsnVector();
        v.add(version);
        // The name is written only when non-null, matching the parser's size rule, so a decoded
        // three-element request encodes as three elements.
        if (requestorName != null)
            v.add(requestorName);
        v.add(hashAlgorithm);
        v.add(digest);
        return new AsnDerSequence(v);
    }
}
