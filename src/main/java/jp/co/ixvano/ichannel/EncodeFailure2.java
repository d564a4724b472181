/*
 * Unchecked exception type with no state or constructors of its own.
 */
package jp.co.ixvano.ichannel;

public class EncodeFailure2 extends RuntimeException { }
