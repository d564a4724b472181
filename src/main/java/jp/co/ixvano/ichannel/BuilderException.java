/*
 * Unchecked exception with no state beyond RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class BuilderException extends RuntimeException {
}
