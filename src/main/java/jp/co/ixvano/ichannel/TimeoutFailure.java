/*
 * Unchecked exception that declares nothing beyond RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class TimeoutFailure extends RuntimeException {

}
