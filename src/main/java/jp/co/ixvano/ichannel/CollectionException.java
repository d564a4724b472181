/*
 * Unchecked exception type carrying no message, cause or extra data.
 */
package jp.co.ixvano.ichannel;

public class CollectionException extends RuntimeException {
}
