/*
 * Unchecked exception with an empty body, adding nothing to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ChannelLimitException3 extends RuntimeException
{
}
