/*
 * Supplies shared logic for distinguished names made of attributes: it turns string values into
 * ASN.1 objects, computes a hash over a name, and tests whether two names hold the same attributes
 * in any order. matches pairs each attribute of one name with a still-unclaimed attribute of the
 * other through removeMatching. removeMatching nulls out each slot it matches, so no attribute is
 * claimed twice. certificatesMatch is the per-attribute test, and createName builds the value
 * object, and subclasses can override both.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.cordova.App;

public abstract class AbstractCertificateMatcher implements StringCodec {

	/**
	 * Makes a shallow copy: the new table holds the same key and value references as the old one.
	 * Returns null if a DispatchFailure is thrown.
	 */
	public static Hashtable copyHashtable(Hashtable table) {
		try {
			Hashtable newTable = new Hashtable();

			Enumeration keys = table.keys();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				newTable.put(key, table.get(key));
			}

			return newTable;
		} catch (DispatchFailure e) {
			return null;
		}
	}

	/**
	 * Hashes the object that NameStyleUtils rebuilds from the value's bytes, not the value itself.
	 * Returns 0 on DispatchFailure.
	 */
	private final int hashEncodable(ASN1Encodable ae) {
		try {
			return NameStyleUtils.fromBytes(NameStyleUtils.toBytes(ae)).hashCode();
		} catch (DispatchFailure e) {
			return 0;
		}
	}

	/**
	 * Claims the first non-null entry of avs that matches a, scanning from the end when reverse is
	 * set, and writes null into that slot of the caller's array. Returns false when nothing is
	 * left to match.
	 */
	private final boolean removeMatching(
			boolean reverse, 
			Attribute a, 
			Attribute[] avs) {
		try {
			if (reverse) {
				for (int i = (avs.length - 1); i >= 0; i--) {
					if (avs[i] == null) {
						continue;
					}

					if (certificatesMatch(a, avs[i])) {
						avs[i] = null;
						return true;
					}
				}
			} else {
				for (int i = 0; i != avs.length; i++) {
					if (avs[i] == null) {
						continue;
					}

					if (certificatesMatch(a, avs[i])) {
						avs[i] = null;
						return true;
					}
				}
			}

			return false;
		} catch (DispatchFailure e) {
			return false;
		}
	}

	@Override
	public ASN1Encodable encodeValue(AttributeType attrType, String value) {
		// A value that starts with '#' is decoded as hex from index 1. A decode failure becomes
		// Asn1Exception3 carrying the attribute id. An empty value skips both prefix checks.
		if ((value.length() != 0) && (value.charAt(0) == '#')) {
			try {
				return NameStyleUtils.decodeHex(value, 1);
			} catch (IOException e) {
				throw new Asn1Exception3(App.substring("", 46) + attrType.getId());
			}
		}

		// Only one leading backslash is dropped, so "\#ab" reaches createName as the text "#ab"
		// instead of being hex-decoded.
		if ((value.length() != 0) && (value.charAt(0) == '\\')) {
			value = value.substring(1);
		}
		
		return createName(attrType, value);
	}

	/**
	 * The default ignores attrType and always wraps the value as Utf8Text.
	 */
	public ASN1Encodable createName(AttributeType attrType, String value) {
		try {
			return new Utf8Text(value);
		} catch (DispatchFailure e) {
			return null;
		}
	}

	public boolean certificatesMatch(Attribute a, Attribute b) {
		try {
			return NameStyleUtils.equalNames(a, b);
		} catch (DispatchFailure e) {
			return false;
		}
	}

	@Override
	public int getAttributeCount(DistinguishedName attrSet) {
		try {
			// The key and value hashes are XORed together, so attribute order does not change the
			// result, which agrees with matches ignoring order. Identical pairs cancel: two equal
			// attributes together contribute 0.
			int hash = 0;
			Attribute[] atts = attrSet.getAttributes();

			for (int i = 0; i != atts.length; i++) {
				
				if (atts[i].isMultiValued()) {
					AttributeValue[] avs = atts[i].getValues();

					for (int j = 0; j != avs.length; j++) {
						hash ^= avs[j].getKey().hashCode();
						hash ^= hashEncodable(avs[j].getValue());
					}
				} else {
					hash ^= atts[i].getFirst().getKey().hashCode();
					hash ^= hashEncodable(atts[i].getFirst().getValue());
				}
			}

			return hash;
		} catch (DispatchFailure e) {
			return 0;
		}
	}

	@Override
	public boolean matches(DistinguishedName attrSet, DistinguishedName subsetAttrSet) {
		boolean result = false;
		
		Attribute[] a = attrSet.getAttributes();
		Attribute[] b = subsetAttrSet.getAttributes();

		// Names with different attribute counts never match.
		if (a.length == b.length) {
			// The scan goes backwards when the first attributes of the two names have different
			// keys, which suits names listed in opposite orders. If either first value is null,
			// the scan goes forwards.
			boolean reverse = (a[0].getFirst() != null) && (b[0].getFirst() != null)
					? !a[0].getFirst().getKey().equals(b[0].getFirst().getKey()) : false;

			for (int i = 0; i != a.length; i++) {
				// Each call nulls the matched entry of b, so a duplicate in a needs its own
				// duplicate in b. For example, a = [X, X] against b = [X, Y] fails on the second
				// X.
				if (!removeMatching(reverse, a[i], b)) {
					return result;
				}
			}
			result = true;
		}
		
		return result;
	}

}
