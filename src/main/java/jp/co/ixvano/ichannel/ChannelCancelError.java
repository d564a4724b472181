/*
 * An unchecked exception that adds nothing beyond what RuntimeException already provides.
 */
package jp.co.ixvano.ichannel;

public class ChannelCancelError extends RuntimeException {
}
