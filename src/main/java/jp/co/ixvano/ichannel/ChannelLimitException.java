/*
 * Unchecked exception type; only the default no-argument constructor exists.
 */
package jp.co.ixvano.ichannel;

public class ChannelLimitException extends RuntimeException {
}
