/*
 * Unchecked exception type that adds no fields or constructors to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ASN1EncodeException extends RuntimeException {}
