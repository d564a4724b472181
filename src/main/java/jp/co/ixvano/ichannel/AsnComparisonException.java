/*
 * Unchecked exception type that carries no fields of its own.
 */
package jp.co.ixvano.ichannel;

public class AsnComparisonException extends RuntimeException {
}
