/*
 * Unchecked exception with no fields, message or constructors of its own.
 */
package jp.co.ixvano.ichannel;

public class ChannelStateException9 extends RuntimeException {}
