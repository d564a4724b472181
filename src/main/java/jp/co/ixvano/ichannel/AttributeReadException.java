/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package jp.co.ixvano.ichannel;

public class AttributeReadException extends RuntimeException {
}
