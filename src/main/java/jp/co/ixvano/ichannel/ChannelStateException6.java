/*
 * Declares an unchecked exception with no fields or constructors of its own.
 */
package jp.co.ixvano.ichannel;

public class ChannelStateException6 extends RuntimeException
{
}
