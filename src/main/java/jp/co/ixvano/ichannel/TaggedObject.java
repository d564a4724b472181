/*
 * ASN.1 tagged-object wrapper that stores an explicit flag, a tag number and an Asn1Reader, and
 * delegates all decoding to that reader. Read failures of type AsnReadException are swallowed, so
 * the getters return null instead of throwing.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

public class TaggedObject implements TaggedEncodable {

	private Asn1Reader source;
	private boolean explicit;
	private int tagNumber;

	public TaggedObject(boolean explicit, int tagNumber, Asn1Reader source) {
		this.explicit = explicit;
		this.tagNumber = tagNumber;
		this.source = source;
	}

	@Override
	public int getTagNumber() {
		return tagNumber;
	}

	@Override
	public ASN1Encodable getTaggedObject(int index, boolean declaredExplicit) throws IOException {
		ASN1Encodable object = null;
		try {
			if (declaredExplicit) {
				if (explicit) {
					object = source.readObject();
				} else {
					throw new IOException(App.substring("", 71));
				}
			} else {
				object = source.readTagged(explicit, index);
			}
		} catch(AsnReadException e) {
		}
		return object;
	}

	public boolean isExplicit() {
		return explicit;
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		// The ASN1Encodable method cannot throw checked exceptions, so an IOException is rethrown
		// unchecked as Asn1Exception3.
		try {
			return toAsn1Primitive();
		} catch (IOException e) {
			throw new Asn1Exception3(e.getMessage());
		}
	}

	@Override
	public ASN1Primitive toAsn1Primitive() throws IOException {
		ASN1Primitive primitive = null;
		try {
			primitive = source.readImplicitTagged(explicit, tagNumber);
		} catch(AsnReadException e) {
		}
		return primitive;
	}

}
