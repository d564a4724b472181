/*
 * Unchecked exception with only the implicit no-argument constructor.
 */
package jp.co.ixvano.ichannel;

public class EntryReadFailure extends RuntimeException {
}
