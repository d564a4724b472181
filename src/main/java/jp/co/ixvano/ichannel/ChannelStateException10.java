/*
 * Unchecked exception type that adds no fields, message or behaviour.
 */
package jp.co.ixvano.ichannel;

public class ChannelStateException10 extends RuntimeException {
}
