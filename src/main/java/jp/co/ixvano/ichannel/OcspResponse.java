package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

/**
 * An OCSP response as a responder sends it.
 * <pre>
 * OCSPResponse ::= SEQUENCE {
 *     responseStatus OCSPResponseStatus,
 *     responseBytes  [0] EXPLICIT ResponseBytes OPTIONAL }
 *
 * OCSPResponseStatus ::= ENUMERATED { successful (0), malformedRequest (1), internalError (2),
 *     tryLater (3), sigRequired (5), unauthorized (6) }
 *
 * ResponseBytes ::= SEQUENCE {
 *     responseType OBJECT IDENTIFIER,
 *     response     OCTET STRING }
 * </pre>
 */
public class OcspResponse {
    /** id-pkix-ocsp-basic: the response octets hold a BasicOCSPResponse. */
    private static final AttributeType BASIC_RESPONSE = new AttributeType("1.3.6.1.5.5.7.48.1.1");

    private final int status;
    private AttributeType responseType;
    private Asn1StringSource response;

    /**
     * @param encoded the DER encoding of the response
     * @throws IOException if the bytes are not an OCSP response
     */
    public OcspResponse(byte[] encoded) throws IOException {
        Asn1Sequence seq;
        try {
            seq = Asn1Sequence.getInstance(ASN1Primitive.fromByteArray(encoded));
            status = Asn1IntegerValue.getInstance(seq.getObjectAt(0)).getValue().intValue();
            if (seq.size() > 1) {
                Asn1Sequence bytes = Asn1Sequence.getInstance((AbstractTaggedObject) seq.getObjectAt(1), true);
                responseType = AttributeType.getInstance(bytes.getObjectAt(0));
                response = Asn1StringSource.getInstance(bytes.getObjectAt(1));
            }
        } catch (IllegalArgumentException | ClassCastException e) {
            throw new IOException("malformed response: " + e.getMessage(), e);
        }
    }

    /**
     * @return the response status, 0 for successful
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return the basic response, the response octets for another type, or null when the
     *         response holds no response bytes
     * @throws BuildFailureException if a basic response cannot be decoded
     */
    public Object getResponse() throws BuildFailureException {
        if (response == null) {
            return null;
        }
        if (responseType.equals(BASIC_RESPONSE)) {
            try {
                return new SignerInfoWrapper(AuthRequestSequence.fromObject(
                        ASN1Primitive.fromByteArray(response.getOctets())));
            } catch (Exception e) {
                throw new BuildFailureException("problem decoding object: " + e, e);
            }
        }
        return response;
    }
}
