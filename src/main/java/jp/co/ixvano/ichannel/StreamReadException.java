/*
 * Bare unchecked exception with no constructor that takes a message or cause.
 */
package jp.co.ixvano.ichannel;

public class StreamReadException extends RuntimeException {
}
