/*
 * Unchecked exception type with only the default RuntimeException behaviour.
 */
package jp.co.ixvano.ichannel;

public class CertException extends RuntimeException {}
