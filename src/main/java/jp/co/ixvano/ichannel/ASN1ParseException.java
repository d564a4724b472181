/*
 * Unchecked exception with no message or cause of its own.
 */
package jp.co.ixvano.ichannel;

public class ASN1ParseException extends RuntimeException {
}
