/*
 * An unchecked exception type that adds nothing to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ChannelAccessException
  extends RuntimeException
{}
