package jp.co.ixvano.ichannel;

/**
 * デコードに関する例外
 */
public class DecodingException2 extends RuntimeException {
}
