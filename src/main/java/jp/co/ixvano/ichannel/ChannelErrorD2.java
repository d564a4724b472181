/*
 * Plain unchecked exception with no state of its own.
 */
package jp.co.ixvano.ichannel;

public class ChannelErrorD2 extends RuntimeException {
}
