/*
 * Unchecked exception type; as a RuntimeException it needs no throws declaration.
 */
package jp.co.ixvano.ichannel;

public class InitException extends RuntimeException {
}
