/*
 * Unchecked exception with only the default constructor and no extra state.
 */
package jp.co.ixvano.ichannel;

public class ChannelRuntimeException10 extends RuntimeException {
}
