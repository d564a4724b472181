/*
 * Unchecked exception with no message, fields or constructors of its own.
 */
package jp.co.ixvano.ichannel;

public class EncodeException extends RuntimeException {}
