/*
 * Unchecked exception type with only the implicit no-argument constructor.
 */
package jp.co.ixvano.ichannel;

public class ChannelStateException7 extends RuntimeException {
}
