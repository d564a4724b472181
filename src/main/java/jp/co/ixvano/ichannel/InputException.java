/*
 * Unchecked exception type that relies solely on RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class InputException extends RuntimeException {}
