/*
 * Unchecked exception with no fields or message of its own.
 */
package jp.co.ixvano.ichannel;

public class SpareRuntimeException12 extends RuntimeException {
}
