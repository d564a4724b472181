/*
 * Unchecked exception type with no members beyond RuntimeException's inherited ones.
 */
package jp.co.ixvano.ichannel;

public class ChannelTimeoutException8 extends RuntimeException {
}
