/*
 * Declares an unchecked exception that holds no data beyond RuntimeException's own.
 */
package jp.co.ixvano.ichannel;

public class ChannelIoException3 extends RuntimeException
{
}
