/*
 * Unchecked exception carrying no extra data.
 */
package jp.co.ixvano.ichannel;

public class DecodeFailure2 extends RuntimeException { }
