/*
 * Unchecked exception with an empty body; only its type tells it apart.
 */
package jp.co.ixvano.ichannel;

public class StreamStateException extends RuntimeException {
}
