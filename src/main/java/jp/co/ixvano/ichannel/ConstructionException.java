/*
 * Unchecked exception type; it adds no fields, methods or constructors.
 */
package jp.co.ixvano.ichannel;

public class ConstructionException extends RuntimeException {
}
