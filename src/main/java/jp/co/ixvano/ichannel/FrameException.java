/*
 * Declares an unchecked exception type that adds no message, cause or state.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class FrameException extends RuntimeException {
}
