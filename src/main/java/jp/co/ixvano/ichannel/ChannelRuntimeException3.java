/*
 * Unchecked exception type that adds no state; it has only the implicit no-argument constructor.
 */
package jp.co.ixvano.ichannel;

public class ChannelRuntimeException3 extends RuntimeException {
}
