/*
 * Unchecked exception type that declares nothing beyond what RuntimeException provides.
 */
package jp.co.ixvano.ichannel;

public class ChannelIoException4 extends RuntimeException {
}
