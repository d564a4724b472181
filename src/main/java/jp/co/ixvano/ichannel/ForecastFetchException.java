/*
 * Unchecked exception type declaring no members of its own.
 */
package jp.co.ixvano.ichannel;

public class ForecastFetchException extends RuntimeException {
}
