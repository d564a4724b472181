/*
 * Unchecked exception with no members, so no message or cause.
 */
package jp.co.ixvano.ichannel;

public class JsonBuildException extends RuntimeException {
}
