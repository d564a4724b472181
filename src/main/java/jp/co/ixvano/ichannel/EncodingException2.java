package jp.co.ixvano.ichannel;

/**
 * エンコードに関する例外
 */
public class EncodingException2 extends RuntimeException {
}
