/*
 * Unchecked exception type that adds nothing to RuntimeException, so only its type distinguishes
 * it.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class CacheException extends RuntimeException {

}
