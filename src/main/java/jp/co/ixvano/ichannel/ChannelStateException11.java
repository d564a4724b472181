/*
 * Unchecked exception type that declares no members beyond what RuntimeException provides.
 */
package jp.co.ixvano.ichannel;

public class ChannelStateException11 extends RuntimeException {
}
