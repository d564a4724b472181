/*
 * Unchecked exception with no state or behaviour of its own.
 */
package jp.co.ixvano.ichannel;

public class ChannelErrorGamma extends RuntimeException {
}
