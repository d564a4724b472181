/*
 * Unchecked exception that defines nothing beyond RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class KeyFailure extends RuntimeException { }
