/*
 * Unchecked exception type that only inherits RuntimeException's members.
 */
package jp.co.ixvano.ichannel;

public class ChannelErrorTheta extends RuntimeException {
}
