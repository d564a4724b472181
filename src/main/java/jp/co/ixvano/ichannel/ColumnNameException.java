/*
 * Runtime exception declared empty; instances get neither a message nor a cause.
 */
package jp.co.ixvano.ichannel;

public class ColumnNameException extends RuntimeException {
}
