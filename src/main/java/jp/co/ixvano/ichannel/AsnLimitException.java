/*
 * Unchecked exception with no added state, message or cause handling.
 */
package jp.co.ixvano.ichannel;

public class AsnLimitException extends RuntimeException {

}
