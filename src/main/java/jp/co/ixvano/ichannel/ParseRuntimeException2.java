/*
 * Unchecked exception type that adds nothing to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ParseRuntimeException2 extends RuntimeException {

}
