/*
 * Unchecked exception type that adds no members to RuntimeException at all.
 */
package jp.co.ixvano.ichannel;

public class ChannelParseException4 extends RuntimeException {

}
