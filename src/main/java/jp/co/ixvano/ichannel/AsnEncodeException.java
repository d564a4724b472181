/*
 * Unchecked exception with no fields or constructors of its own.
 */
package jp.co.ixvano.ichannel;

public class AsnEncodeException extends RuntimeException {

}
