package jp.co.ixvano.ichannel;

/**
 * Unchecked exception declared without constructors, fields or methods of its own.
 */
public class ChannelStatusException extends RuntimeException {
}
