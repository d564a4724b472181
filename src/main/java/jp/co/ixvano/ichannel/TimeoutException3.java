/*
 * Unchecked exception type with no members beyond those inherited from RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class TimeoutException3 extends RuntimeException {
}
