/*
 * Unchecked exception type whose body declares no fields or methods.
 */
package jp.co.ixvano.ichannel;

public class ForecastParseException extends RuntimeException {
}
