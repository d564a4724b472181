/*
 * Declares an unchecked exception type whose body is empty and which adds nothing.
 */
package jp.co.ixvano.ichannel;

public class ChannelTimeoutException4 extends RuntimeException
{
}
