/*
 * Plain unchecked exception with no message of its own.
 */
package jp.co.ixvano.ichannel;

public class BridgeException extends RuntimeException {
}
