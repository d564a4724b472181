/*
 * Unchecked exception type carrying nothing of its own.
 */
package jp.co.ixvano.ichannel;

public class StorageFailure extends RuntimeException { }
