/*
 * Unchecked exception type declaring no members beyond its inherited behavior.
 */
package jp.co.ixvano.ichannel;

public class ChannelQueryException extends RuntimeException {
}
