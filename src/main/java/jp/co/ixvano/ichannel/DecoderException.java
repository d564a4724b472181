/*
 * Unchecked exception with no fields, methods or constructors of its own.
 */
package jp.co.ixvano.ichannel;

public class DecoderException extends RuntimeException {
}
