/*
 * Unchecked exception with no fields, constructors or methods of its own.
 */
package jp.co.ixvano.ichannel;

public class ChannelErrorAlpha extends RuntimeException {
}
