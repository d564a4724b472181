/*
 * Unchecked exception with no declared constructors, so instances have neither message nor cause.
 */
package jp.co.ixvano.ichannel;

public class CodecRuntimeFailure extends RuntimeException {
}
