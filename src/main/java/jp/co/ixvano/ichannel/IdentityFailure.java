/*
 * Unchecked exception carrying no message or fields.
 */
package jp.co.ixvano.ichannel;

public class IdentityFailure extends RuntimeException { }
