/*
 * Unchecked exception that declares no fields, constructors or methods of its own.
 */
package jp.co.ixvano.ichannel;

public class ChannelIoException5 extends RuntimeException {
}
