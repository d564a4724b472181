/*
 * Unchecked exception that carries only RuntimeException's inherited behaviour.
 */
package jp.co.ixvano.ichannel;

public class ProtocolViolationException extends RuntimeException {
 
}
