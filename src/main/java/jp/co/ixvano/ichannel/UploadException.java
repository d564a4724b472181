/*
 * Unchecked exception type inheriting only from RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class UploadException extends RuntimeException {}
