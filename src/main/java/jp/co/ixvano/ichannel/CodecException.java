/*
 * Declares an unchecked exception type that adds no fields or constructors.
 */
package jp.co.ixvano.ichannel;

public class CodecException extends RuntimeException {

}
