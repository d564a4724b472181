/*
 * Unchecked exception type that adds nothing to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class StateRuntimeException3 extends RuntimeException {

}
