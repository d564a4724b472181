/*
 * Unchecked exception that adds no fields, messages or constructors of its own.
 */
package jp.co.ixvano.ichannel;

public class MessageException extends RuntimeException {
}
