/*
 * Unchecked exception with no members beyond those inherited from RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ChannelIllegalArgumentException extends RuntimeException {
}
