/*
 * Unchecked exception with only the implicit no-argument constructor available.
 */
package jp.co.ixvano.ichannel;

public class ConstantsInitException extends RuntimeException {
}
