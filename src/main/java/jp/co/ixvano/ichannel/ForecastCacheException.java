/*
 * Unchecked exception type that adds nothing to RuntimeException's inherited behaviour.
 */
package jp.co.ixvano.ichannel;

public class ForecastCacheException extends RuntimeException {
}
