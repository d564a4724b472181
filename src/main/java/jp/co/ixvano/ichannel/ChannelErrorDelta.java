/*
 * Unchecked exception with no members beyond those of RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ChannelErrorDelta extends RuntimeException {
}
