/*
 * Unchecked exception that adds no state and no constructor that takes a message.
 */
package jp.co.ixvano.ichannel;

public class StaticInitException extends RuntimeException {
}
