/*
 * Unchecked exception carrying nothing beyond what RuntimeException provides.
 */
package jp.co.ixvano.ichannel;

public class InputFailure extends RuntimeException {

}
