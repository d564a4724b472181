/*
 * Unchecked RuntimeException subclass that declares no members of its own.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class ChannelErrorFour extends RuntimeException
{
}
