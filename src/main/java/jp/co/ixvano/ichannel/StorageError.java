/*
 * Unchecked exception type with no members beyond those RuntimeException provides.
 */
package jp.co.ixvano.ichannel;

public class StorageError extends RuntimeException {
}
