/*
 * Unchecked exception with no message, cause or fields of its own.
 */
package jp.co.ixvano.ichannel;

public class ChannelClosedException2 extends RuntimeException {
}
