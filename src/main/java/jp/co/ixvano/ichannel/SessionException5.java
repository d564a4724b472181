/*
 * Unchecked exception with no message, cause or fields of its own.
 */
package jp.co.ixvano.ichannel;

public class SessionException5 extends RuntimeException {
}
