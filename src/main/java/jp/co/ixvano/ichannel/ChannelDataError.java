/*
 * An unchecked exception class with an empty body, thrown without a message.
 */
package jp.co.ixvano.ichannel;

public class ChannelDataError extends RuntimeException {
}
