/*
 * An unchecked exception with no members, relying entirely on RuntimeException behaviour.
 */
package jp.co.ixvano.ichannel;

public class ChannelProtocolError extends RuntimeException {
}
