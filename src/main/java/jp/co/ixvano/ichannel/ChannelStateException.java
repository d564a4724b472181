/*
 * Unchecked exception that declares no members of its own.
 */
package jp.co.ixvano.ichannel;

public class ChannelStateException extends RuntimeException {
 
}
