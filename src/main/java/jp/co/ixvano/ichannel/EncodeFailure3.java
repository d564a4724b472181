/*
 * Unchecked exception type that adds nothing to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class EncodeFailure3 extends RuntimeException {
}
