/*
 * Unchecked exception carrying no state; only the default constructor exists.
 */
package jp.co.ixvano.ichannel;

public class AsnDecodeException extends RuntimeException {

}
