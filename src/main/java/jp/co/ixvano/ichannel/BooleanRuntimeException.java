/*
 * Unchecked exception declared without constructors or fields.
 */
package jp.co.ixvano.ichannel;

public class BooleanRuntimeException extends RuntimeException {
}
