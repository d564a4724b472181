package jp.co.ixvano.ichannel;

/**
 * Unchecked exception type that adds no message, cause or state.
 */
public class ChannelRuntimeException6 extends RuntimeException {
}
