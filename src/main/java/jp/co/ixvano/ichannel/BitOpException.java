/*
 * Unchecked exception class with nothing beyond RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class BitOpException extends RuntimeException {
}
