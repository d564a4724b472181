/*
 * Unchecked exception with only the implicit no-argument constructor, so no message.
 */
package jp.co.ixvano.ichannel;

public class ChannelException3 extends RuntimeException {

}
