/*
 * An unchecked exception type that adds no fields or behavior.
 */
package jp.co.ixvano.ichannel;

public class AsnValueException2 extends RuntimeException {
}
