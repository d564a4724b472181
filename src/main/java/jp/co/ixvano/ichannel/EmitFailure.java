/*
 * Unchecked exception type with no members beyond RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class EmitFailure extends RuntimeException {
}
