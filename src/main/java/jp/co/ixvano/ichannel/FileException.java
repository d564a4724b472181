/*
 * Unchecked exception type that only extends RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class FileException extends RuntimeException {}
