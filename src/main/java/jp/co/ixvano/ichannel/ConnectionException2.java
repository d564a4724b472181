/*
 * Unchecked exception type that declares no message, cause or fields of its own.
 */
package jp.co.ixvano.ichannel;

public class ConnectionException2 extends RuntimeException {
}
