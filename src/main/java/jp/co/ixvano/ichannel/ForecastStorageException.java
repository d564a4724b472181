/*
 * Unchecked exception type adding no members beyond RuntimeException's.
 */
package jp.co.ixvano.ichannel;

public class ForecastStorageException extends RuntimeException {
}
