/*
 * Defines an empty unchecked exception; only the implicit no-argument constructor exists.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class CodecException3 extends RuntimeException {
}
