/*
 * Unchecked exception type whose body declares nothing beyond RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class WriteException extends RuntimeException {
}
