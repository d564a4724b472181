/*
 * Unchecked exception type adding nothing beyond what RuntimeException provides.
 */
package jp.co.ixvano.ichannel;

public class AsnParseException extends RuntimeException {
}
