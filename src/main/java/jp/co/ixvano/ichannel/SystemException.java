/*
 * Unchecked exception with no fields or custom constructors.
 */
package jp.co.ixvano.ichannel;

public class SystemException extends RuntimeException { }
