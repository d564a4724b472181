package jp.co.ixvano.ichannel;

/**
 * ランタイムエラーを示す例外。
 */
public class ChannelRuntimeException4 extends RuntimeException {
}
