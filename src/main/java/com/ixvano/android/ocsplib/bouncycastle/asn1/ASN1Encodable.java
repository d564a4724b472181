/*
 * The contract of every object that can give its ASN.1 primitive form.
 */
package com.ixvano.android.ocsplib.bouncycastle.asn1;

/**
 * Anything that can be turned into an ASN.1 primitive object.
 */
public interface ASN1Encodable {
    ASN1Primitive toASN1Primitive();
}
