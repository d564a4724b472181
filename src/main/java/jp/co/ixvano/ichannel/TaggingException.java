/*
 * Empty unchecked exception type; instances come from the implicit no-argument constructor.
 */
package jp.co.ixvano.ichannel;

public class TaggingException extends RuntimeException {
}
