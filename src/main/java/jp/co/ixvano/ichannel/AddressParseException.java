/*
 * Unchecked exception that carries neither a message nor a cause.
 */
package jp.co.ixvano.ichannel;

public class AddressParseException extends RuntimeException {
}
