/*
 * An unchecked exception type with no members beyond RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ChannelConfigException3 extends RuntimeException
{
}
