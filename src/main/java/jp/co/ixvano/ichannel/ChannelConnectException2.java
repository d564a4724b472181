/*
 * Unchecked exception with an empty body, adding nothing to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ChannelConnectException2 extends RuntimeException
{
}
