/*
 * Unchecked exception type defining no fields, methods or constructors of its own.
 */
package jp.co.ixvano.ichannel;

public class AsnTagException extends RuntimeException {

}
