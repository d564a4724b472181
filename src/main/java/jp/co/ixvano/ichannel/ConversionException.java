/*
 * Unchecked exception type that adds nothing to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ConversionException extends RuntimeException {
}
