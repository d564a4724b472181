/*
 * Unchecked exception type adding nothing to RuntimeException's default constructor.
 */
package jp.co.ixvano.ichannel;

public class EmptyRuntimeException extends RuntimeException {
}
