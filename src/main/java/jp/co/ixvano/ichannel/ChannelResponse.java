/*
 * Wraps a built request and hands out its DER bytes on demand.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;

/**
 * An OCSP request as {@link ExchangeBuilder} builds it, ready to be sent to a responder.
 */
public class ChannelResponse {
    private final Exchange request;

    public ChannelResponse(Exchange request) {
        this.request = request;
    }

    /**
     * @return the DER encoding of the request
     * @throws IOException if the request cannot be encoded
     */
    public byte[] toBytes() throws IOException {
        // No bytes are kept here; every call asks the held request for its encoding again.
        return request.getEncoded("DER");
    }
}
