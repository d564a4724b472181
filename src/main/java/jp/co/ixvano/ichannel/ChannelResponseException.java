/*
 * An unchecked exception type that adds nothing to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ChannelResponseException
  extends RuntimeException
{}
