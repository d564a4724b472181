/*
 * Unchecked exception with no message, cause or other members of its own.
 */
package jp.co.ixvano.ichannel;

public class ChannelTimeoutException6 extends RuntimeException {
}
