/*
 * Unchecked exception type that declares no constructors, fields or methods of its own.
 */
package jp.co.ixvano.ichannel;

public class ProtocolException5 extends RuntimeException {
}
