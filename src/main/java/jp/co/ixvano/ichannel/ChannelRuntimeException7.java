/*
 * Unchecked exception with only the default constructor and no added state.
 */
package jp.co.ixvano.ichannel;

public class ChannelRuntimeException7 extends RuntimeException {
}
