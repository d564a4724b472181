/*
 * Unchecked exception type that adds nothing to RuntimeException's inherited behavior.
 */
package jp.co.ixvano.ichannel;

public class ChannelRuntimeError extends RuntimeException {
}
