/*
 * Unchecked exception type declaring no members; only the default constructor exists.
 */
package jp.co.ixvano.ichannel;

public class ChannelCancelException extends RuntimeException {
}
