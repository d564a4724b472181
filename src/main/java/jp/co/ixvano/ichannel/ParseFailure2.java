/*
 * Unchecked exception type with no state of its own.
 */
package jp.co.ixvano.ichannel;

public class ParseFailure2 extends RuntimeException { }
