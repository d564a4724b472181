/*
 * An unchecked exception holding no extra state and using only the default constructor.
 */
package jp.co.ixvano.ichannel;

public class ChannelConfigError extends RuntimeException {
}
