/*
 * Unchecked exception with no fields and only the implicit no-argument constructor.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class ParseException2 extends RuntimeException {

}
