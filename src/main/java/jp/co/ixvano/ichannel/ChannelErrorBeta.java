/*
 * Unchecked exception type that only inherits RuntimeException's constructors and methods.
 */
package jp.co.ixvano.ichannel;

public class ChannelErrorBeta extends RuntimeException {
}
