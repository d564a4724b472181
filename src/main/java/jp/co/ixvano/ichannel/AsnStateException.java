/*
 * Unchecked exception declaring no members; instances carry a null message.
 */
package jp.co.ixvano.ichannel;

public class AsnStateException extends RuntimeException {

}
