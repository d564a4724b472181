/*
 * An unchecked exception type that adds no fields or behavior.
 */
package jp.co.ixvano.ichannel;

public class AsnLengthException extends RuntimeException {
}
