/*
 * Unchecked exception that declares nothing beyond the implicit default constructor.
 */
package jp.co.ixvano.ichannel;

public class ChannelUnsupportedException extends RuntimeException {
}
