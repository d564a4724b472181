/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package jp.co.ixvano.ichannel;

public class AuthException5 extends RuntimeException {
}
