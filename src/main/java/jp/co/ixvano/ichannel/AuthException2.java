/*
 * Unchecked exception with no members, carrying only the defaults inherited from RuntimeException.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class AuthException2 extends RuntimeException {

}
