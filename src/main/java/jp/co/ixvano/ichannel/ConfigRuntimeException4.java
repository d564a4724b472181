/*
 * Unchecked exception type that adds nothing to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ConfigRuntimeException4 extends RuntimeException {

}
