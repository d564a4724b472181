/*
 * Unchecked exception that declares nothing, so it carries no message or cause.
 */
package jp.co.ixvano.ichannel;

public class SilentException extends RuntimeException {
}
