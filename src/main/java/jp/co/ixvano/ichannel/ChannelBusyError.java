/*
 * An unchecked exception declaring no fields, constructors or methods of its own.
 */
package jp.co.ixvano.ichannel;

public class ChannelBusyError extends RuntimeException {
}
