/*
 * Unchecked exception that can only be created without a message.
 */
package jp.co.ixvano.ichannel;

public class CipherException extends RuntimeException {
}
