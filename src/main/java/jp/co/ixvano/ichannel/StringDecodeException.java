/*
 * Empty RuntimeException subclass that holds nothing beyond what RuntimeException keeps.
 */
package jp.co.ixvano.ichannel;

public class StringDecodeException extends RuntimeException {
}
