/*
 * Unchecked exception type that extends RuntimeException with nothing added.
 */
package jp.co.ixvano.ichannel;

public class StateException2 extends RuntimeException {}
