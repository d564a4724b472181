/*
 * An unchecked exception declaring nothing, so it is created without a message.
 */
package jp.co.ixvano.ichannel;

public class ChannelTimeoutError extends RuntimeException {
}
