package jp.co.ixvano.ichannel;

/**
 * Runtime Exception.
 */
public class ChannelOperationException extends RuntimeException {
}
