package jp.co.ixvano.ichannel;

import java.io.OutputStream;

public interface Connection {

    byte[] toBytes();

    SecureKey getAlgorithm();

    OutputStream openOutputStream();
}
