/*
 * Unchecked exception; it has only the implicit no-argument constructor, so it carries no message.
 */
package jp.co.ixvano.ichannel;

public class ChannelParseException6 extends RuntimeException {
}
