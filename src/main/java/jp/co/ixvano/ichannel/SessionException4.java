package jp.co.ixvano.ichannel;

/**
 * セッションに関する例外
 */
public class SessionException4 extends RuntimeException {
}
