/*
 * Unchecked exception type declaring no fields, constructors or methods.
 */
package jp.co.ixvano.ichannel;

public class AuthException extends RuntimeException {
}
