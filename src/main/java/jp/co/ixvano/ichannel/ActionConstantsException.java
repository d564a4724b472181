/*
 * Unchecked exception with only the default, message-free constructor.
 */
package jp.co.ixvano.ichannel;

public class ActionConstantsException extends RuntimeException {
}
