package jp.co.ixvano.ichannel;

/**
 * ステート異常を通知する例外。
 */
public class ChannelStateException3 extends RuntimeException {

}
