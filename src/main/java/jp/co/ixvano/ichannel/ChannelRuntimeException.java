/*
 * Unchecked exception that adds no fields, message or cause of its own.
 */
package jp.co.ixvano.ichannel;

public class ChannelRuntimeException extends RuntimeException {
}
