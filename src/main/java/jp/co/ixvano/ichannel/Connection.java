/*
 * Declares an object that exposes its bytes, an OutputSink and a writable output stream.
 */
package jp.co.ixvano.ichannel;

import java.io.OutputStream;

public interface Connection {

    byte[] toBytes();

    OutputSink getAlgorithm();

    OutputStream openOutputStream();
}
