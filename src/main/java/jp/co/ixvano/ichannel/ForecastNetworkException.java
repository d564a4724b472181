/*
 * Unchecked exception with only the members inherited from RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ForecastNetworkException extends RuntimeException {
}
