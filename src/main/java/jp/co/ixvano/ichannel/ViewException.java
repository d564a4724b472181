/*
 * Unchecked exception with no state of its own and no message constructor.
 */
package jp.co.ixvano.ichannel;

public class ViewException extends RuntimeException {
}
