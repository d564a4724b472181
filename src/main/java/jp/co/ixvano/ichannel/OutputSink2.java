package jp.co.ixvano.ichannel;

import java.io.OutputStream;

/**
 * Signer of an OCSP request ({@link ExchangeBuilder#execute}): takes the data to sign through its
 * stream and hands back the signature and the signature algorithm.
 */
public interface OutputSink2 {
    /** @return the stream the data to sign is written to */
    OutputStream getOutputStream();

    /** @return the signature over the data written */
    byte[] getInput();

    /** @return the signature algorithm */
    OutputSink getSink();
}
