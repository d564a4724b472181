package jp.co.ixvano.ichannel;

/**
 * Runtime exception declared empty; only the default constructor exists.
 */
public class DecodeException2 extends RuntimeException {
}
