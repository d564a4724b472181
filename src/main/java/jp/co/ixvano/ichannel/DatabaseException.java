/*
 * Unchecked exception with no fields or message of its own.
 */
package jp.co.ixvano.ichannel;

public class DatabaseException extends RuntimeException {
}
