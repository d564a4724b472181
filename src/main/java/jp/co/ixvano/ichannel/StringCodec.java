/*
 * Declares lookups and conversions between attribute types, names and encoded values, plus a
 * static string helper shared by implementers.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;

public interface StringCodec {
    /** Reader of hidden strings, as App.substring. */
    static String insert(int key, String text) {
        // The arguments reach App.substring in swapped order, text first and key second.
        return org.apache.cordova.App.substring(text, key);
    }

    Attribute[] lookupAttributes(String name);

    AttributeType parseName(String encodedName);

    ASN1Encodable encodeValue(AttributeType oid, String value);

    String[] getValueNames(AttributeType oid);

    String getDecodedName(AttributeType oid);

    String nameToString(DistinguishedName id);

    boolean matches(DistinguishedName type, DistinguishedName class_);

    int getAttributeCount(DistinguishedName class_);
}
