/*
 * Declares an unchecked exception with an empty body and the default constructor.
 */
package jp.co.ixvano.ichannel;

public class ChannelAuthException3 extends RuntimeException
{
}
