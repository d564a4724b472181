/*
 * Unchecked exception that adds nothing beyond what RuntimeException provides.
 */
package jp.co.ixvano.ichannel;

public class AuthenticationException extends RuntimeException {
 
}
