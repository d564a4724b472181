/*
 * Unchecked exception that adds no message, cause or members of its own.
 */
package jp.co.ixvano.ichannel;

public class ChannelClosedException extends RuntimeException {

}
