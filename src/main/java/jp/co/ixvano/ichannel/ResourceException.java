/*
 * Unchecked exception type that only subclasses RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ResourceException extends RuntimeException {}
