/*
 * Plain unchecked exception type with no added state.
 */
package jp.co.ixvano.ichannel;

public class AsnException extends RuntimeException {
}
