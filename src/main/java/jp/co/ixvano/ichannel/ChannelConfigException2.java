/*
 * Declares an unchecked exception type that adds no members to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ChannelConfigException2 extends RuntimeException
{
}
