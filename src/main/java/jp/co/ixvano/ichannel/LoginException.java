/*
 * Unchecked exception type with no added state or constructors.
 */
package jp.co.ixvano.ichannel;

public class LoginException extends RuntimeException {}
