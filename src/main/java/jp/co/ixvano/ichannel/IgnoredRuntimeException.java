/*
 * Unchecked exception that catch blocks in this package absorb with a default result.
 */
package jp.co.ixvano.ichannel;

public class IgnoredRuntimeException extends RuntimeException {
}
