/*
 * An unchecked exception that carries no data beyond the RuntimeException base.
 */
package jp.co.ixvano.ichannel;

public class ChannelStateError extends RuntimeException {
}
