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
    /** The type of the response octets; both are null when the responder sent none. */
    private final AttributeType responseType;
    private final Asn1StringSource response;

    /**
     * @param encoded the DER encoding of the response
     * @throws IOException if the bytes are not an OCSP response
     */
    public OcspResponse(byte[] encoded) throws IOException {
        try {
            Asn1Sequence fields = Asn1Sequence.getInstance(ASN1Primitive.fromByteArray(encoded));
            status = Asn1IntegerValue.getInstance(fields.getObjectAt(0)).getValue().intValue();
            Asn1Sequence body = fields.size() < 2 ? null
                    : Asn1Sequence.getInstance((AbstractTaggedObject) fields.getObjectAt(1), true);
            responseType = body == null ? null : AttributeType.getInstance(body.getObjectAt(0));
            response = body == null ? null : Asn1StringSource.getInstance(body.getObjectAt(1));
        } catch (IllegalArgumentException | ClassCastException e) {
            throw new IOException("the responder's answer is no OCSP response: " + e.getMessage(), e);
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
     * @throws BuildFailureException if a basic response cannot be read
     */
    public Object getResponse() throws BuildFailureException {
        if (response == null || !responseType.equals(BASIC_RESPONSE)) {
            return response;
        }
        try {
            ASN1Primitive basic = ASN1Primitive.fromByteArray(response.getOctets());
            return new SignerInfoWrapper(AuthRequestSequence.fromObject(basic));
        } catch (Exception e) {
            throw new BuildFailureException("unreadable basic OCSP response: " + e, e);
        }
    }
}
