/*
 * Unchecked exception adding nothing beyond what RuntimeException itself provides.
 */
package jp.co.ixvano.ichannel;

public class AuthFailureException extends RuntimeException {

}
