/*
 * An unchecked RuntimeException subtype that declares no fields, constructors or methods of its
 * own.
 */
package jp.co.ixvano.ichannel;

public class RequestException extends RuntimeException {
}
