/*
 * Unchecked exception type declaring no fields, methods or constructors.
 */
package jp.co.ixvano.ichannel;

public class ChannelSyncException extends RuntimeException {
}
