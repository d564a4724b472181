/*
 * Unchecked exception with no fields, methods or explicit constructors of its own.
 */
package jp.co.ixvano.ichannel;

public class ControlException extends RuntimeException {
}
