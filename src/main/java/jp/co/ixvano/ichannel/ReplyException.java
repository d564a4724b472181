/*
 * Unchecked exception type with no members; only its class tells it apart.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class ReplyException extends RuntimeException {

}
