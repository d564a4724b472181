/*
 * Unchecked exception with only the implicit no-argument constructor, so it carries no message.
 */
package jp.co.ixvano.ichannel;

public class HandlerException extends RuntimeException {
}
