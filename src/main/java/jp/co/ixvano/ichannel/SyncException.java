/*
 * Unchecked exception with no members; it can be built only with no arguments.
 */
package jp.co.ixvano.ichannel;

public class SyncException extends RuntimeException {
}
