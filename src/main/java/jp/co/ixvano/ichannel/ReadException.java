/*
 * Unchecked exception type with only inherited RuntimeException behaviour.
 */
package jp.co.ixvano.ichannel;

public class ReadException extends RuntimeException {}
