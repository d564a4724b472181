/*
 * Unchecked exception declaring no members, carrying no message or cause.
 */
package jp.co.ixvano.ichannel;

public class KeyInitException extends RuntimeException {
}
