/*
 * Unchecked exception with no added fields or constructors.
 */
package jp.co.ixvano.ichannel;

public class ChannelErrorC2 extends RuntimeException {
}
