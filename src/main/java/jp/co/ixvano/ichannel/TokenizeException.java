/*
 * Empty unchecked exception; the implicit constructor gives it a null message.
 */
package jp.co.ixvano.ichannel;

public class TokenizeException extends RuntimeException {
}
